package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MsgVerifyPhoneTextWatcher implements TextWatcher
{
    
    final MsgVerifyFragment fragment;
    
    MsgVerifyPhoneTextWatcher(MsgVerifyFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void afterTextChanged(Editable editable)
    {
    }
    
    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
    
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        boolean flag = true;
        if (charsequence.length() > 0)
        {
            fragment.clearButton.setVisibility(View.VISIBLE);
            fragment.submitButton.setEnabled(flag);
        }
        else
        {
            fragment.clearButton.setVisibility(View.GONE);
            fragment.submitButton.setEnabled(false);
        }
    }
}
