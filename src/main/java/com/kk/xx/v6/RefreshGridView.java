/*
 * Pages a RecyclerView grid by category: initView sets the category and jumps to the top, and
 * scrolling past the bottom asks the listener to load more for that category.
 */
package com.kk.xx.v6;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The room grid: asks its OnLoadListener for the next page of the current category at the bottom of the scroll. */
public class RefreshGridView extends RecyclerView {

	public enum Quest_Method {
		ALL, HAO_SHEN_YIN, JIN_BAO, GAO_XIAO, LAO_KE
	}

	public interface OnLoadListener {
		void onLoad(Quest_Method quest_Method);
	}

	private OnLoadListener mOnLoadListener;
	private Quest_Method mQuestMethod = Quest_Method.ALL;

	public RefreshGridView(Context context) {
		super(context);
	}

	public RefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Switching category resets the scroll position, so the next page request carries the new
	 * category.
	 */
	public void initView(Activity activity, Quest_Method quest_Method) {
		mQuestMethod = quest_Method;
		scrollToPosition(0);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		// Fires only on a downward scroll once the grid cannot scroll further down; every such
		// scroll callback calls onLoad again, so several calls can come for one page.
		if (dy > 0 && !canScrollVertically(1) && mOnLoadListener != null) {
			mOnLoadListener.onLoad(mQuestMethod);
		}
	}
}
