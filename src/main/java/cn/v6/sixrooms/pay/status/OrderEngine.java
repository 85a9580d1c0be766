/*
 * Places a payment order for a pay option: placeOrder sends type, money (yuan), encpass and uid to
 * the payOrder endpoint, and an OrderHandler reports the reply to the OrderListener given at
 * construction.
 */
package cn.v6.sixrooms.pay.status;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class OrderEngine {

	private String orderPath = "coop-mobile-payOrder.php";
	/**
	 * Package-private so OrderHandler reads it through its engine reference.
	 */
	OrderListener listener;

	public OrderEngine(OrderListener listener) {
		this.listener = listener;
	}

	public void placeOrder(String type, int money, String encpass, String uid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("money", String.valueOf(money)));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("uid", uid));
		new HttpTask().sendRequest(new OrderHandler(this), UrlUtils.buildUrl(AppConfig.API_URL, orderPath), params);
	}
}
