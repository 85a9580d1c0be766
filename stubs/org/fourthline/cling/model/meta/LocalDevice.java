/* Stand-in for Cling's org.fourthline.cling.model.meta.LocalDevice (Cling is not served): a device this program
   hosts. A small HTTP server on the given address answers GET /description.xml and the SOAP actions posted to each
   service's control URL, which the subclass executes. */
package org.fourthline.cling.model.meta;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.transport.Soap;
import org.w3c.dom.Element;

/**
 * Serves itself: the constructor opens a server socket on a free port of the given address and
 * starts an accept thread, with one thread per connection. Cling's LocalDevice holds only the
 * description and identity, which the UPnP service's router serves and announces over SSDP. This
 * class sends no SSDP at all, and it makes a new random UDN on each construction, where Cling
 * takes the UDN from the DeviceIdentity it is given. Any action name posted to a service's path
 * reaches execute(), which has no declared action list to check it against.
 */
public abstract class LocalDevice extends Device {
    private final String deviceType;
    private final ServerSocket server;
    private final String base;

    protected LocalDevice(String deviceType, String friendlyName, InetAddress address, ServiceType... types)
            throws IOException {
        super("uuid:" + UUID.randomUUID(), friendlyName);
        this.deviceType = deviceType;
        server = new ServerSocket(0, 50, address);
        String host = address.getHostAddress();
        base = "http://" + (host.indexOf(':') >= 0 ? "[" + host + "]" : host) + ":" + server.getLocalPort();
        for (ServiceType type : types) {
            getServices().add(new Service(type, new URL(base + "/" + type.getType() + "/control")));
        }
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }).start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "cling-local-device");
        accept.setDaemon(true);
        accept.start();
    }

    public String getDeviceType() {
        return deviceType;
    }

    public URL getDescriptionURL() throws IOException {
        return new URL(base + "/description.xml");
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Reads the invocation's input and sets its output, or throws the UPnP error to answer. */
    protected abstract void execute(ActionInvocation invocation) throws ActionException;

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] request = readLine(in).split(" ");
            int length = 0;
            for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            for (int n = 0; n < length; ) {
                int r = in.read(body, n, length - n);
                if (r < 0) {
                    throw new IOException("short body");
                }
                n += r;
            }
            OutputStream out = socket.getOutputStream();
            Service service = null;
            for (Service s : getServices()) {
                if (s.getControlURL().getPath().equals(request[1])) {
                    service = s;
                }
            }
            if ("GET".equals(request[0]) && "/description.xml".equals(request[1])) {
                respond(out, 200, description());
            } else if ("POST".equals(request[0]) && service != null) {
                Element action = Soap.body(new ByteArrayInputStream(body));
                ActionInvocation invocation = new ActionInvocation(service, action.getLocalName());
                for (Map.Entry<String, String> arg : Soap.children(action).entrySet()) {
                    invocation.setInput(arg.getKey(), arg.getValue());
                }
                String type = service.getServiceType().toString();
                try {
                    execute(invocation);
                    respond(out, 200, Soap.envelope(type, invocation.getActionName() + "Response",
                            invocation.getOutputMap()));
                } catch (ActionException e) {
                    respond(out, 500, Soap.fault(e.getErrorCode(), e.getMessage()));
                }
            } else {
                respond(out, 404, "");
            }
        } catch (Exception e) {
            // the client went away or sent no request we read
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private String description() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor>"
                + "</specVersion><device><deviceType>").append(deviceType).append("</deviceType><friendlyName>")
                .append(Soap.escape(getDisplayString())).append("</friendlyName><UDN>").append(getUdn())
                .append("</UDN><serviceList>");
        for (Service s : getServices()) {
            sb.append("<service><serviceType>").append(s.getServiceType()).append("</serviceType><serviceId>")
                    .append("urn:upnp-org:serviceId:").append(s.getServiceType().getType())
                    .append("</serviceId><controlURL>").append(s.getControlURL().getPath())
                    .append("</controlURL></service>");
        }
        return sb.append("</serviceList></device></root>").toString();
    }

    private static void respond(OutputStream out, int status, String xml) throws IOException {
        byte[] body = xml.getBytes("UTF-8");
        String reason = status == 200 ? "OK" : status == 404 ? "Not Found" : "Internal Server Error";
        out.write(("HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: text/xml; charset=\"utf-8\"\r\n"
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }
}
