/*
 * Keeps the fetched IM and chat server lists ("host:port" entries) and hands out their addresses
 * in turn, so a reconnect tries the next server.
 */
package cn.v6.sixrooms.socket.core;

import cn.v6.sixrooms.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class SocketAddressManager {

	private static final SocketAddressManager INSTANCE = new SocketAddressManager();
	private List<String> imAddresses;
	private List<String> chatAddresses;
	private int imIndex;
	private int chatIndex;

	public static SocketAddressManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The IM list, or null until one was fetched.
	 */
	public synchronized List<String> getImAddresses() {
		return imAddresses;
	}

	public synchronized void setImAddresses(List<String> list) {
		imAddresses = new ArrayList<String>(list);
		imIndex = 0;
	}

	public void setImHosts(List<String> list) {
		setImAddresses(list);
	}

	public synchronized void setChatAddresses(List<String> list) {
		chatAddresses = new ArrayList<String>(list);
		chatIndex = 0;
	}

	public void setChatHosts(List<String> list) {
		setChatAddresses(list);
	}

	public synchronized AddressBean getImAddress() {
		return new AddressBean(imAddresses.get(imIndex++ % imAddresses.size()));
	}

	public synchronized AddressBean getChatAddress() {
		return new AddressBean(chatAddresses.get(chatIndex++ % chatAddresses.size()));
	}
}
