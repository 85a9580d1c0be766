/*
 * Click handler that runs the fragment's password check and then hides the password tip, in that
 * order.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener
{
	
	final RegisterFragment fragment;
	
	RegisterSubmitClickListener(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		fragment.checkPassword();
		fragment.hidePasswordTip();
	}
}
