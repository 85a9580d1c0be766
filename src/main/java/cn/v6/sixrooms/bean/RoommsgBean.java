/*
 * One line of the room's chat list, built from the socket events.
 */
package cn.v6.sixrooms.bean;

/**
 * Each field starts unset: the strings and beans as null, driver and rank as 0 and rankFlag as
 * false, so a reader must check a field before using it.
 */
public class RoommsgBean {

	private String typeID;
	private String content;
	private String fid;
	private String frid;
	private String from;
	private String to;
	private String toid;
	private String torid;
	private String priv;
	private String prop;
	/**
	 * chatMode can be set but has no getter in this class, so nothing shown here reads it back.
	 */
	private String chatMode;
	private String customRuid;
	private int driver;
	private BadgeBean badgeBean;
	/**
	 * rankFlag and rank are independent: neither setter touches the other, so rank keeps whatever
	 * value it was given whatever rankFlag says.
	 */
	private boolean rankFlag;
	private int rank;
	/**
	 * The setters store the given bean objects themselves, so later changes made to those objects
	 * show through this line.
	 */
	private GiftItemBean giftItemBean;
	private OnHeadlineBeans headlineBeans;
	/**
	 * tm is always kept as text, whichever of the two setters filled it.
	 */
	private String tm;

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFrid() {
		return frid;
	}

	public void setFrid(String frid) {
		this.frid = frid;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getToid() {
		return toid;
	}

	public void setToid(String toid) {
		this.toid = toid;
	}

	public String getTorid() {
		return torid;
	}

	public void setTorid(String torid) {
		this.torid = torid;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public void setChatMode(String chatMode) {
		this.chatMode = chatMode;
	}

	public String getCustomRuid() {
		return customRuid;
	}

	public void setCustomRuid(String customRuid) {
		this.customRuid = customRuid;
	}

	public int getDriver() {
		return driver;
	}

	public void setDriver(int driver) {
		this.driver = driver;
	}

	public BadgeBean getBadgeBean() {
		return badgeBean;
	}

	public void setBadgeBean(BadgeBean badgeBean) {
		this.badgeBean = badgeBean;
	}

	public boolean isRankFlag() {
		return rankFlag;
	}

	public void setRankFlag(boolean rankFlag) {
		this.rankFlag = rankFlag;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public GiftItemBean getGiftItemBean() {
		return giftItemBean;
	}

	public void setGiftItemBean(GiftItemBean giftItemBean) {
		this.giftItemBean = giftItemBean;
	}

	public OnHeadlineBeans getHeadlineBeans() {
		return headlineBeans;
	}

	public void setHeadlineBeans(OnHeadlineBeans headlineBeans) {
		this.headlineBeans = headlineBeans;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	/**
	 * Stores the number's decimal text: setTm(1500L) leaves getTm() returning "1500". A later call
	 * of either setter overwrites the earlier value.
	 */
	public void setTm(long tm) {
		this.tm = String.valueOf(tm);
	}
}
