/*
 * Queries a payment order's status over HTTP. queryOrderStatus sends orderid, encpass and uid to
 * the payOrderstatus endpoint. An OrderStatusHandler then parses the reply and forwards it to the
 * OrderStatusCallback given at construction.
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

/**
 * <p> 标题：OrderStatusEngine.java</p>
 * <p>× 说明：订单状态获取</p>
 */

@SuppressLint("HandlerLeak")
public class OrderStatusEngine {

	private String statusPath="coop-mobile-payOrderstatus.php";
	/**
	 * Package-private so OrderStatusHandler in this package can call it directly.
	 */
	OrderStatusCallback listener;

	public OrderStatusEngine(OrderStatusCallback listener) {
		this.listener = listener;
	}

	/**
	 * <p> 函数的含义说明  http获取支付状态 </p>
	 */
	public void queryOrderStatus( String orderid, String encpass, String uid  ) {

		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		NameValuePair encpass1 = new BasicNameValuePair("encpass", encpass);
		NameValuePair uid1 = new BasicNameValuePair("uid", uid);
		NameValuePair orderId = new BasicNameValuePair("orderid", orderid);
		paramsList.add(orderId);
		paramsList.add(encpass1);
		paramsList.add(uid1);
		
		//拿到url
		String url = UrlUtils.buildUrl(AppConfig.API_URL, statusPath);
		// The handler is built on the calling thread, so its default constructor binds it to that
		// thread's Looper and needs one to exist there.
		new HttpTask()
		.sendRequest(new OrderStatusHandler(this),
				url,
				paramsList);
	}
}
