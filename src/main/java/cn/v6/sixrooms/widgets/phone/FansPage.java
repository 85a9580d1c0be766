/*
 * The anchor's fans ranking, most coins given first (FansRankPresenter; FansListAdapter rows): the
 * day chosen in its drop-down (RankingDropDownAdapter: today or yesterday), loaded again when the
 * chat socket tells the fans changed; its rank button shows the room's rank popup
 * (RoomRankPopupWindow), and the page closes with its close button.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.FansListAdapter;
import cn.v6.sixrooms.adapter.RankingDropDownAdapter;
import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.bean.GiftListItemBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.common.ScreenUtils;
import cn.v6.sixrooms.engine.FansRankCallback;
import cn.v6.sixrooms.engine.FansRankPresenter;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

/**
 * Acts as its own click listener for the close, rank and day-choice views, as the item listener of
 * the day drop-down, and as the presenter's callback. The presenter is built with this page, so
 * each load answers on this object.
 */
public class FansPage extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener, FansRankCallback {

	public View rootView;
	public View contentView;
	private final WrapRoomInfo roomInfo;
	/**
	 * This is the very list handed to FansListAdapter. showDay refills it in place and then
	 * notifies the adapter, so it must not be swapped for another list.
	 */
	private final List<FansBean> fans = new ArrayList<FansBean>();
	/**
	 * Holds the lists from the last load, index 0 today and index 1 yesterday. It is empty until
	 * the first answer, which is why showDay checks its size.
	 */
	private final List<List<FansBean>> days = new ArrayList<List<FansBean>>();
	private final FansListAdapter adapter;
	private final TextView choiceText;
	private final RankingDropDownAdapter choices;
	private final PopupWindow choicePopup;
	private final FansRankPresenter presenter = new FansRankPresenter(this);
	/**
	 * Made on the first tap of the rank button and then kept, so gift rankings that arrive before
	 * that tap are dropped by updateGiftList.
	 */
	private RoomRankPopupWindow rankPopup;
	/** The day shown: 0 today, 1 yesterday. */
	private int day;

	public FansPage(Context context, WrapRoomInfo roomInfo) {
		super(context);
		this.roomInfo = roomInfo;
		// Inflated into this frame. rootView is the page's inner layout, the view the close button
		// hides, and contentView points at the same view.
		rootView = LayoutInflater.from(context).inflate(R.layout.phone_room_fans_page, this, true).findViewById(R.id.ll_fans_page);
		contentView = rootView;
		adapter = new FansListAdapter(context, fans);
		((ListView) findViewById(R.id.lv_fans)).setAdapter(adapter);
		findViewById(R.id.iv_fans_close).setOnClickListener(this);
		findViewById(R.id.tv_fans_rank).setOnClickListener(this);
		choiceText = findViewById(R.id.tv_fans_choice);
		choiceText.setOnClickListener(this);
		// The drop-down labels come from fans_rank_days, so their order must match the day index:
		// position 0 is today and position 1 is yesterday.
		choices = new RankingDropDownAdapter(context, Arrays.asList(context.getResources().getStringArray(R.array.fans_rank_days)),
				ScreenUtils.dpToPx(40));
		ListView choiceList = new ListView(context);
		choiceList.setAdapter(choices);
		choiceList.setOnItemClickListener(this);
		// The popup is 96 dp wide and focusable, so a tap outside it closes it.
		choicePopup = new PopupWindow(choiceList, ScreenUtils.dpToPx(96), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Loads right away. Since day is still 0, the first answer shows today.
		loadFans();
	}

	private void loadFans() {
		// Both ids come from the room's info bean. The result arrives later through onFansLoaded
		// or onLoadError.
		presenter.loadFansRank(roomInfo.getRoominfoBean().getId(), roomInfo.getRoominfoBean().getRid());
	}

	/** The fans changed at the time given: the ranking is loaded again. */
	public void setFansData(String data) {
		// The data string is not read; any notice simply reloads both days, even while the page is
		// hidden.
		loadFans();
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFansLoaded(List<FansBean> todayFansList, List<FansBean> yesterdayFansList) {
		// Replaces both days and redraws the day the user chose, so a reload keeps the drop-down
		// choice instead of going back to today.
		days.clear();
		days.add(todayFansList);
		days.add(yesterdayFansList);
		showDay(day);
	}

	@Override
	public void onFansLoadedWithExtras(List<FansBean> fansList, List<FansBean> yesterdayFansList, List<FansBean> extraList) {
		// The extra list is not used here.
		onFansLoaded(fansList, yesterdayFansList);
	}

	/**
	 * Casts the context to BaseRoomActivity, so the page must be created with a room activity as
	 * its context.
	 */
	@Override
	public void onLoadError(int resultCode) {
		((BaseRoomActivity) getContext()).showErrorToast(resultCode);
	}

	/**
	 * Sets the chosen day in the field, the drop-down and its label, then copies that day's list
	 * into the adapter's list. Before the first load days is empty, so the list is just cleared.
	 * For example, choosing yesterday early calls showDay(1), which shows nothing; the next load
	 * then calls showDay(1) again and fills the list from days.get(1).
	 */
	private void showDay(int day) {
		this.day = day;
		choices.setSelectedPosition(day);
		choiceText.setText((String) choices.getItem(day));
		fans.clear();
		if (day < days.size()) {
			fans.addAll(days.get(day));
		}
		refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Closes the drop-down first. The tapped position is used directly as the day index.
		choicePopup.dismiss();
		showDay(position);
	}

	/** The room's gift ranking that the rank popup's gift tab asked for. */
	public void updateGiftList(List<GiftListItemBean> gifts) {
		// Without a popup nothing shows a gift tab, so the list is dropped.
		if (rankPopup != null) {
			rankPopup.updateGiftList(gifts);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == choiceText) {
			// The choice text is matched by reference and the rank button by id. Any other view is
			// the close button.
			choicePopup.showAsDropDown(choiceText);
		} else if (v.getId() == R.id.tv_fans_rank) {
			if (rankPopup == null) {
				// The popup is full width and 360 dp tall. It is created once, given the room's
				// rid, and reused on later taps.
				rankPopup = new RoomRankPopupWindow((BaseRoomActivity) getContext(), ViewGroup.LayoutParams.MATCH_PARENT,
						ScreenUtils.dpToPx(360), 0, 0.5f, roomInfo, null, true);
				rankPopup.setPageRid(roomInfo.getRoominfoBean().getRid());
			}
			rankPopup.show(this, Gravity.BOTTOM);
		} else {
			// Hides only the inner layout. The frame stays attached, so making rootView visible
			// again brings the page back.
			rootView.setVisibility(View.GONE);
		}
	}
}
