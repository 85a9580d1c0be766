/*
 * Focus listener for the phone field: on focus it refreshes the phone status from the trimmed
 * text, and on blur it hides the phone tip.
 */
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
			fragment.updatePhoneStatus(fragment.phoneInput.getText().toString().trim().length() > 0);
		}
		else
		{
			fragment.hidePhoneTip();
		}
	}
}
