/*
 * Click handler that only calls the register fragment's goBack, with no checks on the fragment's
 * state.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class RegisterBackClickListener implements android.view.View.OnClickListener
{
	
	final RegisterFragment fragment;
	
	RegisterBackClickListener(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		fragment.goBack();
	}
}
