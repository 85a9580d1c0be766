/*
 * The gift chooser's pages: each gift group split into pages of PAGE_SIZE gifts (GiftPageView),
 * titled with the group's name (the bag's "背包"). A page's view is tagged with its position, as
 * the chooser finds pages by it.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.widgets.phone.GiftPageView;

import java.util.ArrayList;

public class ChooseGiftViewPageAdapter extends PagerAdapter {

	private static final int PAGE_SIZE = 8;
	private final Context context;
	private final ArrayList<WrapGiftItem> groups;
	private final ArrayList<GiftPageView> pages = new ArrayList<GiftPageView>();

	public ChooseGiftViewPageAdapter(Context context, ArrayList<WrapGiftItem> groups) {
		this.context = context;
		this.groups = groups;
		updateData();
	}

	/** Builds the pages anew from the groups. */
	public void updateData() {
		pages.clear();
		for (int type = 0; type < groups.size(); type++) {
			ArrayList<GiftItemBean> gifts = groups.get(type).getGiftItemBeans();
			int rows = Math.max(1, (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE);
			for (int i = 0; i < rows; i++) {
				GiftPageView page = new GiftPageView(context, gifts, type, i, rows, pages.size(), PAGE_SIZE);
				page.setLabel("11".equals(groups.get(type).getTag()) ? context.getString(R.string.gift_bag)
						: groups.get(type).getTagName());
				pages.add(page);
			}
		}
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pages.get(position).getView();
		view.setTag(position);
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).getLabel();
	}
}
