/*
 * Turns a caller-supplied list of FansBean entries into ranked rows for a ListView through
 * BaseAdapter. getView either reuses a recycled row through the FansListViewHolder kept in its tag
 * or inflates a new one. It then fills the rank marker, name, fortune-level icon, contribution and
 * rounded avatar from the bean at that position. The list is held by reference, so count and items
 * follow whatever the caller's list holds at the time of each call.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.common.FortuneImageUtils;
import cn.v6.sixrooms.common.ImageLoaderUtils;

import java.util.List;

/**
 * 粉丝榜adapter
 */
public class FansListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied; the caller's later changes show after the list view
	 * refreshes.
	 */
	private List<FansBean> fansBeans;

	public FansListAdapter(Context context, List<FansBean> fansBeans) {
		this.context = context;
		this.fansBeans = fansBeans;
	}

	@Override
	public int getCount() {
		return fansBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return fansBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FansListViewHolder viewHolder;
		FansBean fansBean = fansBeans.get(position);
		// A recycled row is reused only when it is a LinearLayout; any other view is replaced by a
		// freshly inflated row whose holder is stored as its tag, so getTag always yields a
		// FansListViewHolder.
		if (convertView != null && convertView instanceof LinearLayout) {
			viewHolder = (FansListViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.phone_room_fans_list_item, null);
			viewHolder = new FansListViewHolder();
			viewHolder.levelIcon = convertView.findViewById(R.id.iv_fans_level);
			viewHolder.picIcon = convertView.findViewById(R.id.iv_fans_pic);
			viewHolder.coinRankIcon = convertView.findViewById(R.id.iv_coin6rank);
			viewHolder.nameText = convertView.findViewById(R.id.tv_name);
			viewHolder.contributionText = convertView.findViewById(R.id.tv_contribution);
			viewHolder.levelText = convertView.findViewById(R.id.tv_fans_level);
			convertView.setTag(viewHolder);
		}
		
		// Every branch sets both icon and text visibility because a recycled row keeps the state
		// of the position it last showed.
		if (position == 0) {
			viewHolder.levelIcon.setVisibility(View.VISIBLE);
			viewHolder.levelText.setVisibility(View.GONE);
			viewHolder.levelIcon.setBackgroundResource(R.drawable.rooms_third_cup);
		} else {
			viewHolder.levelIcon.setVisibility(View.GONE);
			viewHolder.levelText.setVisibility(View.VISIBLE);
			// Positions 1 and 2 get the deep red rank number and later positions gray; the shown
			// number is one-based, so position 1 displays "2".
			if (position == 1 || position == 2) {
				viewHolder.levelText.setTextColor(context.getResources().getColor(R.color.deep_red));
			} else {
				viewHolder.levelText.setTextColor(context.getResources().getColor(R.color.deep_gray));
			}
			viewHolder.levelText.setText(String.valueOf(position + 1));
		}
		viewHolder.nameText.setText(fansBean.getUname());
		//贡献币
		String contribution = fansBean.getContribution();
		//财富图标
		String coin6Rank = fansBean.getCoin6rank();
		// The rank string must parse as an int before the fortune icon is chosen from the uid and
		// that level.
		int iCoin6Rank=Integer.parseInt(coin6Rank);
		FortuneImageUtils.showFortuneLevel(fansBean.getUid(), iCoin6Rank, viewHolder.coinRankIcon);
		// When the contribution is null or empty, the money value is shown in its place.
		if(TextUtils.isEmpty(contribution)) {
			contribution = fansBean.getMoney();
		}
		viewHolder.contributionText.setText(contribution);
		//图片头像
		ImageLoaderUtils.displayRoundedHead(viewHolder.picIcon, fansBean.getPicuser());
		return convertView;
	}

}
