/*
 * Runs, for as long as the service lives, a UPnP control point, a local MediaServer device
 * registered in that control point's registry, and a small HTTP file server on the phone's Wi-Fi
 * address. A Browse on the MediaServer publishes the named file into mFiles and answers with DIDL
 * metadata whose resource URL points at the file server. The renderer then requests that URL, and
 * serveFile streams the file found in the same list. Clients bind to reach the control point
 * through LocalBinder, and onDestroy tears the three down in reverse order.
 */
package com.kk.xx.upnp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.Item;

/**
 * The app's UPnP service: the control point, the app's own media server, whose ContentDirectory answers
 * DlanActivity's Browse of VIDEO with the file it names, and a small HTTP server on the phone's address that
 * serves the files so published to the renderer.
 */
public class KxBeyondUpnpService extends Service {
    private static final String TAG = "KxBeyondUpnpService";

    private final IBinder mBinder = new LocalBinder();
    /**
     * Published files, where a file's index is its id in URLs; copy-on-write lets request threads
     * read while publish appends, and nothing here removes entries, so ids stay valid.
     */
    private final List<File> mFiles = new CopyOnWriteArrayList<File>();
    private ControlPoint mControlPoint;
    private MediaServer mMediaServer;
    private ServerSocket mFileServer;
    /**
     * Base URL of the file server, ending in a slash; it stays null when startup failed.
     */
    private String mFileServerUrl;

    public class LocalBinder extends Binder {
        public KxBeyondUpnpService getService() {
            return KxBeyondUpnpService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mControlPoint = new ControlPoint();
        try {
            InetAddress address = getLocalAddress();
            // Port 0 lets the system pick a free port, which is read back into the URL below; up
            // to 50 connections can wait.
            mFileServer = new ServerSocket(0, 50, address);
            mFileServerUrl = "http://" + address.getHostAddress() + ":" + mFileServer.getLocalPort() + "/";
            Thread accept = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Ends when onDestroy closes the socket: accept then throws, and the loop
                    // condition sees the socket closed.
                    while (!mFileServer.isClosed()) {
                        try {
                            final Socket socket = mFileServer.accept();
                            // One thread per connection, so a long file transfer does not hold up
                            // other requests.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    serveFile(socket);
                                }
                            }).start();
                        } catch (IOException e) {
                            // closed in onDestroy
                        }
                    }
                }
            }, "kx-file-server");
            accept.setDaemon(true);
            accept.start();
            mMediaServer = new MediaServer(address);
            mControlPoint.getRegistry().addDevice(mMediaServer);
        } catch (IOException e) {
            // On failure the control point still exists but no media server or file URL does, so
            // casting a local file cannot work.
            Log.e(TAG, "media server not started", e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if (mMediaServer != null) {
            mMediaServer.stop();
        }
        try {
            if (mFileServer != null) {
                mFileServer.close();
            }
        } catch (IOException e) {
            // already closed
        }
        // Shut down last, after the media server registered in its registry has been stopped.
        mControlPoint.shutdown();
        super.onDestroy();
    }

    public ControlPoint getControlPoint() {
        return mControlPoint;
    }

    /** The phone's Wi-Fi address, which the renderer reaches; loopback when Wi-Fi gives none. */
    private InetAddress getLocalAddress() throws IOException {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // WifiManager reports the IPv4 address as an int with the first octet in the lowest byte;
        // 0 means no address.
        int ip = wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return InetAddress.getLoopbackAddress();
        }
        // Low byte first: an int of 0x0101A8C0 becomes 192.168.1.1.
        return InetAddress.getByAddress(new byte[] {
                (byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
    }

    private static String getMimeType(File file) {
        String name = file.getName();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return mime == null ? "video/*" : mime;
    }

    /** GET /<id>/<name>: the bytes of the published file <id>. */
    private void serveFile(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String[] request = reader.readLine().split(" ");
            for (String line = reader.readLine(); line != null && line.length() > 0; line = reader.readLine()) {
                // headers: the whole file is sent
            }
            // "/3/movie.mp4" splits into "", "3" and "movie.mp4", so path[1] holds the id; the
            // name part is not checked.
            String[] path = request[1].split("/");
            File file = null;
            // The id must be all digits and below the list size; a digit run too large for int
            // throws, which is logged with no reply sent.
            if (path.length > 1 && path[1].matches("\\d+") && Integer.parseInt(path[1]) < mFiles.size()) {
                file = mFiles.get(Integer.parseInt(path[1]));
            }
            OutputStream out = socket.getOutputStream();
            if (file == null || !file.isFile()) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes("UTF-8"));
                return;
            }
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + getMimeType(file) + "\r\nContent-Length: "
                    + file.length() + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            // A HEAD request gets the same headers without the body.
            if (!"HEAD".equals(request[0])) {
                InputStream in = new FileInputStream(file);
                byte[] buf = new byte[8192];
                for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            out.flush();
        } catch (Exception e) {
            Log.w(TAG, "file request failed: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /**
     * Synchronized so two Browse calls for a new file cannot both append it; a file already
     * present keeps its first id.
     */
    private synchronized String publish(File file) {
        int id = mFiles.indexOf(file);
        if (id < 0) {
            mFiles.add(file);
            id = mFiles.size() - 1;
        }
        return String.valueOf(id);
    }

    /** The app's media server. DlanActivity hands the file's path in Filter and its duration (ms) in StartingIndex. */
    private class MediaServer extends LocalDevice {
        MediaServer(InetAddress address) throws IOException {
            super("urn:schemas-upnp-org:device:MediaServer:1", Build.MODEL, address,
                    KxSystemManager.CONTENT_DIRECTORY_SERVICE);
        }

        @Override
        protected void execute(ActionInvocation invocation) throws ActionException {
            // Only Browse is answered, with 401 otherwise, and only for ObjectID VIDEO with a
            // Filter naming an existing file, with 701 otherwise.
            if (!"Browse".equals(invocation.getActionName())) {
                throw new ActionException(401, "Invalid Action");
            }
            File file = new File(invocation.getInput("Filter"));
            if (!DlanActivity.VIDEO.equals(invocation.getInput("ObjectID")) || !file.isFile()) {
                throw new ActionException(701, "No such object");
            }
            // StartingIndex carries the duration in ms: 125000 becomes 125 seconds for the
            // resource's duration.
            long duration = Long.parseLong(invocation.getInput("StartingIndex"));
            String id = publish(file);
            Item item = new Item(DlanActivity.VIDEO + "/" + id, DlanActivity.VIDEO, file.getName(),
                    file.getParentFile().getName(), "object.item.videoItem");
            // The URL is the base, the id, a slash and the encoded name, which is the shape
            // serveFile parses.
            item.addResource(new Res("http-get:*:" + getMimeType(file) + ":*", file.length(),
                    ModelUtil.toTimeString(duration / 1000), mFileServerUrl + id + "/" + Uri.encode(file.getName())));
            try {
                invocation.setOutput("Result", new DIDLParser().generate(new DIDLContent().addItem(item)));
            } catch (Exception e) {
                throw new ActionException(720, "Cannot process the request");
            }
            invocation.setOutput("NumberReturned", 1);
            invocation.setOutput("TotalMatches", 1);
            invocation.setOutput("UpdateID", 0);
        }
    }
}
