/*
 * Shows a room's public chat messages in a list, with a button that appears when the user scrolls
 * away from the newest messages. Three helper classes keep a reference back to this view and read
 * or write its package-visible fields. One forwards clicks on a user, one toggles the button and
 * reports progress while scrolling, and one starts a smooth scroll to the end. The listener fields
 * are read when an event fires, so they can be set after construction. Callers change the shared
 * message list and then call refreshAdapter.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.RoomMsgAdapter;
import cn.v6.sixrooms.adapter.FullScreenRoomMsgAdapter;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.listener.ProgressListener;
import cn.v6.sixrooms.listener.UserActionListener;
import cn.v6.sixrooms.ui.phone.RoomActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

public class PubChatView extends RelativeLayout implements View.OnClickListener {
	private BaseAdapter chatAdapter;
	private RelativeLayout pubChatLayout;
	ListView listView;
	View scrollToBottomView;
	/**
	 * Set when the scroll-to-bottom button is pressed and cleared once the list reaches its end,
	 * so onFinish fires once per press.
	 */
	boolean autoScrollEnabled;
	ProgressListener listener;
	private Context context;
	/**
	 * Read by PubChatAdapterListener on each user click; it may stay null.
	 */
	UserActionListener chatClickListener;

	public PubChatView(Context context, List<RoommsgBean> roommsgBeanList, String rid,
			String identity, ProgressListener listener) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.phone_room_pubchat_page, this,
				true);
		this.context = context;
		initViews(roommsgBeanList, rid, identity);
		initEmpty();
		bindListeners();
		this.listener = listener;
	}

	public void setOnChatOnlickListener(UserActionListener chatClickListener) {
		this.chatClickListener = chatClickListener;

	}

	private void initViews(List<RoommsgBean> roommsgBeanList, String rid, String identity) {
		listView = findViewById(R.id.lv_public_chat);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true,
				true));

		pubChatLayout = findViewById(R.id.ll_pubchat_page);
		scrollToBottomView = findViewById(R.id.iv_scroll_bootom);
		// the room's landscape (full-screen) chat has its own rows, whose names open the user's card
		chatAdapter = context instanceof RoomActivity && ((RoomActivity) context).layoutMode == 1
				? new FullScreenRoomMsgAdapter(roommsgBeanList, context, rid, identity, (RoomActivity) context)
				: new RoomMsgAdapter(roommsgBeanList, context, rid, identity, new PubChatAdapterListener(this));
		listView.setAdapter(chatAdapter);

	}

	private void initEmpty() {

	}

	private void bindListeners() {
		// A list view keeps one scroll listener, so this one takes over from the one set in
		// initViews.
		listView.setOnScrollListener(new PubChatScrollListener(this));
		scrollToBottomView.setOnClickListener(new PubChatScrollToBottomListener(this));

	}

	public void scrollToBottom() {
		if (listView != null) {
			listView.setSelection(chatAdapter.getCount() - 1);
		}
	}

	/**
	 * 刷新adapter
	 */
	public void refreshAdapter() {
		// Shows changes made to the message list passed to the constructor, since the adapter was
		// built over that list.
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * @see View#setVisibility(int)
	 * @param visibility
	 */
	public void setFansPageVisible(int visibility) {
		pubChatLayout.setVisibility(visibility);

	}

	@Override
	public void onClick(View v) {

	}

}
