/*
 * A user's profile page (extras "uid", "roomRid"), opened from the room: hosts MyMessageFragment,
 * which gets both extras as its arguments. Back, or a swipe that opens the sliding menu, closes it.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.slidingmenu.lib.SlidingMenu;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.ImageLoaderUtils;
import cn.v6.sixrooms.ui.fragment.MyMessageFragment;

public class PersonalActivity extends BaseFragmentActivity {

	SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderUtils.initImageLoader(getApplicationContext());
		}
		setContentView(R.layout.phone_activity_sliding);
		slidingMenu = findViewById(R.id.sliding_menu);
		slidingMenu.setOnOpenedListener(new PersonalMenuListener(this));
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, MyMessageFragment.newInstance(
					getIntent().getStringExtra("uid"), getIntent().getStringExtra("roomRid"))).commit();
		}
	}

	public void goBack() {
		slidingMenu.showMenu();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}
}
