/*
 * One song of a song list.
 */
package cn.v6.sixrooms.bean;

public class SubLiveListBean {

	private String uid;
	private String mscName;
	private String mscFirst;
	/**
	 * salias can be set but has no getter here, so nothing in this class reads it back.
	 */
	private String salias;
	/**
	 * status is an int, so an unset song reads 0, and a reader cannot tell that apart from a
	 * status of 0.
	 */
	private int status;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMscName() {
		return mscName;
	}

	public void setMscName(String mscName) {
		this.mscName = mscName;
	}

	public String getMscFirst() {
		return mscFirst;
	}

	public void setMscFirst(String mscFirst) {
		this.mscFirst = mscFirst;
	}

	public void setSalias(String salias) {
		this.salias = salias;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
