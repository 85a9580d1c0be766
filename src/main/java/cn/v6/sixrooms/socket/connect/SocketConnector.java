/*
 * Looks up server addresses for one socket and then opens a SocketConnection with them. connect
 * starts an AddressFetcher whose AddressCallback later calls connectWithAddresses with the fetched
 * host list. That method stores the hosts in SocketAddressManager, takes one address back, and
 * then configures and connects the client. stop sends a quit command and closes whatever client
 * was created; addresses that come after stop open none.
 */
package cn.v6.sixrooms.socket.connect;

import cn.v6.sixrooms.bean.AddressBean;
import cn.v6.sixrooms.engine.AddressFetcher;
import cn.v6.sixrooms.socket.SocketConnection;
import cn.v6.sixrooms.socket.core.SocketAddressManager;
import cn.v6.sixrooms.socket.core.SocketUtils;

import java.util.List;

public class SocketConnector{
	private String uid;
	private String clientType;
	private String socketType;
	private String authKey;
	private SocketConnection client;
	private boolean stopped;
	public SocketConnector(String uid, String authkey, String protocolVersion,String type) {
		this.uid = uid;
		this.authKey = authkey;
		// The protocol version is stored as clientType and is used later for the chat list fetch
		// and the login command.
		this.clientType = protocolVersion;
		socketType = type;
	}
	
	public void connect(){
		SocketAddressManager.getInstance();
		AddressFetcher fetcher=new AddressFetcher(new AddressCallback(this));
		if("IM_SOCKET".equals(socketType)){
			fetcher.fetchImList(uid);
		}else{
			fetcher.fetchChatList(clientType);
		}
	}
	
	/**
	 * The branch follows the socketType argument, while setSocketType below uses the field set in
	 * the constructor.
	 */
	public synchronized void connectWithAddresses(List<String> list,String socketType){
		if (stopped)
			return;
		AddressBean address = null;
		SocketAddressManager socketAddressManager=SocketAddressManager.getInstance();
		if("IM_SOCKET".equals(socketType)){
			socketAddressManager.setImHosts(list);
			address=socketAddressManager.getImAddress();
		}else{
			socketAddressManager.setChatHosts(list);
			address=socketAddressManager.getChatAddress();
		}
		client = new SocketConnection();
		client.setHost(address.getAddress());
		client.setPort(address.getPort());
		client.setLoginCommand(SocketUtils.createLoginCommand(uid, authKey, clientType));
		client.setAuthKey(authKey);
		client.setSocketType(this.socketType);
		client.setTimeout(18000);
		client.connect();
	}
	
	
	public synchronized void stop(){
		stopped = true;
		if(client != null){
			try {
				client.send(SocketUtils.createQuitCommand());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}finally{
				client.close();
			}
		}
	}
}
