/*
 * The SDK's phone screens (extras "from", "phoneNumber", "isneedpaawd"): from "bundle" binding a
 * phone (BundlePhoneFragment), from "register" registering an account with a phone
 * (RegisterFragment), else verifying the given phone by an SMS code to unbind it (MsgVerifyFragment);
 * the fragment gets the extras as its arguments. Back, or a swipe that opens the sliding menu,
 * closes it.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.slidingmenu.lib.SlidingMenu;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.fragment.BundlePhoneFragment;
import cn.v6.sixrooms.ui.fragment.MsgVerifyFragment;
import cn.v6.sixrooms.ui.fragment.RegisterFragment;

public class MsgVerifyFragmentActivity extends BaseFragmentActivity {

	public SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_sliding);
		slidingMenu = findViewById(R.id.sliding_menu);
		slidingMenu.setOnOpenedListener(new MsgVerifyMenuListener(this));
		if (savedInstanceState == null) {
			String from = getIntent().getStringExtra("from");
			Fragment fragment = "bundle".equals(from) ? new BundlePhoneFragment()
					: "register".equals(from) ? new RegisterFragment() : new MsgVerifyFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
		}
	}

	/** The sliding menu, which closes the screen. */
	public void showMenu() {
		slidingMenu.showMenu();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		showMenu();
	}
}
