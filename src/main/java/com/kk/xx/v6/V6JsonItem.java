package com.kk.xx.v6;

import java.util.ArrayList;

/** The platform's live-list reply: one page of rooms. */
public class V6JsonItem {
	private ArrayList<V6Item> roomList;

	public ArrayList<V6Item> getRoomList() {
		return roomList;
	}
}
