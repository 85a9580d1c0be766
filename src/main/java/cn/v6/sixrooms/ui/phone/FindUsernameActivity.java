/*
 * The user names bound to a phone (extra "usernames", a JSON array from the platform), two to a
 * row (FindUsernameAdapter). Tapping one keeps it as UserManager.selectedUsername and ends the
 * retrieval.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.FindUsernameAdapter;
import cn.v6.sixrooms.bean.FindUserNameBean;
import cn.v6.sixrooms.common.UserManager;

public class FindUsernameActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_find_username);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.retrieve_name_title);
		findViewById(R.id.iv_back).setOnClickListener(v -> finish());
		// The extra must hold a JSON array of name strings, which the rows below read by index.
		JsonArray names = JsonParser.parseString(getIntent().getStringExtra("usernames")).getAsJsonArray();
		JsonArray rows = new JsonArray();
		// Names are paired two to a row: for a, b, c the loop makes rows {a, b} and {c, ""},
		// stepping i by 2.
		for (int i = 0; i < names.size(); i += 2) {
			JsonObject row = new JsonObject();
			row.add("usernameLeft", names.get(i));
			// With an odd count the last row has no partner, so its right name is the empty
			// string.
			row.addProperty("usernameRight", i + 1 < names.size() ? names.get(i + 1).getAsString() : "");
			rows.add(row);
		}
		// Gson fills one FindUserNameBean from each row object, by the keys usernameLeft and
		// usernameRight.
		ArrayList<FindUserNameBean> beans = new Gson().fromJson(rows, new TypeToken<ArrayList<FindUserNameBean>>() {
		}.getType());
		((ListView) findViewById(R.id.lv_usernames)).setAdapter(new FindUsernameAdapter(this, beans));
	}

	/**
	 * It reads UserManager.selectedUsername for its toast, so the name must be stored there before
	 * this is called.
	 */
	public void onUsernameSelected() {
		Toast.makeText(this, getString(R.string.retrieve_name_selected, UserManager.selectedUsername), Toast.LENGTH_SHORT).show();
		finish();
	}
}
