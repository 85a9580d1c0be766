/*
 * A picture on the platform: the address of its source (full size).
 */
package cn.v6.sixrooms.pojo;

public class NetPic {

	private String sourcepath;

	public String getSourcepath() {
		return sourcepath;
	}
}
