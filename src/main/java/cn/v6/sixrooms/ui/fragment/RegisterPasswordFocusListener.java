/*
 * Focus listener for the password field: gaining focus refreshes its status from the trimmed text,
 * and losing focus hides the password tip.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class RegisterPasswordFocusListener implements android.view.View.OnFocusChangeListener
{
	
	final RegisterFragment fragment;
	
	RegisterPasswordFocusListener(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		if (hasFocus)
		{
			// Trimmed here, so a field holding only spaces counts as empty, unlike the text
			// watcher's untrimmed check.
			fragment.updatePasswordStatus(fragment.passwordInput.getText().toString().trim().length() > 0);
		}
		else
		{
			fragment.hidePasswordTip();
		}
	}
}
