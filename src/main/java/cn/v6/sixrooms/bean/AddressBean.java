/*
 * A chat server address, from a "host:port" entry of an address list.
 */
package cn.v6.sixrooms.bean;

public class AddressBean {

	private String address;
	private int port;

	/**
	 * Splits "host:port"; without a port, 0 is kept.
	 */
	public AddressBean(String hostPort) {
		int colon = hostPort.lastIndexOf(':');
		if (colon < 0) {
			address = hostPort;
		} else {
			address = hostPort.substring(0, colon);
			port = Integer.parseInt(hostPort.substring(colon + 1).trim());
		}
	}

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}
}
