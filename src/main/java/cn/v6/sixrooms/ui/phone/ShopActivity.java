/*
 * The shop: tabs of purple VIP, golden VIP, green card (ShopVipFragment) and cars (ShopCarFragment),
 * the signed-in user's 六币 and a way to the props held. The tabs keep the offers they loaded here
 * (shopItemBean, shopItemCarBean); a purchase is paid in 六币 (ShopPayCallback), after which the
 * user's info is fetched again to show the new balance. Extra "which" ("pvip", "gvip", "gcard",
 * "car") picks the first tab.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.callback.UserInfoCallback;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.ShopBuyEngine;
import cn.v6.sixrooms.engine.UserInfoRequest;
import cn.v6.sixrooms.ui.fragment.ShopCarFragment;
import cn.v6.sixrooms.ui.fragment.ShopVipFragment;

public class ShopActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, UserInfoCallback {

	public ShopItemBean shopItemBean = new ShopItemBean();
	public ShopItemCarBean shopItemCarBean;
	UserInfoRequest userInfoEngine;
	private final Handler handler = new ShopHandler(this);
	private ShopBuyEngine buyEngine;
	private TextView coinText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_shop);
		coinText = findViewById(R.id.shop_coin);
		findViewById(R.id.shop_my_prop).setOnClickListener(new ShopClickListener(this));
		RadioGroup tabs = findViewById(R.id.shop_tabs);
		tabs.setOnCheckedChangeListener(this);
		userInfoEngine = new UserInfoRequest(this);
		buyEngine = new ShopBuyEngine(new ShopPayCallback(this));
		String which = getIntent().getStringExtra("which");
		tabs.check("gvip".equals(which) ? R.id.shop_tab_gvip : "gcard".equals(which) ? R.id.shop_tab_gcard
				: "car".equals(which) ? R.id.shop_tab_car : R.id.shop_tab_pvip);
		refreshView();
		userInfoEngine.getUserInfo(SessionUtils.getSessionId(this), "");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment tab;
		if (checkedId == R.id.shop_tab_car) {
			tab = new ShopCarFragment();
		} else {
			tab = ShopVipFragment.newInstance();
			Bundle args = new Bundle();
			args.putString("type", checkedId == R.id.shop_tab_gvip ? "gvip" : checkedId == R.id.shop_tab_gcard ? "gcard" : "pvip");
			tab.setArguments(args);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.shop_content, tab).commit();
	}

	/** The button to the props the user holds. */
	void showMyProps() {
		startActivity(new Intent(this, MyPropActivity.class));
	}

	/** Shows the user's 六币. */
	void refreshView() {
		UserBean user = UserManager.getLoginUser();
		coinText.setText(getString(R.string.shop_coin, user == null || user.getCoin6() == null ? "0" : user.getCoin6()));
	}

	/** Buys the offer tid of prop; ShopPayCallback takes the reply. */
	public void buyItem(String prop, String tid) {
		buyEngine.buy(SessionUtils.getLoginKey(this), UserManager.getInstance().getId(), prop, tid);
	}

	void onBuySuccess() {
		hideLoading();
		setResult(RESULT_OK);
		Toast.makeText(this, R.string.shop_buy_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void handleInfo(UserBean user) {
		UserManager.setUserBean(user);
		handler.sendEmptyMessage(0);
	}

	@Override
	public void handleErrorInfo(String flag, String msg) {
		handleErrorResult(flag, msg, this);
	}

	@Override
	public void error(int errCode) {
		showErrorToast(errCode);
	}
}
