/* Stand-in for Cling's org.fourthline.cling.controlpoint.ControlPoint (Cling is not served). It searches with an
   SSDP M-SEARCH sent to this machine, on the UDP port of the setting (system property) cling.ssdp.port, default
   1900, reads the description of each device that answers into the registry, and runs actions on a thread pool. */
package org.fourthline.cling.controlpoint;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.transport.Soap;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ControlPoint {
    public static final String SSDP_PORT = "cling.ssdp.port";
    private static final int SEARCH_MILLIS = 1500;

    private final Registry registry = new Registry();
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "cling-control-point");
            t.setDaemon(true);
            return t;
        }
    });

    public Registry getRegistry() {
        return registry;
    }

    /**
     * Returns nothing here, unlike Cling's ControlPoint.execute, which returns a Future for the
     * action.
     */
    public void execute(ActionCallback callback) {
        executor.execute(callback);
    }

    public void search() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    searchNow();
                } catch (Exception e) {
                    // nothing answered; the next search tries again
                }
            }
        });
    }

    public void shutdown() {
        executor.shutdownNow();
    }

    private void searchNow() throws Exception {
        // This stub sends its M-SEARCH only to the loopback address, unlike Cling, which sends
        // searches to the SSDP multicast group. As a result, only devices on this machine can
        // answer.
        InetAddress target = InetAddress.getLoopbackAddress();
        int port = Integer.getInteger(SSDP_PORT, 1900);
        byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + target.getHostAddress() + ":" + port
                + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: ssdp:all\r\n\r\n").getBytes("UTF-8");
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.send(new DatagramPacket(request, request.length, target, port));
            // Answers are collected for only 1.5 s after each search. Cling, by contrast, keeps
            // listening and also registers devices that announce themselves later.
            long end = System.currentTimeMillis() + SEARCH_MILLIS;
            byte[] buf = new byte[2048];
            while (System.currentTimeMillis() < end) {
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                DatagramPacket answer = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(answer);
                } catch (SocketTimeoutException e) {
                    break;
                }
                String location = header(new String(buf, 0, answer.getLength(), "UTF-8"), "LOCATION");
                if (location != null) {
                    try {
                        registry.addDevice(readDescription(new URL(location)));
                    } catch (Exception e) {
                        // a device that does not describe itself is left out
                    }
                }
            }
        } finally {
            socket.close();
        }
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static Device readDescription(URL location) throws Exception {
        InputStream in = location.openStream();
        Element root;
        try {
            root = Soap.parse(in).getDocumentElement();
        } finally {
            in.close();
        }
        Device device = new Device(Soap.text(root, "UDN"), Soap.text(root, "friendlyName"));
        NodeList services = root.getElementsByTagNameNS("*", "service");
        for (int i = 0; i < services.getLength(); i++) {
            Element service = (Element) services.item(i);
            ServiceType type = ServiceType.valueOf(Soap.text(service, "serviceType"));
            if (type != null) {
                device.getServices().add(new Service(type, new URL(location, Soap.text(service, "controlURL"))));
            }
        }
        return device;
    }
}
