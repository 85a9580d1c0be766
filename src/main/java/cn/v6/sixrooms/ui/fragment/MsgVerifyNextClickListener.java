package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class MsgVerifyNextClickListener implements View.OnClickListener
{
    
    final MsgVerifyFragment fragment;
    
    MsgVerifyNextClickListener(MsgVerifyFragment fragment2)
    {
        fragment = fragment2;
    }
    
    @Override
    public void onClick(View view)
    {
        fragment.dismissKeyboard();
        fragment.goToNextStep();
    }
}
