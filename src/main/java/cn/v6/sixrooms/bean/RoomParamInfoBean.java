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

	public void setSofa(Map<String,SofaBean> sofa) {
		this.sofa = sofa;
	}

	public String getPubchat() {
		return pubchat;
	}

	public void setPubchat(String pubchat) {
		this.pubchat = pubchat;
	}
}
