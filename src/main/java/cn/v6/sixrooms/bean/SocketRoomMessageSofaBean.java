/*
 * Sofa change (typeID 109), Gson of the whole message.
 */
package cn.v6.sixrooms.bean;

public class SocketRoomMessageSofaBean extends MessageBean {

	private SofaBean content;

	public SofaBean getContent() {
		return content;
	}

	public void setContent(SofaBean content) {
		this.content = content;
	}
}
