/*
 * Requests the payment options offered to a user. requestPayInfo sends encpass and uid to the
 * payInfo endpoint and hands the reply to a PayInfoHandler built around this engine.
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
 * <p> 标题：PayInfoEngine.java</p>
 * <p>× 说明：支付选择信息获取</p>
 */
@SuppressLint("HandlerLeak")
public class PayInfoEngine {
	 private String payInfoPath="coop-mobile-payInfo.php";
	 /**
	  * Package-private so the handler in this package can reach the callback.
	  */
	 PayInfoCallback listener;

	public PayInfoEngine(PayInfoCallback listener) {
		this.listener=listener;
	}

	public void requestPayInfo(String encpass,String uid){
		String url = UrlUtils.buildUrl(AppConfig.API_URL, payInfoPath);
		new HttpTask().sendRequest(new PayInfoHandler(this), url,
				buildParams(encpass, uid));
	}

	/**
	 * Order is encpass then uid, each as a BasicNameValuePair.
	 */
	private List<NameValuePair> buildParams(String encpass,String uid) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("encpass",encpass));
		nameValuePairs.add(new BasicNameValuePair("uid",uid));
		return nameValuePairs;
	}
}
