/**
 * Stand-in for SwiFTP's server screen: a button starts and stops an FTP server (Apache
 * FtpServer) that serves the storage to anonymous users on port PORT.
 */
package org.swiftp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.xx.player.R;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class ServerControlActivity extends Activity {
	public static final int PORT = 2121;
	private static FtpServer sServer;
	private TextView mStatus;
	private Button mButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ftp_title);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mStatus = new TextView(this);
		mButton = new Button(this);
		layout.addView(mStatus);
		layout.addView(mButton);
		setContentView(layout);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		showState(null);
	}

	private void toggle() {
		if (sServer != null) {
			sServer.stop();
			sServer = null;
			showState(null);
			return;
		}
		try {
			FtpServerFactory serverFactory = new FtpServerFactory();
			ListenerFactory listenerFactory = new ListenerFactory();
			listenerFactory.setPort(PORT);
			serverFactory.addListener("default", listenerFactory.createListener());
			BaseUser user = new BaseUser();
			user.setName("anonymous");
			user.setHomeDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
			user.setAuthorities(Collections.singletonList(new WritePermission()));
			serverFactory.getUserManager().save(user);
			FtpServer server = serverFactory.createServer();
			server.start();
			sServer = server;
			showState(null);
		} catch (Exception e) {
			showState(e);
		}
	}

	private void showState(Exception error) {
		if (error != null) {
			mStatus.setText(getString(R.string.ftp_failed) + error.getMessage());
		} else if (sServer != null) {
			mStatus.setText(getString(R.string.ftp_running) + "ftp://" + address() + ":" + PORT + " "
					+ Environment.getExternalStorageDirectory().getAbsolutePath());
		} else {
			mStatus.setText(R.string.ftp_stopped);
		}
		mButton.setText(sServer != null ? R.string.ftp_stop : R.string.ftp_start);
	}

	private static String address() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "127.0.0.1";
	}
}
