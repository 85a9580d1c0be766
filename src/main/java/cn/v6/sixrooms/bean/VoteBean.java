/*
 * Vote counts (typeID 810).
 */
package cn.v6.sixrooms.bean;

public class VoteBean extends MessageBean {

	/**
	 * The four counts have setters but no getters in this class, so nothing shown here reads them
	 * back; each starts at 0.
	 */
	private int votenum;
	private int votetop;
	private int giftnum;
	private int gifttop;

	public void setVotenum(int votenum) {
		this.votenum = votenum;
	}

	public void setVotetop(int votetop) {
		this.votetop = votetop;
	}

	public void setGiftnum(int giftnum) {
		this.giftnum = giftnum;
	}

	public void setGifttop(int gifttop) {
		this.gifttop = gifttop;
	}
}
