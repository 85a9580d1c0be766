/*
 * Dialog callback whose positive button opens the owning activity's menu whatever the step or
 * code; the negative button is ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.common.DialogCallback;

class MsgVerifyMenuCallback implements DialogCallback
{
    
    final MsgVerifyFragment fragment;
    
    MsgVerifyMenuCallback(MsgVerifyFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onNegative(int position)
    {
    }
    
    @Override
    public void onPositive(int position)
    {
        fragment.activity.showMenu();
    }
}
