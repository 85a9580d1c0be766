/*
 * Fills MyPropActivity's prop list from a loaded result, or reports failure by dialog or toast.
 * All three paths hide the loading indicator first.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.engine.PropListCallback;

import java.util.List;

 class MyPropListCallbackImpl implements PropListCallback {
	MyPropListCallbackImpl(MyPropActivity activity) {
		this.activity = activity;
	}

	final MyPropActivity activity;

	@Override
	public void onPropsLoaded(List<PropBean> beanList) {
		MyPropActivity.setLoadingVisibility(activity, View.GONE, "");
		// An empty list shows emptyView, but setData still runs, so earlier items are replaced by
		// the empty list.
		if (beanList.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.emptyView.setVisibility(View.GONE);
		}
		activity.propAdapter.setData(beanList);
	}

	@Override
	public void onPropsFailed(String title, String content) {
		MyPropActivity.setLoadingVisibility(activity, View.GONE, "");
		MyPropActivity.showErrorDialog(activity, title, content);
	}

	@Override
	public void onPropsErrorCode(int errorCode) {
		MyPropActivity.setLoadingVisibility(activity, View.GONE, "");
		activity.showErrorToast(errorCode);
	}
}
