/*
 * Queries the status of a card payment order. queryCardStatus sends encpass, uid and orderid, and
 * a CardStatusHandler parses the reply for the CardStatusCallback passed in.
 */
package cn.v6.sixrooms.pay.status;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.net.HttpTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p> 标题：CardStatusEngine.java</p>
 * <p>× 说明：易宝点卡支付状态查询</p>
 */

@SuppressLint("HandlerLeak")
public class CardStatusEngine {

	private String cardStatusPath="coop-mobile-payCardstatus.php";
	
	/**
	 * Package-private so CardStatusHandler reads it through its engine reference.
	 */
	CardStatusCallback listener;

	public CardStatusEngine(CardStatusCallback listener) {
		this.listener = listener;
	}

	public void queryCardStatus( String orderid, String encpass, String uid) {

		List<NameValuePair> listparams = new ArrayList<NameValuePair>();
		
		NameValuePair paramspass = new BasicNameValuePair("encpass", encpass);
		NameValuePair paramsuid = new BasicNameValuePair("uid", uid);
		NameValuePair oderid = new BasicNameValuePair("orderid", orderid);
		// Parameters go in as encpass, uid, orderid, unlike the orderid-first order used for order
		// status.
		listparams.add(paramspass);
		listparams.add(paramsuid);
		listparams.add(oderid);
		//拿到url
		 String url=AppConfig.API_URL+"?padapi="+cardStatusPath;
		 // The URL is built by hand from API_URL, ?padapi= and the path, not through UrlUtils.
		 new HttpTask().sendRequest(new CardStatusHandler(this), url,
				listparams);
	}

}
