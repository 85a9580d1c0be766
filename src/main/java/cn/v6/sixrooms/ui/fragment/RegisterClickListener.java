package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class RegisterClickListener implements android.view.View.OnClickListener
{
	
	final RegisterFragment fragment;
	
	RegisterClickListener(RegisterFragment fragment2)
	{
		fragment = fragment2;
	}
	
	@Override
	public void onClick(View view)
	{
		fragment.clearPhone();
		fragment.hidePhoneTip();
	}
}
