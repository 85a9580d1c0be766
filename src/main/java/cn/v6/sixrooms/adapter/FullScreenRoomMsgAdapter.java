/*
 * Turns room chat messages (RoommsgBean) into rows of white text for the full-screen chat list,
 * each with an optional time on the right. getView picks the text one of two ways: a message with
 * an fid goes through RoomMsgSpanBuilder, and one with a gift also gets the gift's image; a
 * message without an fid is handled by its typeID, as a headline congratulation, as span-builder
 * text, or as formatted content with colour, rank icon and name spans. Name spans get this adapter
 * as their click listener, and onUserClick passes each click on to the listener given at
 * construction.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.OnHeadlineBean;
import cn.v6.sixrooms.bean.OnHeadlineBeans;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.common.ChatTextUtils;
import cn.v6.sixrooms.common.DateFormatUtils;
import cn.v6.sixrooms.common.ImageLoaderUtils;
import cn.v6.sixrooms.common.Logger;
import cn.v6.sixrooms.common.RankIconUtil;
import cn.v6.sixrooms.utils.span.RoomMsgSpanBuilder;
import cn.v6.sixrooms.widgets.phone.ChatImageSpan;
import cn.v6.sixrooms.widgets.phone.UserNameClickSpan;

import java.util.List;

public class FullScreenRoomMsgAdapter extends BaseAdapter implements ChatClickListener {
	/** TAG */
	protected static final String TAG = FullScreenRoomMsgAdapter.class.getSimpleName();
	/**
	 * Kept by reference, so rows show the caller's list as it stands whenever the list view asks
	 * for them.
	 */
	private List<RoommsgBean> roomMsgs;
	Context context;
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound: it is reassigned on every getView call and only means
	 * something within that call.
	 */
	private ChatViewHolder holder;
	private String roomId;
	private String roomName;
	/**
	 * Gets the user clicks that the name spans report to this adapter.
	 */
	private ChatClickListener clickListener;

	public FullScreenRoomMsgAdapter(List<RoommsgBean> roomMsgs, Context context, String roomId, String roomName, ChatClickListener clickListener) {
		this.roomMsgs = roomMsgs;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.roomId = roomId;
		this.roomName = roomName;
		this.clickListener = clickListener;
	}

	@Override
    public int getCount() {
		return roomMsgs.size();
	}

	@Override
	public Object getItem(int position) {
		return roomMsgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RoommsgBean itemBean = roomMsgs.get(position);
		Logger.info(TAG, "getView : position = " + position + "itemBean = " + itemBean);
		// A new row is inflated once, its text and time views are found, and the holder is stored
		// as the row's tag so a recycled row skips the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_room_chat_item_text_full_screen, null);
			holder = new ChatViewHolder();
			holder.contentText = convertView.findViewById(R.id.phone_room_chat_item_tv);
			holder.timeText = convertView.findViewById(R.id.time);
			// 动态添加相对位置
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = context.getResources()
					.getDimensionPixelSize(R.dimen.chat_item_time_margin_right);
			layoutParams.addRule(RelativeLayout.ALIGN_BASELINE,
					holder.contentText.getId());
			holder.timeText.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}
		
		// Reset on every bind, because a recycled row may have been hidden by the no-gift branch
		// further down.
		convertView.setVisibility(View.VISIBLE);
		String timeStamp = itemBean.getTm();
		if (timeStamp != null) {
			// A time with no ':' is taken as seconds and made into milliseconds before formatting,
			// e.g. "1400000000" becomes "1400000000000"; a time that has a ':' is shown as it is,
			// and a null time hides the time view.
			if(!timeStamp.contains(":")){
				timeStamp=timeStamp+"000";
				timeStamp=DateFormatUtils.formatTimestamp(timeStamp);
			}
			holder.timeText.setVisibility(View.VISIBLE);
			holder.timeText.setText(timeStamp);
		} else {
			holder.timeText.setVisibility(View.GONE);
		}

		// Without this movement method the ClickableSpans on names would not react to taps.
		holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());

		String fid = itemBean.getFid();
		// With no fid, the rendering is chosen by typeID; with an fid, the message takes the gift
		// branch at the end.
		if (TextUtils.isEmpty(fid)) {
			int typeId = 0;
			String tempTypeId = itemBean.getTypeID();
			// A typeID that is null or not a number leaves typeId at 0, so the message falls
			// through to the default case.
			try {
				typeId = Integer.valueOf(tempTypeId);
			} catch (Exception e) {
			}
			switch (typeId) {
			// Needs top8 to hold at least three entries; the text reads "恭喜" followed by the three
			// aliases joined with "、" and then the suffix, all in white.
			case 135: {// 上头条
				OnHeadlineBeans headlineBeans = itemBean.getHeadlineBeans();
				String suffix = "上头条了！";
				StringBuilder contentBuilder = new StringBuilder();
				contentBuilder.append("恭喜")
						.append(headlineBeans.getTop8().get(0).getAlias())
						.append("、").append(headlineBeans.getTop8().get(1).getAlias())
						.append("、").append(headlineBeans.getTop8().get(2).getAlias())
						.append(suffix);

				String contentStr = contentBuilder.toString();
				SpannableStringBuilder contentSsBuilder = new SpannableStringBuilder(contentStr);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(
						R.color.white));
				contentSsBuilder.setSpan(colorSpan, 0, contentSsBuilder.toString().length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				for (int i = 0; i < 3; i++) {
					UserInfoBean fromUserInfoBean = new UserInfoBean();
					fromUserInfoBean.setUid(headlineBeans.getTop8().get(i).getUid());
					fromUserInfoBean.setUname(headlineBeans.getTop8().get(i).getAlias());
					fromUserInfoBean.setUrid(headlineBeans.getTop8().get(i).getRid());

					// Each alias's span starts where indexOf first finds that alias in the text; a
					// tap builds a UserInfoBean from the entry's uid, alias and rid and passes it
					// back through this adapter's onUserClick.
					int startMsg = contentStr.indexOf(headlineBeans
							.getTop8().get(i).getAlias());
					contentSsBuilder.setSpan( 
							new UserNameClickSpan(context, fromUserInfoBean, this, R.color.full_chat_name_orange),
							startMsg, startMsg + headlineBeans.getTop8().get(i)
									.getAlias().length(), 0);

				}
				holder.contentText.setText(contentSsBuilder);
				break;
			}

			default:// 融合所有没有业务特色的普通消息类型
				// These four typeIDs, compared as strings, are drawn by RoomMsgSpanBuilder; when
				// the message carries a gift, the text also gets the gift's small name as its URL
				// and the large image is loaded into it.
				if (String.valueOf(1502).equals(tempTypeId)
						|| String.valueOf(1305).equals(tempTypeId)
						|| String.valueOf(504).equals(tempTypeId)
						|| String.valueOf(1521).equals(tempTypeId)) {
					if (itemBean.getGiftItemBean() != null) {
						Spannable sSpannableStringBuilder = RoomMsgSpanBuilder.build(itemBean, context, roomId, roomName, this);
						if (!TextUtils.isEmpty(sSpannableStringBuilder)) {
							holder.contentText.setText(sSpannableStringBuilder);
							holder.contentText.setUrl(itemBean.getGiftItemBean().getSmallName());
							ImageLoaderUtils.displayGiftImage(holder.contentText, itemBean.getGiftItemBean().getLargeName());
						} else {
							holder.contentText.setText("");
						}
					} else {
						Spannable sSpannableStringBuilder = RoomMsgSpanBuilder.build(itemBean, context, roomId, roomName, this);
						if (!TextUtils.isEmpty(sSpannableStringBuilder)) {
							holder.contentText.setText(sSpannableStringBuilder);
						}
					}
				} else {
					StringBuilder contentBuilder = new StringBuilder();
					String role = null;
					String prefix = null;
					if (!TextUtils.isEmpty(role)) {
						contentBuilder.append(role).append(" ");
					}

					if (!TextUtils.isEmpty(prefix)) {
						contentBuilder.append(prefix).append(" ");
					}

					// Every other type shows its content after ChatTextUtils.formatContent, and
					// the styling below depends on the typeID.
					String chatContent = ChatTextUtils.formatContent(itemBean.getContent());
					contentBuilder.append(chatContent);
					String contentStr = contentBuilder.toString();

					// For typeID 901 the whole line becomes one name span built from frid and
					// customRuid, but only when the context is a RoomActivity; elsewhere it is
					// plain text.
					if ("901".equals(itemBean.getTypeID())) {
						SpannableStringBuilder contentSSb = new SpannableStringBuilder(
								contentStr);
						if (context instanceof RoomActivity) {
							contentSSb.setSpan(newNameSpan(itemBean.getFrid(), itemBean.getCustomRuid()),
											 0,
											 contentSSb.length(),
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						holder.contentText.setText(contentSSb);
					} else if ("-2".equals(itemBean.getTypeID())) {
						String roleName = "";
						if (!TextUtils.isEmpty(roleName)) {
							SpannableStringBuilder contentSSb = new SpannableStringBuilder(
									contentStr);
							ForegroundColorSpan colorSilverSpan = new ForegroundColorSpan(
									context.getResources().getColor(
											R.color.white));
							contentSSb.setSpan(colorSilverSpan, 0,
									contentStr.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ChatImageSpan guardImageSpan = new ChatImageSpan(context,
									R.drawable.rooms_third_guard_silver);
							int gstart = contentStr.indexOf(roleName) + 1;
							int gend = contentStr.indexOf(roleName)
									+ roleName.length();
							contentSSb.setSpan(guardImageSpan, gstart, gend,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							holder.contentText.setText(contentSSb);
						} else if (!TextUtils.isEmpty(roleName)) {
							SpannableStringBuilder contentSSb = new SpannableStringBuilder(
									contentStr);
							ForegroundColorSpan colorGoldSpan = new ForegroundColorSpan(
									context.getResources().getColor(
											R.color.white));
							contentSSb.setSpan(colorGoldSpan, 0,
									contentStr.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ChatImageSpan guardImageSpan = new ChatImageSpan(context,
									R.drawable.rooms_third_guard_gold);
							int gstart = contentStr.indexOf(roleName) + 1;
							int gend = contentStr.indexOf(roleName)
									+ roleName.length();
							contentSSb.setSpan(guardImageSpan, gstart, gend,
									Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							holder.contentText.setText(contentSSb);
						} else {
							SpannableStringBuilder contentSSb = new SpannableStringBuilder(
									contentStr);
							ForegroundColorSpan colorSpan = new ForegroundColorSpan(
									context.getResources().getColor(
											R.color.white));
							// The rank icon covers the one character after "距", e.g. with "距" at
							// index 2 the span runs from 3 to 4.
							if (itemBean.isRankFlag()) {
								ChatImageSpan imgSpan = new ChatImageSpan(
										context,
										RankIconUtil.getRankIcon(itemBean
												.getRank()));
								int composeIndex = contentStr.indexOf("距");
								int gstart = composeIndex + 1;
								int gend = composeIndex + 2;
								contentSSb.setSpan(imgSpan, gstart, gend,
										Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							}

							contentSSb.setSpan(colorSpan, 0, contentStr.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							holder.contentText.setText(contentSSb);
						}
					} else {
						// Any other type gets white text, a rank icon when isRankFlag is set, and
						// the driver trimming below.
						SpannableStringBuilder contentSSb = new SpannableStringBuilder(
								contentStr);
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								context.getResources().getColor(R.color.white));
						if (itemBean.isRankFlag()) {
							ChatImageSpan imgSpan = new ChatImageSpan(
									context,
									RankIconUtil.getRankIcon(itemBean.getRank()));
							int composeIndex = contentStr.indexOf("距");
							int gstart = composeIndex + 1;
							int gend = composeIndex + 2;
							contentSSb.setSpan(imgSpan, gstart, gend,
									Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						}

						contentSSb.setSpan(colorSpan, 0, contentStr.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						// When driver is non-zero, the last bracketed part is removed along with
						// its brackets, e.g. "abc(xyz)" gives start 3 and end 7, and replacing 3
						// to 8 leaves "abc".
						if (itemBean.getDriver() != 0) {
							int start = contentStr.lastIndexOf("(");
							int end = contentStr.lastIndexOf(")");
							contentSSb.replace(start, end + 1, "");
						}

						if (!TextUtils.isEmpty(role)) {
							ChatImageSpan guardImageSpan = new ChatImageSpan(
									context,
									R.drawable.rooms_third_guard_silver);
							int gstart = contentStr.indexOf(role) + 1;
							int gend = contentStr.indexOf(role) + role.length();
							contentSSb.setSpan(guardImageSpan, gstart, gend,
									Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						} else if (!TextUtils.isEmpty(role)) {
							ChatImageSpan guardImageSpan = new ChatImageSpan(context,
									R.drawable.rooms_third_guard_gold);
							int gstart = contentStr.indexOf(role) + 1;
							int gend = contentStr.indexOf(role) + role.length();
							contentSSb.setSpan(guardImageSpan, gstart, gend,
									Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						holder.contentText.setText(contentSSb);
					}
				}
				break;
			}
		} else {
			// 有礼物
			if (itemBean.getGiftItemBean() != null) {
				// A gift message is shown only when the builder returns non-empty text.
				Spannable sSpannableStringBuilder = RoomMsgSpanBuilder.build(itemBean, context, roomId, roomName, this);
				if (!TextUtils.isEmpty(sSpannableStringBuilder)) {
					holder.contentText.setText(sSpannableStringBuilder);
					
					// Gift items 7570 and 7569 get their text but no URL and no gift image.
					if(itemBean.getGiftItemBean().getItem()!=7570 && itemBean.getGiftItemBean().getItem()!=7569 ){
						
						holder.contentText.setUrl(itemBean.getGiftItemBean().getSmallName());
						ImageLoaderUtils.displayGiftImage(holder.contentText, itemBean.getGiftItemBean().getLargeName());
					}
				}
			} else {
				// 无礼物
				Spannable sSpannableStringBuilder = RoomMsgSpanBuilder.build(itemBean, context, roomId, roomName, this);
				// A message with no gift and empty built text hides its whole row; the reset at
				// the top of getView makes the row visible again when it is recycled.
				if (!TextUtils.isEmpty(sSpannableStringBuilder)) {
					holder.contentText.setText(sSpannableStringBuilder);
					convertView.setVisibility(View.VISIBLE);
				} else {
					convertView.setVisibility(View.GONE);
				}
			}

		}

		return convertView;
	}

	private ClickableSpan newNameSpan(String weiId,
			String customRuid) {
		// The span reports its clicks to this adapter, which forwards them through onUserClick.
		return new NameClickSpan(this, weiId, customRuid);
	}

	/**
	 * 将被点击的用户转交给点击监听
	 * 
	 * @param fromUserInfoBean
	 * @param alias
	 */
	@Override
	public void onUserClick(UserInfoBean fromUserInfoBean, String alias){
		// Passes the click to the listener given at construction, so every name span in the list
		// ends at that one listener.
		clickListener.onUserClick(fromUserInfoBean, alias);
	}

}
