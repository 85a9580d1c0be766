/*
 * Click handler whose outcome depends on the verify fragment's step: step 1 fires its leave
 * action, and any other step opens the activity menu.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class MsgVerifyClickListener implements View.OnClickListener
{
    
    final MsgVerifyFragment fragment;
    
    MsgVerifyClickListener(MsgVerifyFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view)
    {
        if (fragment.step == 1)
        {
            fragment.leaveAction.onTrigger();
        }
        else
        {
            fragment.activity.showMenu();
        }
    }
}
