/*
 * Outcome of loading the props the signed-in user holds: the list, a flag other than success with
 * its message, or an error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.PropBean;

import java.util.List;

public interface PropListCallback {
	public void onPropsLoaded(List<PropBean> beanList);

	public void onPropsFailed(String flag, String content);

	public void onPropsErrorCode(int errorCode);
}
