package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterPhoneTextWatcher implements TextWatcher
{
	
	final RegisterFragment fragment;
	
	RegisterPhoneTextWatcher(RegisterFragment fragment)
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
		if (charsequence.length() > 0)
		{
			fragment.updatePhoneStatus(true);
		}
		else
		{
			fragment.updatePhoneStatus(false);
		}
	}
}
