/*
 * An entry of the room's more menu.
 */
package cn.v6.sixrooms.bean;

import android.graphics.drawable.Drawable;

/**
 * Holds a menu entry's name, icon and menuFlag, all set together by the constructor. Only the name
 * has a setter afterwards.
 */
public class MoreItemBean {

	private String name;
	private Drawable drawable;
	private int menuFlag;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	/**
	 * menuFlag is an int whose meaning is not fixed here; the code that reads it decides what each
	 * value does.
	 */
	public int getMenuFlag() {
		return menuFlag;
	}

	public MoreItemBean(String name, Drawable drawable, int menuFlag) {
		this.name = name;
		this.drawable = drawable;
		this.menuFlag = menuFlag;
	}
}
