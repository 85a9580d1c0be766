/*
 * The props the signed-in user holds (MyPropHandler loads them), with the switch that shows its
 * car in the rooms, and a way to the shop; a purchase there loads the list again. Back, the back
 * button, or a swipe that opens the sliding menu closes it.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.slidingmenu.lib.SlidingMenu;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.PropAdapter;
import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.PropEngine;
import cn.v6.sixrooms.utils.ResourceUtils;

import java.util.List;

public class MyPropActivity extends BaseFragmentActivity implements View.OnClickListener {

	private final Handler handler = new MyPropHandler(this);
	private SlidingMenu slidingMenu;
	private PropEngine propEngine;
	private View loadingLayout;
	private TextView loadingText;
	private CheckBox carSwitch;
	View emptyView;
	PropAdapter propAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_my_prop);
		slidingMenu = findViewById(R.id.my_prop_menu);
		slidingMenu.setOnOpenedListener(new MyPropMenuListener(this));
		findViewById(R.id.my_prop_back).setOnClickListener(new MyPropMenuClickListener(this));
		findViewById(R.id.my_prop_shop).setOnClickListener(new MyPropShopClickListener(this));
		carSwitch = findViewById(R.id.my_prop_car);
		carSwitch.setOnClickListener(this);
		loadingLayout = findViewById(R.id.my_prop_loading);
		loadingText = findViewById(R.id.my_prop_loading_text);
		emptyView = findViewById(R.id.my_prop_empty);
		propEngine = new PropEngine(new MyPropListCallbackImpl(this), new MyPropCarCallbackImpl(this));
		handler.sendEmptyMessage(1);
	}

	SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	void initPropList() {
		propAdapter = new PropAdapter(this) {
			@Override
			public void setData(List<PropBean> props) {
				super.setData(props);
				showCarSwitch(props);
			}
		};
		((ListView) findViewById(R.id.my_prop_list)).setAdapter(propAdapter);
	}

	void loadProps() {
		setLoadingVisibility(this, View.VISIBLE, getString(R.string.loading_data));
		propEngine.getProps(SessionUtils.getLoginKey(this), UserManager.getInstance().getId());
	}

	void reloadProps() {
		loadProps();
	}

	/** The car switch shows only when the user has a car, checked while it shows. */
	private void showCarSwitch(List<PropBean> props) {
		boolean car = false;
		boolean on = false;
		for (PropBean prop : props) {
			car |= ResourceUtils.getCarBean(prop.getId(), null) != null;
			on |= "1".equals(prop.getState());
		}
		carSwitch.setVisibility(car ? View.VISIBLE : View.GONE);
		carSwitch.setChecked(on);
	}

	/**
	 * The car switch was tapped. Turned off, the list shows the car hidden itself: only an open
	 * loads the list again (MyPropCarCallbackImpl).
	 */
	@Override
	public void onClick(View v) {
		if (!carSwitch.isChecked()) {
			for (int i = 0; i < propAdapter.getCount(); i++) {
				((PropBean) propAdapter.getItem(i)).setState("0");
			}
			propAdapter.notifyDataSetChanged();
		}
		propEngine.switchCar(SessionUtils.getLoginKey(this), UserManager.getInstance().getId(), carSwitch.isChecked());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			reloadProps();
		}
	}

	@Override
	public void onBackPressed() {
		slidingMenu.showMenu();
	}

	static void setLoadingVisibility(MyPropActivity activity, int visibility, String text) {
		activity.loadingLayout.setVisibility(visibility);
		activity.loadingText.setText(text);
	}

	static void showErrorDialog(MyPropActivity activity, String flag, String content) {
		activity.handleErrorResult(flag, content, activity);
	}
}
