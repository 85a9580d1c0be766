/*
 * A popup with two tabs, a fans ranking on the left and a gift ranking on the right, with only one
 * list visible at a time. Fans data comes through a presenter created in onInit, whose callback
 * fills fansList and the fans list view. Gift data is requested from the hosting activity and put
 * on screen through updateGiftList. In both lists, the first result creates and attaches an
 * adapter over a list owned here. Later results refill that same list and notify the adapter.
 */
package cn.v6.sixrooms.widgets.phone;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.GiftRankAdapter;
import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.bean.GiftListItemBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.FansRankPresenter;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

import java.util.ArrayList;
import java.util.List;

public class RoomRankPopupWindow extends BasePopupWindow implements View.OnClickListener {
	private static final String TAG=RoomRankPopupWindow.class.getSimpleName();

	private View rootView;
	private String pageRid;
	private RelativeLayout leftTab;
	private TextView titleLeft;
	private View barLeft;

	ListView fansListView;

	private RelativeLayout rightTab;
	private TextView titleRight;
	private View barRight;
	private ListView giftListView;

	/**
	 * True until the first fans result arrives; FansRankDataCallback reads it and clears it.
	 */
	boolean fansFirstLoad = true;
	private List<GiftListItemBean> giftList;
	private BaseAdapter giftAdapter;
	/**
	 * Plays the same role for the gift list and is changed only in updateGiftList.
	 */
	private boolean giftFirstLoad = true;

	private FansRankPresenter fansPresenter;
	List<FansBean> fansList;
	BaseAdapter fansAdapter;

	public BaseAdapter getGiftAdapter() {
		return giftAdapter;
	}

	public List<GiftListItemBean> getGiftList() {
		return giftList;
	}

	public RoomRankPopupWindow(BaseRoomActivity activity, int width, int height,
			int animID, float dimAmount, WrapRoomInfo wrapRoomInfo,
			PopupWindow.OnDismissListener dismissListener, boolean focusable) {
		super(activity, width, height, animID, dimAmount, wrapRoomInfo, dismissListener, focusable);

	}

	@Override
	public void show(View parent, int gravity) {
		super.show(parent, gravity);
	}

	@Override
	@Deprecated
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	@Override
	@Deprecated
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@SuppressLint("NewApi")
	@Deprecated
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}

	@Deprecated
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	@Override
	void initWindow() {

	}

	@Override
	View createContentView() {
		// Builds the views and opens on the fans tab through initViews. Clicks on both tabs come
		// back to onClick here.
		rootView = View.inflate(activity, R.layout.pop_rank, null);
		initViews();
		leftTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		return rootView;
	}

	private void initViews() {
		leftTab = rootView.findViewById(R.id.rl_left);
		titleLeft = rootView.findViewById(R.id.tv_title_left);
		barLeft = rootView.findViewById(R.id.bar_left);
		fansListView = rootView.findViewById(R.id.lv_fans_rank);

		rightTab = rootView.findViewById(R.id.rl_right);
		titleRight = rootView.findViewById(R.id.tv_title_right);
		barRight = rootView.findViewById(R.id.bar_right);
		giftListView = rootView.findViewById(R.id.lv_gift_rank);

		showFansTab();

	}

	@Override
	protected void onInit() {
		super.onInit();
		initData();
	}

	/**
	 * fansList is created before the presenter, so the callback always has a list to refill. The
	 * presenter is created once, so a repeated onInit starts no second request.
	 */
	private void initData() {
		if (fansList == null) {
			fansList = new ArrayList<FansBean>();
		}
		if (fansPresenter == null) {
			fansPresenter = new FansRankPresenter(new FansRankDataCallback(this));
			requestFansRank();
		}

	}

	/**
	 * 更新榜单
	 * 
	 * @param giftDataList
	 */
	public void updateGiftList(List<GiftListItemBean> giftDataList) {
		// The list is created once and then kept, because the adapter holds this same object, and
		// refilling it in place lets notifyDataSetChanged show the new data. giftListView must
		// already exist, so the content view has to be built first.
		if (giftList == null) {
			giftList = new ArrayList<GiftListItemBean>();
		}
		giftList.clear();
		giftList.addAll(giftDataList);
		if (giftFirstLoad) {
			giftAdapter = new GiftRankAdapter(activity, giftList);
			giftListView.setAdapter(giftAdapter);
			giftFirstLoad = false;
		} else {
			giftAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 获取礼物排行榜
	 */
	public void requestGiftRank() {
    	// No result comes back here; updateGiftList is how gift data reaches the screen.
    	activity.requestGiftRank(wrapRoomInfo.getRoominfoBean().getRid());
	}

	private String getPageRid() {
		return pageRid;
	}

	public void setPageRid(String pageRid) {
		this.pageRid = pageRid;
	}

	public void requestFansRank() {
		// Without room info no request is made and the fans list keeps its current content. The
		// page rid is null until setPageRid is called.
		if (wrapRoomInfo != null) {
			String uid = wrapRoomInfo.getRoominfoBean().getId();
			fansPresenter.loadFansRank(uid,getPageRid());
		}
	}

	/**
	 * Setting the tab, title and bar as selected lets their selected-state styling mark the active
	 * tab, while the other tab's list is hidden.
	 */
	private void showFansTab() {
		leftTab.setSelected(true);
		rightTab.setSelected(false);

		titleLeft.setSelected(true);
		titleRight.setSelected(false);

		barLeft.setSelected(true);
		barRight.setSelected(false);

		fansListView.setVisibility(View.VISIBLE);
		giftListView.setVisibility(View.GONE);

	}

	private void showGiftTab() {
		leftTab.setSelected(false);
		rightTab.setSelected(true);

		titleLeft.setSelected(false);
		titleRight.setSelected(true);

		barLeft.setSelected(false);
		barRight.setSelected(true);

		fansListView.setVisibility(View.GONE);
		giftListView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		// Only the two tabs are registered with this listener; any other id is ignored.
		int id = v.getId();
		switch (id) {
			case R.id.rl_left :
			showFansTab();
				break;
			case R.id.rl_right :
			showGiftTab();
			requestGiftRank();
				break;
			default :
				break;
		}
	}

}
