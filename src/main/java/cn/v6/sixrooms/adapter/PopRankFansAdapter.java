/*
 * Binds a caller-supplied list of FansBean entries to ranked rows through BaseAdapter. getView
 * reuses the PopRankFansViewHolder stored in a recycled row's tag or inflates a new row. It then
 * shows a medal icon for the top three positions or a one-based rank number below them, followed
 * by name and contribution. The list is held by reference, not copied.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.FansBean;

import java.util.List;

public class PopRankFansAdapter extends BaseAdapter {
	private Context context;
	private List<FansBean> fansBeans;

	public PopRankFansAdapter(Context context, List<FansBean> fansBeans) {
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
		PopRankFansViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (PopRankFansViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.pop_rank_fans_item,
					null);
			viewHolder = new PopRankFansViewHolder();
			viewHolder.rankIcon = convertView
					.findViewById(R.id.iv_rank);
			viewHolder.rankText = convertView
					.findViewById(R.id.tv_rank);
			viewHolder.nameText = convertView
					.findViewById(R.id.tv_name);
			viewHolder.coinText = convertView
					.findViewById(R.id.tv_coin6);
			viewHolder.divider = convertView.findViewById(R.id.division);
			convertView.setTag(viewHolder);
		}
		// Reset to visible on every bind, since a recycled row may have had its divider hidden as
		// the first row.
		viewHolder.divider.setVisibility(View.VISIBLE);
		// Positions 0 to 2 map to the first, second and third rank icons and hide the rank text;
		// only position 0 also hides the divider.
		if (position < 3) {
			viewHolder.rankIcon.setVisibility(View.VISIBLE);
			int rankIconId = R.drawable.v6_ic_pop_rank_1;
			switch (position) {
			case 0:
				rankIconId = R.drawable.v6_ic_pop_rank_1;
				viewHolder.divider.setVisibility(View.GONE);
				break;
			case 1:
				rankIconId = R.drawable.v6_ic_pop_rank_2;
				break;
			case 2:
				rankIconId = R.drawable.v6_ic_pop_rank_3;
				break;

			default:
				break;
			}
			viewHolder.rankIcon.setBackgroundResource(rankIconId);
			viewHolder.rankText.setVisibility(View.GONE);
		} else {
			viewHolder.rankIcon.setVisibility(View.GONE);
			// Below the top three the rank is one-based, so position 3 shows "4".
			viewHolder.rankText.setVisibility(View.VISIBLE);
			viewHolder.rankText.setText(new StringBuilder(String
					.valueOf(position + 1)).toString());
		}
		FansBean fansBean = fansBeans.get(position);
		viewHolder.nameText.setText(fansBean.getUname());
		viewHolder.coinText.setText(fansBean.getContribution());
		
		return convertView;
	}

}
