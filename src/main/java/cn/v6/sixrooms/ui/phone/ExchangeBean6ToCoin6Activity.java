/*
 * Exchange of the user's 六豆 for 六币: the platform's offers (w 六豆 for c 六币) as rows, whose
 * button exchanges that offer (exchange); the user's 六豆 and 六币 above them.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ExchangeBeanAdapter;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.MessageEngine;
import cn.v6.sixrooms.engine.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * Both the offer list and each exchange come back here, because the screen is the MessageEngine's
 * ResultCallback; a request with w null lists the offers, and one with w set exchanges that offer.
 */
public class ExchangeBean6ToCoin6Activity extends BaseFragmentActivity implements ResultCallback {

	private TextView balanceText;
	private ListView listView;
	/**
	 * True from exchange() until its reply arrives, so the success toast follows an exchange and
	 * never the first load.
	 */
	private boolean exchanging;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_exchange_bean6);
		balanceText = findViewById(R.id.exchange_balance);
		listView = findViewById(R.id.exchange_list);
		showLoading();
		// The first load passes w as null, which asks only for the balances and the offers.
		request(null);
	}

	/** Exchanges the offer of w 六豆. */
	public void exchange(String w) {
		showLoading();
		exchanging = true;
		request(w);
	}

	private void request(String w) {
		new MessageEngine(this).request("coop-mobile-exchange.php", "encpass", SessionUtils.getLoginKey(this),
				"uid", UserManager.getInstance().getId(), "w", w);
	}

	@Override
	public void onSuccess(String content) {
		hideLoading();
		try {
			JsonObject o = new Gson().fromJson(content, JsonObject.class);
			// The reply carries beans and coin6 for the balance line and list for the rows, so one
			// reply both exchanges and refreshes the screen.
			balanceText.setText(getString(R.string.exchange_balance, o.get("beans").getAsString(), o.get("coin6").getAsString()));
			List<Map<String, String>> items = new Gson().fromJson(o.get("list"), new TypeToken<List<Map<String, String>>>() {
			}.getType());
			listView.setAdapter(new ExchangeBeanAdapter(items, this));
		} catch (JsonParseException e) {
			// A reply Gson cannot parse is shown as engine error 1007, the one for unreadable
			// data.
			showErrorToast(1007);
			return;
		}
		// Only a reply to exchange() adds the success toast, and the flag is then cleared for the
		// next request.
		if (exchanging) {
			Toast.makeText(this, R.string.exchange_success, Toast.LENGTH_SHORT).show();
		}
		exchanging = false;
	}

	@Override
	public void onFlagError(String flag, String content) {
		hideLoading();
		// Cleared on failure too, so that a later load does not toast a success.
		exchanging = false;
		handleErrorResult(flag, content, this);
	}

	@Override
	public void onError(int code) {
		hideLoading();
		exchanging = false;
		showErrorToast(code);
	}
}
