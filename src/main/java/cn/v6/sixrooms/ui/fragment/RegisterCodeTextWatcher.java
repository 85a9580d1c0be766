package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterCodeTextWatcher implements TextWatcher
{
	
	final RegisterFragment fragment;
	
	RegisterCodeTextWatcher(RegisterFragment fragment)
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
		fragment.clearCodeError();
		int l = charsequence.length();
		boolean flag;
		if (l > 0)
		{
			flag = true;
		}
		else
		{
			flag = false;
		}
		fragment.updateCodeStatus(flag);
	}
}
