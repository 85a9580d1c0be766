/*
 * Live show of a room.
 */
package cn.v6.sixrooms.bean;

public class LiveinfoBean {

	private String starttime;
	private String allgetnum;
	private String recordtype;
	private String videotype;
	private String largepic;

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getAllgetnum() {
		return allgetnum;
	}

	public void setAllgetnum(String allgetnum) {
		this.allgetnum = allgetnum;
	}

	public String getRecordtype() {
		return recordtype;
	}

	public void setRecordtype(String recordtype) {
		this.recordtype = recordtype;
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

	public void setLargepic(String largepic) {
		this.largepic = largepic;
	}
}
