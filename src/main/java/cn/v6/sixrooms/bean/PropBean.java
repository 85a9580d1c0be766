/*
 * A prop the user holds: id, name and days left (num).
 */
package cn.v6.sixrooms.bean;

public class PropBean {

	private String id;
	private String name;
	private String num;
	/** "1" for the car the user shows. */
	private String state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
