/*
 * A row of tabs over a ViewPager, one per run of pages with the same title (the gift chooser's
 * groups): a tap turns the pager to the tab's first page, and a turned page marks its tab.
 */
package cn.v6.sixrooms.widgets.phone.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabPageIndicator extends HorizontalScrollView {

	private final LinearLayout tabs;
	/**
	 * For each tab, the index of its first page, in ascending order; tab i covers the pages from
	 * firstPages[i] up to the page before firstPages[i + 1].
	 */
	private final List<Integer> firstPages = new ArrayList<Integer>();
	private ViewPager pager;
	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			select(tabOf(position));
		}
	};

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		tabs.removeAllViews();
		firstPages.clear();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Only adjacent pages with equal titles merge: titles A, A, B, B, B, C give firstPages
			// [0, 2, 5] and three tabs, while A, B, A also gives three tabs.
			if (i > 0 && TextUtils.equals(adapter.getPageTitle(i), adapter.getPageTitle(i - 1))) {
				continue;
			}
			// tab is held in a final local so each click listener keeps its own tab number.
			final int tab = firstPages.size();
			firstPages.add(i);
			TextView title = new TextView(getContext());
			title.setText(adapter.getPageTitle(i));
			title.setGravity(Gravity.CENTER);
			title.setPadding(24, 0, 24, 0);
			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(tab);
				}
			});
			tabs.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Removing first keeps a repeated setViewPager from registering the listener twice.
		viewPager.removeOnPageChangeListener(pageListener);
		viewPager.addOnPageChangeListener(pageListener);
		select(tabOf(viewPager.getCurrentItem()));
	}

	/** Turns the pager to the first page of tab item. */
	public void setCurrentItem(int item) {
		// setViewPager must have run first, since pager is read here; a tab number past the last
		// tab is ignored.
		if (item < firstPages.size()) {
			pager.setCurrentItem(firstPages.get(item));
			select(item);
		}
	}

	/**
	 * Walks forward while the next tab starts at or before page: with [0, 2, 5], page 3 gives tab
	 * 1 and page 7 gives tab 2; with no tabs it returns 0.
	 */
	private int tabOf(int page) {
		int tab = 0;
		while (tab + 1 < firstPages.size() && firstPages.get(tab + 1) <= page) {
			tab++;
		}
		return tab;
	}

	private void select(int tab) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView title = (TextView) tabs.getChildAt(i);
			title.setSelected(i == tab);
			title.setTextColor(i == tab ? 0xFFFFFFFF : 0xFF9E9E9E);
		}
	}
}
