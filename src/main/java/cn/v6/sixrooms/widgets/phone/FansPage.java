/*
 * The anchor's fans ranking: rows of FansBean (FansListAdapter) from the fans data the chat
 * socket hands on, a JSON array; the page closes with its close button.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.FansListAdapter;
import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;

public class FansPage extends FrameLayout implements View.OnClickListener {

	public View rootView;
	public View contentView;
	private final List<FansBean> fans = new ArrayList<FansBean>();
	private final FansListAdapter adapter;

	public FansPage(Context context, WrapRoomInfo roomInfo) {
		super(context);
		rootView = LayoutInflater.from(context).inflate(R.layout.phone_room_fans_page, this, true).findViewById(R.id.ll_fans_page);
		contentView = rootView;
		adapter = new FansListAdapter(context, fans);
		((ListView) findViewById(R.id.lv_fans)).setAdapter(adapter);
		findViewById(R.id.iv_fans_close).setOnClickListener(this);
	}

	/** Data that is not a JSON array of fans leaves the list as it was. */
	public void setFansData(String data) {
		try {
			FansBean[] list = new Gson().fromJson(data, FansBean[].class);
			if (list != null) {
				fans.clear();
				fans.addAll(Arrays.asList(list));
			}
		} catch (RuntimeException e) {
			// not a list of fans
		}
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		rootView.setVisibility(View.GONE);
	}
}
