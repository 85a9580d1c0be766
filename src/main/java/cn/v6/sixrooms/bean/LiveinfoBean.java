/*
 * Live show of a room.
 */
package cn.v6.sixrooms.bean;

/**
 * Holds five strings about a room's live show. Only videotype has a setter, so the other four must
 * be filled without setters.
 */
public class LiveinfoBean {

	private String starttime;
	private String allgetnum;
	private String recordtype;
	private String videotype;
	private String largepic;

	public String getStarttime() {
		return starttime;
	}

	public String getAllgetnum() {
		return allgetnum;
	}

	public String getRecordtype() {
		return recordtype;
	}

	public String getVideotype() {
		return videotype;
	}

	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}

	public String getLargepic() {
		return largepic;
	}
}
