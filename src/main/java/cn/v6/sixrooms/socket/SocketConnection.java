/*
 * A TCP connection to a chat or IM server. connect() opens it on a thread of its own, writes the
 * login frame first (the login command if one was set, else a "login" frame whose body is the auth
 * text) and then every frame given to send or waitFor, in order. Each line read is parsed as a
 * SocketRawMessage (framing there) and handed to the listener as a SocketEvent on the reader
 * thread, after a "connected" event once the connection is up. Frames sent before that wait in the
 * queue. A connection lost by the server ends both threads and is reported as a "disconnected"
 * event; close() ends them from this side.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.common.Logger;
import cn.v6.sixrooms.socket.core.SocketRawMessage;
import cn.v6.sixrooms.socket.core.SocketUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SocketConnection {

	private static final String TAG = "SocketConnection";
	private String host;
	private int port;
	private SocketRawMessage loginCommand;
	private String authKey;
	private String sessionKey;
	private String socketType;
	private int timeout;
	private SocketListener listener;
	private final LinkedBlockingQueue<Object[]> queue = new LinkedBlockingQueue<Object[]>();
	private volatile Socket socket;
	private volatile boolean closed;
	private volatile boolean ended;
	private Thread writer;

	public void setHost(String host) {
		this.host = host;
	}

	public void setAddress(String address) {
		setHost(address);
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setLoginCommand(SocketRawMessage loginCommand) {
		this.loginCommand = loginCommand;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setSocketType(String socketType) {
		this.socketType = socketType;
	}

	/**
	 * Connect timeout, and how long waitFor waits for its frame to be written, in ms.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setListener(SocketListener listener) {
		this.listener = listener;
	}

	/**
	 * The server this connection talks to, as "host:port".
	 */
	public String getAddressUrl() {
		return host + ":" + port;
	}

	public void connect() {
		writer = new Thread(new Runnable() {
			@Override
			public void run() {
				runWriter();
			}
		}, TAG + "-" + socketType);
		writer.start();
	}

	public void send(SocketRawMessage message) throws InterruptedException {
		queue.put(new Object[] { message, null });
	}

	/**
	 * Sends the frame and waits until it was written, at most the timeout; a connection that has
	 * ended doesn't wait.
	 */
	public void waitFor(SocketRawMessage message) throws InterruptedException {
		CountDownLatch written = new CountDownLatch(1);
		queue.put(new Object[] { message, written });
		long end = System.currentTimeMillis() + timeout;
		while (!ended && System.currentTimeMillis() < end && !written.await(50, TimeUnit.MILLISECONDS)) {
		}
	}

	public void close() {
		closed = true;
		if (writer != null) {
			writer.interrupt();
		}
		closeSocket();
	}

	private void closeSocket() {
		Socket s = socket;
		if (s != null) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void runWriter() {
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host, port), timeout);
			socket = s;
			if (closed) {
				closeSocket();
				return;
			}
			if (listener != null) {
				listener.onSocketEvent(new SocketEvent(new SocketRawMessage("connected", "", null)));
			}
			final BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			new Thread(new Runnable() {
				@Override
				public void run() {
					runReader(in);
				}
			}, TAG + "-read").start();
			OutputStream out = s.getOutputStream();
			write(out, loginCommand != null ? loginCommand : SocketRawMessage.encode("login", "", authKey));
			while (!closed) {
				Object[] item = queue.take();
				write(out, (SocketRawMessage) item[0]);
				if (item[1] != null) {
					((CountDownLatch) item[1]).countDown();
				}
			}
		} catch (InterruptedException e) {
			// closed
		} catch (IOException e) {
			Logger.info(TAG, "connection to " + getAddressUrl() + " ended: " + e.getMessage());
		} finally {
			ended = true;
			closeSocket();
		}
	}

	private void write(OutputStream out, SocketRawMessage message) throws IOException {
		out.write((message.toLine() + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	private void runReader(BufferedReader in) {
		try {
			String line;
			while ((line = in.readLine()) != null) {
				SocketRawMessage message = SocketRawMessage.parse(line);
				if (message != null && listener != null) {
					listener.onSocketEvent(new SocketEvent(message));
				}
			}
		} catch (IOException e) {
			// closed
		}
		if (writer != null) {
			writer.interrupt();
		}
		if (!closed && listener != null) {
			listener.onSocketEvent(new SocketEvent(new SocketRawMessage("disconnected", "", null)));
		}
	}
}
