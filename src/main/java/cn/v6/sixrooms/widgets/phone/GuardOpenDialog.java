/*
 * Opens a guard of the room's anchor: the offers of the silver and the gold guard (days and price,
 * script coop-mobile-guardProps.php) in a list (GuardPropAdapter); a tapped offer is bought against
 * the user's coins (coop-mobile-openGuard.php), and a guard opened tells the callback to reload.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.bean.GuardPropDetailBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.MessageEngine;
import cn.v6.sixrooms.engine.ResultCallback;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

/**
 * Shows the tabs at once and fills the list when the offers request answers. Both requests report
 * errors through the shared Reply class.
 */
public class GuardOpenDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final BaseRoomActivity activity;
	private final RoominfoBean roominfoBean;
	private final OnRefreshCallback callback;
	private final GuardPropAdapter adapter;
	private final TextView goldTab;
	private final TextView silverTab;
	/**
	 * Null until the offers answer. It is indexed by rankType, so the answer must hold the gold
	 * kind at 0 and the silver kind at 1.
	 */
	private GuardPropBean[] props;
	/** 0 the gold guard, 1 the silver one (GuardPropAdapter's rank type). */
	private int rankType;

	public GuardOpenDialog(BaseRoomActivity activity, RoominfoBean roominfoBean, OnRefreshCallback callback) {
		super(activity, R.style.ImprovedDialog);
		this.activity = activity;
		this.roominfoBean = roominfoBean;
		this.callback = callback;
		setContentView(R.layout.phone_room_open_guard_dialog);
		((TextView) findViewById(R.id.tv_guard_title)).setText("为" + roominfoBean.getAlias() + "开通守护");
		goldTab = findViewById(R.id.tv_guard_gold);
		silverTab = findViewById(R.id.tv_guard_silver);
		goldTab.setOnClickListener(this);
		silverTab.setOnClickListener(this);
		// Starts empty; showKind later gives it the list of the chosen kind.
		adapter = new GuardPropAdapter(new RoomHost(activity), new ArrayList<GuardPropDetailBean>());
		ListView offers = findViewById(R.id.lv_guard_props);
		offers.setAdapter(adapter);
		offers.setOnItemClickListener(this);
		// Asks for this room's offers by rid. If the user switched tabs before the answer,
		// showKind(rankType) shows that tab's offers.
		new MessageEngine(new Reply() {
			@Override
			public void onSuccess(String content) {
				props = new Gson().fromJson(content, GuardPropBean[].class);
				showKind(rankType);
			}
		}).request("coop-mobile-guardProps.php", "rid", roominfoBean.getRid());
	}

	/**
	 * Marks the tab and, once offers are known, shows that kind's list; before then only the tab
	 * changes. For example, tapping silver early sets rankType to 1, and the list fills with
	 * props[1] when the answer comes.
	 */
	private void showKind(int rankType) {
		this.rankType = rankType;
		goldTab.setSelected(rankType == 0);
		silverTab.setSelected(rankType != 0);
		if (props != null) {
			adapter.setData(props[rankType].getList(), rankType);
		}
	}

	@Override
	public void onClick(View v) {
		// Any view other than the gold tab counts as the silver tab.
		showKind(v == goldTab ? 0 : 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row can be tapped only after showKind has filled the list, so props is set here. The
		// request carries the token, the room's rid, the shown kind's prop and the chosen offer's
		// days.
		GuardPropDetailBean offer = (GuardPropDetailBean) adapter.getItem(position);
		new MessageEngine(new Reply() {
			@Override
			public void onSuccess(String content) {
				activity.showToast(content);
				callback.onRefresh();
			}
		}).request("coop-mobile-openGuard.php", "encpass", UserManager.getToken(), "rid", roominfoBean.getRid(),
				"prop", props[rankType].getProp(), "days", offer.getDays());
		// The dialog closes at once without waiting for the answer. The toast and the refresh come
		// later from the reply.
		dismiss();
	}

	/** Errors of either request go to the room. */
	abstract class Reply implements ResultCallback {
		/**
		 * Server refusals carry a flag and a message and are handled by the room activity.
		 * Failures with only a code become an error toast.
		 */
		@Override
		public void onFlagError(String flag, String content) {
			activity.handleErrorResult(flag, content, activity);
		}

		@Override
		public void onError(int code) {
			activity.showErrorToast(code);
		}
	}
}
