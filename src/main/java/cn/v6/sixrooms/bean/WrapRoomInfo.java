/*
 * Everything the room screen loads about a room.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;
import java.util.List;

public class WrapRoomInfo {

	private RoominfoBean roominfoBean;
	private LiveinfoBean liveinfoBean;
	private WrapUserInfo wrapUserInfo;
	private ArrayList<RoommsgBean> publicRoommsgBeans;
	private ArrayList<RoommsgBean> privateRoommsgBeans;
	private RoomParamInfoBean roomParamInfoBean;
	private TalentFloatBean talentFloat;
	private String talentFinal;
	private int isBirth;
	private List<UserInfoBean> giftUserConf;
	private boolean roomManager;

	public RoominfoBean getRoominfoBean() {
		return roominfoBean;
	}

	public void setRoominfoBean(RoominfoBean roominfoBean) {
		this.roominfoBean = roominfoBean;
	}

	public LiveinfoBean getLiveinfoBean() {
		return liveinfoBean;
	}

	public void setLiveinfoBean(LiveinfoBean liveinfoBean) {
		this.liveinfoBean = liveinfoBean;
	}

	public WrapUserInfo getWrapUserInfo() {
		return wrapUserInfo;
	}

	public void setWrapUserInfo(WrapUserInfo wrapUserInfo) {
		this.wrapUserInfo = wrapUserInfo;
	}

	public ArrayList<RoommsgBean> getPublicRoommsgBeans() {
		return publicRoommsgBeans;
	}

	public void setPublicRoommsgBeans(ArrayList<RoommsgBean> publicRoommsgBeans) {
		this.publicRoommsgBeans = publicRoommsgBeans;
	}

	public ArrayList<RoommsgBean> getPrivateRoommsgBeans() {
		return privateRoommsgBeans;
	}

	public void setPrivateRoommsgBeans(ArrayList<RoommsgBean> privateRoommsgBeans) {
		this.privateRoommsgBeans = privateRoommsgBeans;
	}

	public RoomParamInfoBean getRoomParamInfoBean() {
		return roomParamInfoBean;
	}

	public void setRoomParamInfoBean(RoomParamInfoBean roomParamInfoBean) {
		this.roomParamInfoBean = roomParamInfoBean;
	}

	public TalentFloatBean getTalentFloat() {
		return talentFloat;
	}

	public void setTalentFloat(TalentFloatBean talentFloat) {
		this.talentFloat = talentFloat;
	}

	public String getTalentFinal() {
		return talentFinal;
	}

	public void setTalentFinal(String talentFinal) {
		this.talentFinal = talentFinal;
	}

	public int getIsBirth() {
		return isBirth;
	}

	public void setIsBirth(int isBirth) {
		this.isBirth = isBirth;
	}

	public List<UserInfoBean> getGiftUserConf() {
		return giftUserConf;
	}

	public void setGiftUserConf(List<UserInfoBean> giftUserConf) {
		this.giftUserConf = giftUserConf;
	}

	public boolean isRoomManager() {
		return roomManager;
	}

	public void setRoomManager(boolean roomManager) {
		this.roomManager = roomManager;
	}
}
