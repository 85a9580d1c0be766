/* Part of the Cling stand-in (Cling is not served): the XML of UPnP control messages (SOAP 1.1) and of device
   descriptions, written and read by the control point and by local devices. */
package org.fourthline.cling.transport;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Soap {
    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>";
    private static final String TAIL = "</s:Body></s:Envelope>";

    private Soap() {
    }

    /** A request (element = the action's name) or a response (element = name + "Response"). */
    public static String envelope(String serviceType, String element, Map<String, String> args) {
        StringBuilder sb = new StringBuilder(HEAD).append("<u:").append(element)
                .append(" xmlns:u=\"").append(serviceType).append("\">");
        for (Map.Entry<String, String> arg : args.entrySet()) {
            sb.append('<').append(arg.getKey()).append('>').append(escape(arg.getValue()))
                    .append("</").append(arg.getKey()).append('>');
        }
        return sb.append("</u:").append(element).append('>').append(TAIL).toString();
    }

    public static String fault(int errorCode, String description) {
        return HEAD + "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + errorCode
                + "</errorCode><errorDescription>" + escape(description) + "</errorDescription></UPnPError>"
                + "</detail></s:Fault>" + TAIL;
    }

    public static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(in);
    }

    /** The first element inside the envelope's Body: the action, its response, or the fault. */
    public static Element body(InputStream in) throws Exception {
        Element body = first(parse(in).getDocumentElement(), "Body");
        for (Node n = body == null ? null : body.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no SOAP body");
    }

    /** The text of each child element by its local name. */
    public static Map<String, String> children(Element parent) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                map.put(n.getLocalName(), n.getTextContent());
            }
        }
        return map;
    }

    /** The first descendant element with this local name, in any namespace. */
    public static Element first(Element parent, String localName) {
        NodeList list = parent.getElementsByTagNameNS("*", localName);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    public static String text(Element parent, String localName) {
        Element e = first(parent, localName);
        return e == null ? null : e.getTextContent().trim();
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
