/*
 * A pull-to-refresh container around a list (its child in the layout): pulling the list down from
 * its top shows the header and, past the threshold, asks the header listener to refresh; pulling up
 * from its end does the same with the footer while the refresh mode allows loading more. Each
 * stays shown until its refresh is reported complete.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.ScreenUtils;

/**
 * Its first child in the layout must be an AbsListView. onFinishInflate puts a header above that
 * list and a divider line and footer below it.
 */
public class ReplyWeiBoListView extends LinearLayout {
	private static final int NONE = 0, HEADER = 1, FOOTER = 2;
	/**
	 * Smallest move, in pixels, before a pull is recognised, taken from the platform's touch slop.
	 */
	private final int touchSlop;
	/**
	 * The pull distance, 48 dp in pixels, that a release must reach to start a refresh.
	 */
	private final int threshold;
	private TextView header;
	private TextView footer;
	private View footLine;
	private AbsListView list;
	private ReplyWeiBoHeaderRefreshListener headerListener;
	private ReplyWeiBoFooterRefreshListener footerListener;
	private boolean loadMore = true;
	private float downY;
	/**
	 * Which label the current gesture drives. It is reset on each down and after each up or
	 * cancel.
	 */
	private int pulling = NONE;
	/**
	 * Set when a refresh starts. While it is true no new pull is detected, until either complete
	 * call clears it.
	 */
	private boolean refreshing;

	public ReplyWeiBoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = ScreenUtils.dpToPx(48);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the header is added, while the list is still child 0.
		list = (AbsListView) getChildAt(0);
		header = label(R.string.pull_header_hint);
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 lets the list take the space left over by the header, line and
		// footer.
		LayoutParams fill = (LayoutParams) list.getLayoutParams();
		fill.height = 0;
		fill.weight = 1;
		footLine = new View(getContext());
		footLine.setBackgroundColor(0xFFE0E0E0);
		addView(footLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		footer = label(R.string.pull_footer_hint);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView label(int text) {
		TextView label = new TextView(getContext());
		label.setText(text);
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8));
		label.setVisibility(GONE);
		return label;
	}

	public View getFoot_line() {
		return footLine;
	}

	/** Whether pulling up at the end of the list loads more. */
	public void setRefreshMode(boolean loadMore) {
		this.loadMore = loadMore;
	}

	public void setOnHeaderRefreshListener(ReplyWeiBoHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(ReplyWeiBoFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		header.setVisibility(GONE);
		header.setText(R.string.pull_header_hint);
		refreshing = false;
	}

	public void onFooterRefreshComplete() {
		footer.setVisibility(GONE);
		refreshing = false;
	}

	/**
	 * An empty list counts as at the top. Otherwise the first row shown must be row 0, with its
	 * top not above the list's top edge.
	 */
	private boolean atTop() {
		return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
	}

	/**
	 * The list is at its end when empty, or when the last row shown is the adapter's last and its
	 * bottom fits within the list's height.
	 */
	private boolean atEnd() {
		int count = list.getChildCount();
		return count == 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(count - 1).getBottom() <= list.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Each gesture starts fresh from its down point.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = NONE;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
			float dy = event.getY() - downY;
			// A downward move of more than the touch slop at the top claims the header; an upward
			// one at the end claims the footer, but only while loadMore is on. Once claimed, the
			// gesture is intercepted and the rest goes to onTouchEvent.
			if (dy > touchSlop && atTop()) {
				pulling = HEADER;
			} else if (dy < -touchSlop && loadMore && atEnd()) {
				pulling = FOOTER;
			}
		}
		return pulling != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Distance from the down point without sign, since pulling already fixes the direction.
		float dy = Math.abs(event.getY() - downY);
		TextView shown = pulling == HEADER ? header : pulling == FOOTER ? footer : null;
		if (shown == null) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			shown.setVisibility(VISIBLE);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Only a real release past the threshold refreshes. For example, with a threshold of
			// 144 px, a release 150 px away refreshes, while 100 px or a cancel hides the label.
			if (dy >= threshold && event.getAction() == MotionEvent.ACTION_UP) {
				refreshing = true;
				shown.setVisibility(VISIBLE);
				if (pulling == HEADER) {
					header.setText(R.string.pull_header_refreshing);
					if (headerListener != null) {
						headerListener.onReplyRefresh(this);
					}
				} else if (footerListener != null) {
					// The footer keeps its text. Only the header switches to its refreshing text,
					// which onHeaderRefreshComplete restores.
					footerListener.onReplyRefresh(this);
				}
			} else {
				shown.setVisibility(GONE);
			}
			// The label stays shown while refreshing; the complete call hides it and clears
			// refreshing.
			pulling = NONE;
		}
		return true;
	}
}
