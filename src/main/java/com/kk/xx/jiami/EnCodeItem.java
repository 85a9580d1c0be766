/*
 * Holds one encrypted video's file path; two items are equal when their paths are equal.
 */
package com.kk.xx.jiami;

/**
 * 加密视频的记录项
 *
 */
public class EnCodeItem {
	//路径
	private String path;
	public String getPath() {
		return path;
	}

	public EnCodeItem(String path) {
		this.path = path;
	}
	
	/**
	 * Path equality lets ArrayList.contains in EnCodeUtils find an item from a fresh instance; any
	 * other type falls back to identity.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof EnCodeItem){
			EnCodeItem item = (EnCodeItem)o;
			return this.path.equals(item.path);
		}else{
			return super.equals(o);
		}
	}
}
