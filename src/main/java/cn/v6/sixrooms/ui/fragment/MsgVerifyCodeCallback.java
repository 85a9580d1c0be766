/*
 * Dialog callback built with a result code; its positive button opens the activity menu only when
 * that code is "105" and the fragment is on step 2.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.common.DialogCallback;

class MsgVerifyCodeCallback implements DialogCallback
{
    
    private final String code;
    final MsgVerifyFragment fragment;
    
    MsgVerifyCodeCallback(MsgVerifyFragment fragment, String code)
    {
        this.fragment = fragment;
        this.code = code;
    }
    
    @Override
    public void onNegative(int position)
    {
    }
    
    @Override
    public void onPositive(int position)
    {
        
        // The step is read when the button is pressed, so a step change after the dialog appeared
        // decides the outcome.
        if (!"105".equals(code) || 2 != fragment.step) {
        	return;
        }
        fragment.activity.showMenu();
    }
}
