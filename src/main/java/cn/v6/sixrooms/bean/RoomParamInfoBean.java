/*
 * Room parameters: the sofa seats and public chat setting.
 */
package cn.v6.sixrooms.bean;

import java.util.Map;

public class RoomParamInfoBean {

	private Map<String,SofaBean> sofa;
	private String pubchat;

	public Map<String,SofaBean> getSofa() {
		return sofa;
	}

	public String getPubchat() {
		return pubchat;
	}
}
