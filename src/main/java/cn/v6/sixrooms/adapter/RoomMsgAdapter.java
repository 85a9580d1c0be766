/*
 * Turns room chat messages into list rows, each with one text view, an optional car banner and a
 * time. getView picks a path for each RoommsgBean. Messages with a non-empty fid, and four listed
 * type ids, are built by RoomMsgSpanBuilder, with gift images added when a gift is present. Type
 * 135 builds a text with three clickable names. All other messages are put together here with
 * guard, rank and device icons and a car banner. Name clicks come back through onUserClick to the
 * UserInfoListener, while type 901 text calls RoomActivity directly through UserClickSpan.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.BadgeBean;
import cn.v6.sixrooms.bean.CarBean;
import cn.v6.sixrooms.bean.OnHeadlineBeans;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.common.ChatTextUtils;
import cn.v6.sixrooms.common.DateFormatUtils;
import cn.v6.sixrooms.common.ImageLoaderUtils;
import cn.v6.sixrooms.common.RankIconUtil;
import cn.v6.sixrooms.utils.ResourceUtils;
import cn.v6.sixrooms.common.ScreenUtils;
import cn.v6.sixrooms.utils.span.RoomMsgSpanBuilder;
import cn.v6.sixrooms.widgets.phone.ChatImageSpan;
import cn.v6.sixrooms.widgets.phone.UserNameClickSpan;

import java.util.List;

public class RoomMsgAdapter extends BaseAdapter implements ChatClickListener {
	protected static final String TAG = RoomMsgAdapter.class.getSimpleName();
	/**
	 * The caller's list is read on each call, so changes to it show up after the list is
	 * refreshed.
	 */
	private List<RoommsgBean> messages;
	Context context;
	private LayoutInflater inflater;
	/**
	 * This field is overwritten on every getView call and only refers to the row being bound at
	 * that moment.
	 */
	private ChatItemHolder holder;
	/**
	 * roomId and ownerRid are not used here except to be passed to RoomMsgSpanBuilder.
	 */
	private String roomId;
	private String ownerRid;
	private UserInfoListener listener;

	public RoomMsgAdapter(List<RoommsgBean> messages, Context context, String rid, String ownerRid, UserInfoListener listener) {
		this.messages = messages;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.roomId = rid;
		this.ownerRid = ownerRid;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoommsgBean bean = messages.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_room_chat_item_text, null);
			holder = new ChatItemHolder();
			holder.messageView = convertView.findViewById(R.id.phone_room_chat_item_tv);
			/** 汽车横向推动标识布局 */
			holder.carLayout = convertView.findViewById(R.id.phone_room_rl);
			/** 车辆图 */
			holder.carImage = convertView.findViewById(R.id.iv_car);
			/** 车辆品牌Logo */
			holder.carLogoImage = convertView.findViewById(R.id.iv_logo);
			/** 车辆ID */
			holder.idView = convertView.findViewById(R.id.tv_id);
			/** 车辆型号 */
			holder.typeView = convertView.findViewById(R.id.tv_type);
			holder.timeView = convertView.findViewById(R.id.time);
			// Places the car banner below the message text, left-aligned with it, with a top
			// margin taken from a dimension resource.
			RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.phone_room_rl_margintop);
			layoutParams.addRule(RelativeLayout.BELOW,holder.messageView.getId());
			layoutParams.addRule(RelativeLayout.ALIGN_LEFT,holder.messageView.getId());
			holder.carLayout.setLayoutParams(layoutParams);
			holder.carLayout.setGravity(Gravity.CENTER_VERTICAL);
			// 更改时间显示对齐方式（对齐第一行）
            RelativeLayout.LayoutParams timeViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            timeViewLayoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.chat_item_time_margin_right);
            timeViewLayoutParams.addRule(RelativeLayout.ALIGN_BASELINE, holder.messageView.getId());
			holder.timeView.setLayoutParams(timeViewLayoutParams);
			// The tag is set only on new rows, and recycled rows take their holder back from it in
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ChatItemHolder) convertView.getTag();
		}
		String time = bean.getTm();
		if(time != null) {
			// A time with no ':' is taken to be a number: appending "000" multiplies it by 1000
			// before formatting, e.g. "5" becomes "5000".
			if(!time.contains(":")){
				// 时间戳需要转换
				time = DateFormatUtils.formatTimestamp(time+"000");
			}
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(time);
		} else {
			// GONE rather than INVISIBLE, so a message with no time takes no space for it.
			holder.timeView.setVisibility(View.GONE);
		}
		// LinkMovementMethod is needed for the ClickableSpans set below (user names, type 901) to
		// react to taps.
		holder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
		// An empty or null fid takes the detailed path below. A non-empty fid skips to
		// RoomMsgSpanBuilder at the final else.
		if(TextUtils.isEmpty(bean.getFid())) {
			holder.carLayout.setVisibility(View.GONE);
			String typeId = bean.getTypeID();
			// A null or non-numeric type id leaves type at 0, which falls to the default branch.
			int type = 0;
			try {
				type = Integer.valueOf(typeId);
			} catch (Exception e) {}
			switch (type) {
			case 135:// 上头条消息
				OnHeadlineBeans onHeadlineBeans = bean.getHeadlineBeans();
				// The three aliases are read by index, so at least three top entries are expected.
				// With aliases A, B and C the text is "恭喜A、B、C上头条了！".
				String str = "恭喜"+ onHeadlineBeans.getTop8().get(0).getAlias() + 
						"、"+ onHeadlineBeans.getTop8().get(1).getAlias()+
						"、"+ onHeadlineBeans.getTop8().get(2).getAlias() + 
						"上头条了！";
				SpannableStringBuilder ssb = new SpannableStringBuilder(str);
				// The whole text is coloured first, and the name spans are then laid over it.
				ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_welcome_text_color)), 0, ssb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				for(int i = 0; i < 3; i++){
					UserInfoBean user = new UserInfoBean();
					user.setUid(onHeadlineBeans.getTop8().get(i).getUid());
					user.setUname(onHeadlineBeans.getTop8().get(i).getAlias());
					user.setUrid(onHeadlineBeans.getTop8().get(i).getRid());
					// indexOf finds the first occurrence, so in "恭喜A、B、C上头条了！" alias A is at 2 and
					// its span covers 2 to 3. If an alias also occurs earlier in the text, that
					// earlier spot is the one marked.
					int start = str.indexOf(onHeadlineBeans.getTop8().get(i).getAlias());
					ssb.setSpan(new UserNameClickSpan(context, user, this, R.color.room_chat_name_color), start, onHeadlineBeans.getTop8().get(i).getAlias().length()+start, 0);
				}
				holder.messageView.setText(ssb);
				break;
			default:
				// The four excluded type ids skip badge and car handling and go to
				// RoomMsgSpanBuilder in the branches below.
				if (!String.valueOf(1502).equals(typeId) && !String.valueOf(1305).equals(typeId)
						&& !String.valueOf(504).equals(typeId) && !String.valueOf(1521).equals(typeId)) {
					// At most one of silver or gold is set, because the checks are else-if and
					// silver is tested first.
					String silver = "";
					String gold ="";
					BadgeBean badgeBean = bean.getBadgeBean();
					if (badgeBean != null) {
						String privString = badgeBean.getPriv();
						// 银色/金色守护
						if (privString != null ) {
							if(privString.contains("7569")){
								silver = " #silver";
							}else if (privString.contains("7570")) {
								gold  = " #gold";
							}
						}
						// These three prop ids show the car banner without a brand logo; any other
						// prop falls back to pngcar, which shows the banner with a logo.
						String carId = badgeBean.getProp();
						if ("7551".equals(carId)|| "7894".equals(carId)||"7904".equals(carId)) {
							CarBean carBean = ResourceUtils.getCarBean(carId,badgeBean.getRid());
							if (carBean != null) {
								holder.carLayout.setVisibility(View.VISIBLE);
								holder.carImage.setBackgroundResource(carBean.getCar());
								holder.idView.setText(carBean.getRid());
								holder.typeView.setText(carBean.getCarName());
								holder.carLogoImage.setVisibility(View.GONE);
							}else {
								holder.carLayout.setVisibility(View.GONE);
							}
						} else {
							String prop = badgeBean.getPngcar();
							// An empty pngcar or a value of "0" means no banner.
							if ((TextUtils.isEmpty(prop)) || (prop.equals("0"))) {
								holder.carLayout.setVisibility(View.GONE);
							} else {
								CarBean brownCarBean = ResourceUtils.getCarBean(prop,badgeBean.getRid());
								if (brownCarBean != null) {
									holder.carLayout.setVisibility(View.VISIBLE);
									holder.carImage.setBackgroundResource(brownCarBean.getCar());
									holder.idView.setText(brownCarBean.getRid());
									holder.typeView.setText(brownCarBean.getCarName());
									holder.carLogoImage.setVisibility(View.VISIBLE);
									holder.carLogoImage.setBackgroundResource(brownCarBean.getCarLogo());
								}else {
									holder.carLayout.setVisibility(View.GONE);
								}
							}
						}
					}else {
						// A message without a badge gets no banner, and every path here sets the
						// banner's visibility, so a recycled row never keeps an old one.
						holder.carLayout.setVisibility(View.GONE);
					}

					// The marker goes first, followed by a space, e.g. silver gives " #silver " +
					// content. The span offsets below rely on the marker sitting at index 0.
					StringBuilder sb = new StringBuilder();
					if (!TextUtils.isEmpty(silver)) {
						sb.append(silver);
						sb.append(" ");
					}else if (!TextUtils.isEmpty(gold)){
						sb.append(gold);
						sb.append(" ");
					}
					String msg = sb.append(ChatTextUtils.formatContent(bean.getContent())).toString();

					// For 901 the whole message becomes one user link. The instanceof check is
					// there because UserClickSpan casts the context to RoomActivity.
					if ("901".equals(bean.getTypeID())) {
						SpannableStringBuilder builder = new SpannableStringBuilder(msg);
						if(context instanceof RoomActivity){
							builder.setSpan(createUserSpan(bean.getFrid(), bean.getCustomRuid()), 0,
									builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						holder.messageView.setText(builder);
					} else {
						// Type "-2" text gets the welcome colour plus either a guard icon or, when
						// there is no guard, a rank icon.
						if ("-2".equals(bean.getTypeID())) {
							if (!TextUtils.isEmpty(silver)) {
								SpannableStringBuilder builder = new SpannableStringBuilder(msg);
								builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_welcome_text_color)), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


								ChatImageSpan akp = new ChatImageSpan(context,R.drawable.rooms_third_guard_silver);
								// With " #silver" at index 0 the span covers 1 to 8, so the image
								// replaces "#silver" (7 characters) and keeps the leading space.
								builder.setSpan(akp, msg.indexOf(silver)+1,silver.length() + msg.indexOf(silver),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								holder.messageView.setText(builder);
							} else if (!TextUtils.isEmpty(gold)) {
								SpannableStringBuilder builder = new SpannableStringBuilder(msg);
								builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_welcome_text_color)), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								ChatImageSpan akp = new ChatImageSpan(context,R.drawable.rooms_third_guard_gold);
								// The same rule for gold: " #gold" at index 0 gives a span of 1 to
								// 6 over "#gold".
								builder.setSpan(akp, msg.indexOf(gold)+1, gold.length() + msg.indexOf(gold),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								holder.messageView.setText(builder);
							} else {
								SpannableStringBuilder builder = new SpannableStringBuilder(msg);
								ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.room_welcome_text_color));
								//设置用户等级
								if(bean.isRankFlag()){
									int rank = RankIconUtil.getRankIcon(bean.getRank());
									ChatImageSpan akp = new ChatImageSpan(context, rank);
									// The rank icon replaces the one character after the first
									// "距". If there is no "距", index is -1 and the span covers 0
									// to 1, the first character.
									int index = msg.indexOf("距");
									builder.setSpan(akp, index+1, index+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								}
								builder.setSpan(span2, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								holder.messageView.setText(builder);
							}
						} else {
							SpannableStringBuilder builder = new SpannableStringBuilder(msg);
							ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.room_welcome_text_color));
							//设置用户等级
							if(bean.isRankFlag()){
								int rank = RankIconUtil.getRankIcon(bean.getRank());
								ChatImageSpan akp = new ChatImageSpan(context, rank);
								int index = msg.indexOf("距");
								builder.setSpan(akp, index+1, index+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}

							// The base colour is set first; when a device is given, a second
							// colour span is laid over the tail that starts at the last "(".
							builder.setSpan(span1, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							//是否显示终端来源：1,2显示iphone,3,4显示android
							if (bean.getDriver() != 0) {
								// 从最后一个"("起着色，并在"*"处放置终端图标
								int st = msg.lastIndexOf("(");
								int ed = msg.length();
								span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.room_from_device_color));
								builder.setSpan(span1, st, ed, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								ChatImageSpan termialSpan = null;
								// iphone
								if (bean.getDriver() == 1 || bean.getDriver() == 2) {
									termialSpan = new ChatImageSpan(context, R.drawable.room_from_iphone);
								} else if (bean.getDriver() == 3||bean.getDriver() == 4) {
									// android
									termialSpan = new ChatImageSpan(context, R.drawable.room_from_android);
								}
								if (termialSpan != null) {
									// The device icon replaces the last "*" in the text, so the
									// text is expected to contain one after the "(".
									int start = msg.lastIndexOf("*");
									int end = start + 1;
									builder.setSpan(termialSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									// 一行放不下时在"("前换行
									if (holder.messageView.getPaint().measureText(builder.toString()) - holder.messageView.getPaint().measureText("*")
											+ termialSpan.getDrawable().getBounds().right >=
											ScreenUtils.getScreenWidth() - 2 * context.getResources().getDimensionPixelSize(R.dimen.chat_item_padding_left)
											- context.getResources().getDimensionPixelSize(R.dimen.chat_item_time_margin_right) - holder.timeView.getWidth()) {
										// Reached when the text width, with the "*" width swapped
										// for the icon's right bound, reaches the room left for
										// text: the screen width minus two left paddings, the time
										// margin and the time view's width. Replacing "(" with
										// "\n(" moves the device suffix onto its own line; the
										// guard marker at the start lies before it, so its msg
										// offsets stay valid.
										builder.replace(st,st + 1,"\n(");
									}
								}
							}
							//是否显示守护
							if(!TextUtils.isEmpty(silver)){
								ChatImageSpan akp = new ChatImageSpan(context,R.drawable.rooms_third_guard_silver);
								builder.setSpan(akp, msg.indexOf(silver)+1, silver.length() + msg.indexOf(silver) , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}else if (!TextUtils.isEmpty(gold)) {
								ChatImageSpan akp = new ChatImageSpan(context,R.drawable.rooms_third_guard_gold);
								builder.setSpan(akp, msg.indexOf(gold)+1, gold.length() + msg.indexOf(gold) , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
							holder.messageView.setText(builder);
						}
					}
				} else if (bean.getGiftItemBean() != null) {
					// Gift messages also get the small image name set as the view's URL and the
					// large image loaded into the message view.
					Spannable spannable = RoomMsgSpanBuilder.build(bean, context, roomId, ownerRid, this);
					if(!TextUtils.isEmpty(spannable)){
						holder.messageView.setText(spannable);
						holder.messageView.setUrl(bean.getGiftItemBean().getSmallName());
						ImageLoaderUtils.displayGiftImage(holder.messageView, bean.getGiftItemBean().getLargeName());
					}
				} else {
					Spannable spannable = RoomMsgSpanBuilder.build(bean, context, roomId, ownerRid, this);
					if(!TextUtils.isEmpty(spannable)){
						holder.messageView.setText(spannable);
					}
				}
				break;
			}
		}else {
			// Messages with a fid never show a car banner; their text comes only from
			// RoomMsgSpanBuilder.
			holder.carLayout.setVisibility(View.GONE);
			if(bean.getGiftItemBean()!= null){
				Spannable spannable = RoomMsgSpanBuilder.build(bean, context, roomId, ownerRid, this);
				if(!TextUtils.isEmpty(spannable)){
					holder.messageView.setText(spannable);
					// Gift items 7570 and 7569 show their text without a gift image.
					if(!(bean.getGiftItemBean().getItem() == 7570)&&!(bean.getGiftItemBean().getItem() == 7569)){
						holder.messageView.setUrl(bean.getGiftItemBean().getSmallName());
						ImageLoaderUtils.displayGiftImage(holder.messageView, bean.getGiftItemBean().getLargeName());
					}
				}
			}else {
				Spannable spannable = RoomMsgSpanBuilder.build(bean, context, roomId, ownerRid, this);
				if(!TextUtils.isEmpty(spannable)){
					holder.messageView.setText(spannable);
				}
			}
		}

		return convertView;
	}

	/**
	 * At the call site, name receives the message's frid.
	 */
	private ClickableSpan createUserSpan(String name, final String id) {
		return new UserClickSpan(this, name, id);
	}

	/**
	 * Callback passed as this to UserNameClickSpan and RoomMsgSpanBuilder; it hands the clicked
	 * user on to the listener given to the constructor.
	 */
	@Override
	public void onUserClick(UserInfoBean userInfoBean, String replaceText) {
		listener.userClick(userInfoBean, replaceText);
	}


}
