/* Stand-in for a DLNA media renderer (a TV on the network), which can't be had here. It answers SSDP searches sent
   to this machine on a UDP port, hosts AVTransport and RenderingControl over HTTP on loopback, keeps the transport
   state, position, duration and volume, and fetches the URL it is told to play, reading it through as a TV would
   (it keeps the byte count and MD5 of what it read, in place of showing the picture). */
package standin.dlna;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.MessageDigest;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.TransportState;
import org.fourthline.cling.support.model.item.Item;

public class StandinRenderer extends LocalDevice {
    private final DatagramSocket ssdp;

    private TransportState state = TransportState.NO_MEDIA_PRESENT;
    private String uri = "";
    private String metaData = "";
    private String fetchedUri;
    private long durationSeconds;
    private long positionMillis;
    private long playingSince;
    private int volume = 20;
    private volatile long fetchedLength = -1;
    private volatile String fetchedMd5;

    /** Starts a renderer that answers searches on ssdpPort of this machine (0: a free port, see getSsdpPort()). */
    public static StandinRenderer start(String name, int ssdpPort) throws IOException {
        return new StandinRenderer(name, ssdpPort);
    }

    private StandinRenderer(String name, int ssdpPort) throws IOException {
        super("urn:schemas-upnp-org:device:MediaRenderer:1", name, InetAddress.getLoopbackAddress(),
                new ServiceType("schemas-upnp-org", "AVTransport", 1),
                new ServiceType("schemas-upnp-org", "RenderingControl", 1));
        ssdp = new DatagramSocket(null);
        ssdp.setReuseAddress(true);
        ssdp.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), ssdpPort));
        Thread answer = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[2048];
                while (!ssdp.isClosed()) {
                    try {
                        DatagramPacket p = new DatagramPacket(buf, buf.length);
                        ssdp.receive(p);
                        // Every M-SEARCH gets an answer at once, whatever its ST header says. A
                        // UPnP device replies only to a matching search target, after a random
                        // wait of up to MX seconds.
                        if (new String(buf, 0, p.getLength(), "UTF-8").startsWith("M-SEARCH")) {
                            byte[] a = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: "
                                    + getDescriptionURL() + "\r\nST: " + getDeviceType() + "\r\nUSN: " + getUdn()
                                    + "::" + getDeviceType() + "\r\n\r\n").getBytes("UTF-8");
                            ssdp.send(new DatagramPacket(a, a.length, p.getSocketAddress()));
                        }
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "standin-renderer-ssdp");
        answer.setDaemon(true);
        answer.start();
    }

    public int getSsdpPort() {
        return ssdp.getLocalPort();
    }

    @Override
    public void stop() {
        ssdp.close();
        super.stop();
    }

    public synchronized TransportState getTransportState() {
        return state;
    }

    public synchronized long getPositionSeconds() {
        return position() / 1000;
    }

    public synchronized int getVolume() {
        return volume;
    }

    /** Bytes read from the URL last played, -1 until it was read through. */
    public long getFetchedLength() {
        return fetchedLength;
    }

    public String getFetchedMd5() {
        return fetchedMd5;
    }

    @Override
    protected synchronized void execute(ActionInvocation in) throws ActionException {
        // InstanceID and Channel are never read, so any value is accepted, where a UPnP renderer
        // answers an error for an instance it does not have.
        String action = in.getActionName();
        if ("SetAVTransportURI".equals(action)) {
            uri = in.getInput("CurrentURI");
            metaData = in.getInput("CurrentURIMetaData");
            durationSeconds = 0;
            try {
                Item item = new DIDLParser().parse(metaData).getItems().get(0);
                durationSeconds = ModelUtil.fromTimeString(item.getFirstResource().getDuration());
            } catch (Exception e) {
                // no metadata: the duration stays unknown
            }
            positionMillis = 0;
            state = TransportState.STOPPED;
        } else if ("Play".equals(action)) {
            if (uri.length() == 0) {
                throw new ActionException(701, "Transition not available");
            }
            if (!uri.equals(fetchedUri)) {
                fetch(uri);
            }
            if (state != TransportState.PLAYING) {
                playingSince = System.currentTimeMillis();
                state = TransportState.PLAYING;
            }
        } else if ("Pause".equals(action)) {
            positionMillis = position();
            state = state == TransportState.PLAYING ? TransportState.PAUSED_PLAYBACK : state;
        } else if ("Stop".equals(action)) {
            positionMillis = 0;
            state = uri.length() == 0 ? TransportState.NO_MEDIA_PRESENT : TransportState.STOPPED;
        } else if ("Seek".equals(action)) {
            if (!"REL_TIME".equals(in.getInput("Unit"))) {
                throw new ActionException(710, "Seek mode not supported");
            }
            positionMillis = Math.min(ModelUtil.fromTimeString(in.getInput("Target")), durationSeconds) * 1000;
            playingSince = System.currentTimeMillis();
        } else if ("GetTransportInfo".equals(action)) {
            in.setOutput("CurrentTransportState", state);
            in.setOutput("CurrentTransportStatus", "OK");
            in.setOutput("CurrentSpeed", "1");
        } else if ("GetPositionInfo".equals(action)) {
            // RelCount and AbsCount are left out, though the AVTransport GetPositionInfo action
            // also returns them.
            in.setOutput("Track", uri.length() == 0 ? 0 : 1);
            in.setOutput("TrackDuration", ModelUtil.toTimeString(durationSeconds));
            in.setOutput("TrackMetaData", metaData);
            in.setOutput("TrackURI", uri);
            in.setOutput("RelTime", ModelUtil.toTimeString(position() / 1000));
            in.setOutput("AbsTime", ModelUtil.toTimeString(position() / 1000));
        } else if ("GetVolume".equals(action)) {
            in.setOutput("CurrentVolume", volume);
        } else if ("SetVolume".equals(action)) {
            volume = Math.max(0, Math.min(100, Integer.parseInt(in.getInput("DesiredVolume"))));
        } else {
            throw new ActionException(401, "Invalid Action");
        }
    }

    private long position() {
        if (state != TransportState.PLAYING) {
            return positionMillis;
        }
        long now = positionMillis + System.currentTimeMillis() - playingSince;
        // The position stops at the duration but the state stays PLAYING, where a real renderer
        // leaves PLAYING when the track ends.
        return durationSeconds > 0 ? Math.min(now, durationSeconds * 1000) : now;
    }

    private void fetch(final String url) {
        fetchedUri = url;
        fetchedLength = -1;
        fetchedMd5 = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    InputStream in = new URL(url).openStream();
                    long n = 0;
                    byte[] buf = new byte[8192];
                    for (int r = in.read(buf); r >= 0; r = in.read(buf)) {
                        md5.update(buf, 0, r);
                        n += r;
                    }
                    in.close();
                    fetchedMd5 = String.format("%032x", new BigInteger(1, md5.digest()));
                    fetchedLength = n;
                } catch (Exception e) {
                    // the URL could not be read: nothing shows on the screen
                }
            }
        }, "standin-renderer-fetch").start();
    }
}
