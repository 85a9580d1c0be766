/*
 * Runs one HTTP request on a thread of its own and posts the reply to the given Handler: the
 * message's data bundle holds the body under "result", or the text "fail" when the request could
 * not be made or the status was not 200.
 */
package cn.v6.sixrooms.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class HttpTask {

	/**
	 * POSTs the pairs as a form to url.
	 */
	public void sendRequest(final Handler handler, final String url, final List<NameValuePair> params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				post(handler, fetch(url, params));
			}
		}).start();
	}

	/**
	 * GETs url.
	 */
	public void sendGetRequest(final Handler handler, final String url) {
		sendRequest(handler, url, null);
	}

	private static void post(Handler handler, String result) {
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("result", result);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * The body of the reply, or "fail"; with params null the request is a GET.
	 */
	public static String fetch(String url, List<NameValuePair> params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (params != null) {
				StringBuilder form = new StringBuilder();
				for (NameValuePair pair : params) {
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != 200) {
				return "fail";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Logger.info("HttpTask", url + ": " + e);
			return "fail";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
