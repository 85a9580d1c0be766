/*
 * Click handler that empties the registration phone field and hides the tip shown under it.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class RegisterPhoneClearListener implements android.view.View.OnClickListener
{
	
	final RegisterFragment fragment;
	
	RegisterPhoneClearListener(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		fragment.clearPhone();
		fragment.hidePhoneTip();
	}
}
