package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class RegisterPhoneFocusListener implements android.view.View.OnFocusChangeListener
{
	
	final RegisterFragment fragment;
	
	RegisterPhoneFocusListener(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		if (hasFocus)
		{
			int i = fragment.phoneInput.getText().toString().trim().length();
			boolean flag1;
			if (i > 0)
			{
				flag1 = true;
			}
			else
			{
				flag1 = false;
			}
			fragment.updatePhoneStatus(flag1);
		}
		else
		{
			fragment.hidePhoneTip();
		}
	}
}
