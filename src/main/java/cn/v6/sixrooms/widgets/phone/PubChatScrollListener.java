/*
 * Shows the scroll-to-bottom button while the list is away from its end and reports each state to
 * the progress listener.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.AbsListView;

class PubChatScrollListener implements AbsListView.OnScrollListener {
	final PubChatView view;

	PubChatScrollListener(PubChatView view) {
		this.view=view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// not at the bottom: show the scroll-to-bottom button
		if ((firstVisibleItem + visibleItemCount) < (totalItemCount - 1)) {
			this.view.scrollToBottomView.setVisibility(View.VISIBLE);
			if(this.view.listener!=null){
				this.view.listener.onProgress(View.VISIBLE);
			}
		} else {
			this.view.scrollToBottomView.setVisibility(View.GONE);
			if(this.view.autoScrollEnabled&&this.view.listener!=null){
				this.view.listener.onFinish();
				this.view.autoScrollEnabled=false;
			}
			if(this.view.listener!=null){
				this.view.listener.onProgress(View.GONE);
			}
		}

	}

}
