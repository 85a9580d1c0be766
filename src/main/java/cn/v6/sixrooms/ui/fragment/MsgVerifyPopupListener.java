/*
 * Send-confirmation listener that submits the phone through the verify fragment and always returns
 * true, whatever the submission does.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.PhoneSendListener;

class MsgVerifyPopupListener implements PhoneSendListener
{
    
    final MsgVerifyFragment fragment;
    
    MsgVerifyPopupListener(MsgVerifyFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onConfirm()
    {
        fragment.submitPhone();
        return true;
    }
}
