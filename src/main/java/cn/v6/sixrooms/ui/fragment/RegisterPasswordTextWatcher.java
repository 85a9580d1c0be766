/*
 * Reports on every password edit whether the field is non-empty, using the untrimmed length, so
 * one space already counts as entered.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterPasswordTextWatcher implements TextWatcher
{
	
	final RegisterFragment fragment;
	
	RegisterPasswordTextWatcher(RegisterFragment fragment)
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
		fragment.updatePasswordStatus(s.length() > 0);
	}
}
