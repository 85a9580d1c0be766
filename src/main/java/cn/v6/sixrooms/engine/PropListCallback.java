/*
 * Outcome of loading the props the signed-in user holds: the list, a failure with its title and
 * content, or an error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.PropBean;

import java.util.List;

public interface PropListCallback {
	public void onPropsLoaded(List<PropBean> beanList);

	public void onPropsFailed(String title, String content);

	public void onPropsErrorCode(int errorCode);
}
