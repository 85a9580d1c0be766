/*
 * The props the signed-in user holds (to the PropListCallback) and the switch that shows or hides
 * its car (to the PropCarCallback, told first that the switch is under way).
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.PropBean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Two independent requests to the platform, each through its own MessageEngine. getProps parses
 * the reply into PropBeans for listCallback. switchCar first tells carCallback that the switch has
 * begun, then sends the new state. On success it reports back the state that was asked for, not a
 * value read from the reply.
 */
public class PropEngine {

	final PropListCallback listCallback;
	final PropCarCallback carCallback;

	public PropEngine(PropListCallback listCallback, PropCarCallback carCallback) {
		this.listCallback = listCallback;
		this.carCallback = carCallback;
	}

	public void getProps(String encpass, String uid) {
		new MessageEngine(new ResultCallback() {
			@Override
			public void onSuccess(String content) {
				List<PropBean> props;
				// Only JsonParseException is caught and reported as 1007; onPropsLoaded runs
				// outside the try, so an exception it throws is not turned into an error code.
				try {
					props = new Gson().fromJson(content, new TypeToken<List<PropBean>>() {
					}.getType());
				} catch (JsonParseException e) {
					listCallback.onPropsErrorCode(1007);
					return;
				}
				listCallback.onPropsLoaded(props);
			}

			@Override
			public void onFlagError(String flag, String content) {
				listCallback.onPropsFailed(flag, content);
			}

			@Override
			public void onError(int errCode) {
				listCallback.onPropsErrorCode(errCode);
			}
		}).request("coop-mobile-propList.php", "encpass", encpass, "uid", uid);
	}

	public void switchCar(String encpass, String uid, final boolean open) {
		// This is called synchronously, before the request is sent, so the screen can show
		// progress at once. It is not called again if the request fails.
		carCallback.onCarToggling(open);
		new MessageEngine(new ResultCallback() {
			@Override
			public void onSuccess(String content) {
				carCallback.onCarResult(open);
			}

			@Override
			public void onFlagError(String flag, String content) {
				carCallback.onCarFailed(flag, content);
			}

			@Override
			public void onError(int errCode) {
				carCallback.onCarErrorCode(errCode);
			}
		}).request("coop-mobile-propCar.php", "encpass", encpass, "uid", uid, "state", open ? "1" : "0");
	}
}
