/*
 * Click handler that first hides the soft keyboard and then asks the verify fragment to advance to
 * its next step.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class MsgVerifyNextClickListener implements View.OnClickListener
{
    
    final MsgVerifyFragment fragment;
    
    MsgVerifyNextClickListener(MsgVerifyFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view)
    {
        fragment.dismissKeyboard();
        fragment.goToNextStep();
    }
}
