/*
 * Everything the room screen loads about a room.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Only wrapUserInfo and roomManager can be set through methods; every other field has only a
 * getter and stays null (0 for isBirth) unless it is filled directly.
 */
public class WrapRoomInfo {

	private RoominfoBean roominfoBean;
	private LiveinfoBean liveinfoBean;
	private WrapUserInfo wrapUserInfo;
	/**
	 * Public and private chat lines sit in two separate lists, each returned by reference, so
	 * adding to one changes what later readers of that getter see.
	 */
	private ArrayList<RoommsgBean> publicRoommsgBeans;
	private ArrayList<RoommsgBean> privateRoommsgBeans;
	private RoomParamInfoBean roomParamInfoBean;
	private TalentFloatBean talentFloat;
	private String talentFinal;
	private int isBirth;
	private List<UserInfoBean> giftUserConf;
	/**
	 * roomManager can be set but has no getter here, so nothing in this class reads it back.
	 */
	private boolean roomManager;

	public RoominfoBean getRoominfoBean() {
		return roominfoBean;
	}

	public LiveinfoBean getLiveinfoBean() {
		return liveinfoBean;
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

	public ArrayList<RoommsgBean> getPrivateRoommsgBeans() {
		return privateRoommsgBeans;
	}

	public RoomParamInfoBean getRoomParamInfoBean() {
		return roomParamInfoBean;
	}

	public TalentFloatBean getTalentFloat() {
		return talentFloat;
	}

	public String getTalentFinal() {
		return talentFinal;
	}

	public int getIsBirth() {
		return isBirth;
	}

	public List<UserInfoBean> getGiftUserConf() {
		return giftUserConf;
	}

	public void setRoomManager(boolean roomManager) {
		this.roomManager = roomManager;
	}
}
