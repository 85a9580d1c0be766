/*
 * Recharge of 六币 when the host app takes the payments (V6Coop.getUserCoopPaySDK()): the user's
 * balance as the platform's pay info gives it, a payment whose order the platform then checks, and
 * a way to exchange 六豆 for 六币. The stand-in's billing answers every order unpaid, so no coins
 * come and the host app is not told of a payment.
 */
package cn.v6.sixrooms.cooppay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.pay.bean.OrderStatusBean;
import cn.v6.sixrooms.pay.bean.WrapPaySelect;
import cn.v6.sixrooms.pay.status.OrderStatusCallback;
import cn.v6.sixrooms.pay.status.OrderStatusEngine;
import cn.v6.sixrooms.pay.status.PayInfoCallback;
import cn.v6.sixrooms.pay.status.PayInfoEngine;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;

public class RechargeActivity extends BaseFragmentActivity implements PayInfoCallback, OrderStatusCallback, View.OnClickListener {

	private TextView infoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_recharge);
		infoText = (TextView) findViewById(R.id.recharge_info);
		findViewById(R.id.recharge_pay).setOnClickListener(this);
		findViewById(R.id.recharge_exchange).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		new PayInfoEngine(this).requestPayInfo(SessionUtils.getLoginKey(this), UserManager.getInstance().getId());
	}

	@Override
	public void onClick(View v) {
		String uid = UserManager.getInstance().getId();
		if (v.getId() == R.id.recharge_exchange) {
			startActivity(new Intent(this, ExchangeBean6ToCoin6Activity.class));
		} else {
			showLoading();
			new OrderStatusEngine(this).queryOrderStatus(uid + "-" + System.currentTimeMillis(), SessionUtils.getLoginKey(this), uid);
		}
	}

	@Override
	public void onPayInfo(WrapPaySelect bean, String key) {
		if ("001".equals(bean.getFlag())) {
			infoText.setText(bean.getContent());
		} else {
			handleErrorResult(bean.getFlag(), bean.getContent(), this);
		}
	}

	/** The order's status: only a paid order ("001") brings coins. */
	@Override
	public void onStatus(OrderStatusBean bean) {
		hideLoading();
		handleErrorResult(bean.getFlag(), bean.getContent(), this);
	}

	@Override
	public void onError(int code) {
		hideLoading();
		showErrorToast(code);
	}
}
