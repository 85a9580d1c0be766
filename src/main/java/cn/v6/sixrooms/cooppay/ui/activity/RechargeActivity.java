/*
 * Recharge of 六币 when the host app takes the payments (V6Coop.getUserCoopPaySDK()): the user's
 * balance and the pay options (PayOptionAdapter) as the platform's pay info gives them, and a way
 * to exchange 六豆 for 六币. Paying places the chosen option's order and checks its status (a card
 * order's with CardStatusEngine); a paid order ("001") refreshes the user's coins and tells the host
 * app (RechargeCallBack).
 */
package cn.v6.sixrooms.cooppay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.callback.UserInfoCallback;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.UserInfoRequest;
import cn.v6.sixrooms.pay.adapter.PayOptionAdapter;
import cn.v6.sixrooms.pay.bean.OrderBean;
import cn.v6.sixrooms.pay.bean.OrderStatusBean;
import cn.v6.sixrooms.pay.bean.PaySelectBean;
import cn.v6.sixrooms.pay.bean.WrapPaySelect;
import cn.v6.sixrooms.pay.status.CardStatusCallback;
import cn.v6.sixrooms.pay.status.CardStatusEngine;
import cn.v6.sixrooms.pay.status.OrderEngine;
import cn.v6.sixrooms.pay.status.OrderListener;
import cn.v6.sixrooms.pay.status.OrderStatusCallback;
import cn.v6.sixrooms.pay.status.OrderStatusEngine;
import cn.v6.sixrooms.pay.status.PayInfoCallback;
import cn.v6.sixrooms.pay.status.PayInfoEngine;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;

public class RechargeActivity extends BaseFragmentActivity implements PayInfoCallback, OrderListener, OrderStatusCallback,
		CardStatusCallback, UserInfoCallback, View.OnClickListener {

	private TextView infoText;
	private ListView optionList;
	/** the option whose order was placed last */
	private PaySelectBean option;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_recharge);
		infoText = (TextView) findViewById(R.id.recharge_info);
		optionList = (ListView) findViewById(R.id.recharge_options);
		findViewById(R.id.recharge_pay).setOnClickListener(this);
		findViewById(R.id.recharge_exchange).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestPayInfo();
	}

	private void requestPayInfo() {
		new PayInfoEngine(this).requestPayInfo(SessionUtils.getLoginKey(this), UserManager.getInstance().getId());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.recharge_exchange) {
			startActivity(new Intent(this, ExchangeBean6ToCoin6Activity.class));
		} else if (optionList.getCheckedItemPosition() != ListView.INVALID_POSITION) {
			option = (PaySelectBean) optionList.getItemAtPosition(optionList.getCheckedItemPosition());
			showLoading();
			new OrderEngine(this).placeOrder(option.getType(), option.getMoney(), SessionUtils.getLoginKey(this),
					UserManager.getInstance().getId());
		}
	}

	@Override
	public void onPayInfo(WrapPaySelect bean, String key) {
		if ("001".equals(bean.getFlag())) {
			infoText.setText(bean.getContent());
			if (optionList.getAdapter() == null && bean.getList() != null) {
				optionList.setAdapter(new PayOptionAdapter(this, bean.getList()));
				optionList.setItemChecked(0, true);
			}
		} else {
			handleErrorResult(bean.getFlag(), bean.getContent(), this);
		}
	}

	/** The order was placed (key its id): its status is checked, a card order's as a card's. */
	@Override
	public void onOrderResult(String key, OrderBean orderBean) {
		if (!"001".equals(orderBean.getFlag())) {
			hideLoading();
			handleErrorResult(orderBean.getFlag(), orderBean.getContent(), this);
		} else if ("card".equals(option.getType())) {
			new CardStatusEngine(this).queryCardStatus(key, SessionUtils.getLoginKey(this), UserManager.getInstance().getId());
		} else {
			new OrderStatusEngine(this).queryOrderStatus(key, SessionUtils.getLoginKey(this), UserManager.getInstance().getId());
		}
	}

	/** The order's status: a paid order ("001") brings coins, which the user's info then gives. */
	@Override
	public void onStatus(OrderStatusBean bean) {
		hideLoading();
		if ("001".equals(bean.getFlag())) {
			V6Coop.getInstance().rechargeResult(this, option.getMoney(), bean.getKey(), option.getType());
			new UserInfoRequest(this).getUserInfo(SessionUtils.getLoginKey(this), "");
			showTipDialog(this, getString(R.string.InfoAbout), bean.getContent());
		} else {
			handleErrorResult(bean.getFlag(), bean.getContent(), this);
		}
	}

	@Override
	public void handleInfo(UserBean user) {
		UserManager.setUserBean(user);
		requestPayInfo();
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		handleErrorResult(flag, content, this);
	}

	@Override
	public void error(int code) {
		showErrorToast(code);
	}

	@Override
	public void onError(int code) {
		hideLoading();
		showErrorToast(code);
	}
}
