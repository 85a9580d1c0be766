/*
 * Receives the parsed gift inventory list, null for a non-success flag, or an error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.RepertoryBean;

import java.util.ArrayList;

public interface RepertoryCallback {
	public void onRepertoryLoaded(ArrayList<RepertoryBean> repertoryBeans);
	public void onError(int errorCode);
}
