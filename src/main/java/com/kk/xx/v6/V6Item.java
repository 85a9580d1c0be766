package com.kk.xx.v6;

/** One live room of the platform's live list. */
public class V6Item {
	private String rid;
	private String username;
	private String pospic;
	private String count;

	public String getRid() {
		return rid;
	}

	public String getUsername() {
		return username;
	}

	public String getPospic() {
		return pospic;
	}

	public String getCount() {
		return count;
	}
}
