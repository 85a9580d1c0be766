/*
 * Text watcher that keeps the verify fragment's clear and submit buttons in line with whether the
 * phone field holds any text.
 */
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
    public void afterTextChanged(Editable s)
    {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The length is not trimmed, so a single space still shows the clear button and enables
        // submit; deleting the last character hides the button and disables submit.
        if (s.length() > 0)
        {
            fragment.clearButton.setVisibility(View.VISIBLE);
            fragment.submitButton.setEnabled(true);
        }
        else
        {
            fragment.clearButton.setVisibility(View.GONE);
            fragment.submitButton.setEnabled(false);
        }
    }
}
