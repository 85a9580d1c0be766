/*
 * Click handler that hides the keyboard and calls the fragment's onNextStep callback, and does
 * nothing at all while that callback is null.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class RegisterNextClickListener implements android.view.View.OnClickListener
{
	
	final RegisterFragment fragment;
	
	RegisterNextClickListener(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		if(fragment.callback!=null){
		fragment.hideKeyboard();
		fragment.callback.onNextStep();
		}
	}
}
