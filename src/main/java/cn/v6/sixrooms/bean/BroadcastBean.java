/*
 * Notice sent to every room (typeID 102); rank is read from the content when fmt is 1.
 */
package cn.v6.sixrooms.bean;

/**
 * Carries one notice: its sender, receiver and content, plus a rank and a flag for it. The typeID
 * and time come from MessageBean, and the setters store values as given.
 */
public class BroadcastBean extends MessageBean {

	private String from;
	private String to;
	private String content;
	/**
	 * Defaults to false, and rank defaults to 0, until their setters run. Nothing here keeps the
	 * two in step, so rank can hold a value while the flag is false.
	 */
	private boolean rankFlag;
	private int rank;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
}
