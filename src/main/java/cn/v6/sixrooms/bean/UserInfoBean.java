/*
 * A user of the room.
 */
package cn.v6.sixrooms.bean;

public class UserInfoBean {

	private String uid;
	private String urid;
	private String uname;
	private String priv;
	private String userpic;
	private String flag;
	/**
	 * isfollow has a getter only, so it stays null unless filled directly.
	 */
	private String isfollow;
	/**
	 * wealthLevel, isGodPic and anchorLevel have getters only, so each reads 0 unless filled by
	 * code that writes fields directly.
	 */
	private int wealthLevel;
	private int isGodPic;
	private int anchorLevel;
	/**
	 * The four long fields also have no setters and keep 0 unless filled directly.
	 */
	private long coin6late;
	private long coinstep;
	private long wealtlate;
	private long wealthstep;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUrid() {
		return urid;
	}

	public void setUrid(String urid) {
		this.urid = urid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public int getIsGodPic() {
		return isGodPic;
	}

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public long getCoin6late() {
		return coin6late;
	}

	public long getCoinstep() {
		return coinstep;
	}

	public long getWealtlate() {
		return wealtlate;
	}

	public long getWealthstep() {
		return wealthstep;
	}

	/**
	 * userIdentity is derived rather than read with the rest: it stays 0 until analyze runs, and
	 * setPriv does not update it, so analyze must be called again after each change of priv.
	 */
	private int userIdentity;

	/**
	 * Derives the identity from priv, the numeric privilege code: 7, 8 and 9 are admins (9 special),
	 * 3 and 5 anchors. A priv that is not a number counts as 0.
	 */
	public void analyze() {
		try {
			// parseInt does not trim, so a priv of " 7" gives 0 while "7" gives 7; a null priv
			// also lands in the catch, because parseInt throws NumberFormatException for null.
			userIdentity = Integer.parseInt(priv);
		} catch (NumberFormatException e) {
			userIdentity = 0;
		}
	}

	public int getUserIdentity() {
		return userIdentity;
	}
}
