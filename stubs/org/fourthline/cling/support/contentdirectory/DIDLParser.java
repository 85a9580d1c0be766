/* Stand-in for Cling's org.fourthline.cling.support.contentdirectory.DIDLParser (Cling is not served): DIDL-Lite
   XML for items and their resources. */
package org.fourthline.cling.support.contentdirectory;

import java.io.ByteArrayInputStream;

import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.transport.Soap;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Handles items only: generate writes id, parentID, title, creator, class and each resource's
 * protocolInfo, size and duration, and parse reads the same fields back from every item element at
 * any depth. Containers are skipped, whereas Cling's parser also reads and writes containers and
 * the other DIDL-Lite properties.
 */
public class DIDLParser {

    public String generate(DIDLContent content) throws Exception {
        StringBuilder sb = new StringBuilder("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
        for (Item item : content.getItems()) {
            sb.append("<item id=\"").append(Soap.escape(item.getId())).append("\" parentID=\"")
                    .append(Soap.escape(item.getParentID())).append("\" restricted=\"1\"><dc:title>")
                    .append(Soap.escape(item.getTitle())).append("</dc:title>");
            if (item.getCreator() != null) {
                sb.append("<dc:creator>").append(Soap.escape(item.getCreator())).append("</dc:creator>");
            }
            sb.append("<upnp:class>").append(item.getClazz()).append("</upnp:class>");
            for (Res res : item.getResources()) {
                sb.append("<res protocolInfo=\"").append(Soap.escape(res.getProtocolInfo())).append('"');
                if (res.getSize() != null) {
                    sb.append(" size=\"").append(res.getSize()).append('"');
                }
                if (res.getDuration() != null) {
                    sb.append(" duration=\"").append(res.getDuration()).append('"');
                }
                sb.append('>').append(Soap.escape(res.getValue())).append("</res>");
            }
            sb.append("</item>");
        }
        return sb.append("</DIDL-Lite>").toString();
    }

    public DIDLContent parse(String xml) throws Exception {
        DIDLContent content = new DIDLContent();
        NodeList items = Soap.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement()
                .getElementsByTagNameNS("*", "item");
        for (int i = 0; i < items.getLength(); i++) {
            Element e = (Element) items.item(i);
            Item item = new Item(e.getAttribute("id"), e.getAttribute("parentID"), Soap.text(e, "title"),
                    Soap.text(e, "creator"), Soap.text(e, "class"));
            NodeList resources = e.getElementsByTagNameNS("*", "res");
            for (int j = 0; j < resources.getLength(); j++) {
                Element r = (Element) resources.item(j);
                item.addResource(new Res(r.getAttribute("protocolInfo"),
                        r.hasAttribute("size") ? Long.valueOf(r.getAttribute("size")) : null,
                        r.hasAttribute("duration") ? r.getAttribute("duration") : null, r.getTextContent().trim()));
            }
            content.addItem(item);
        }
        return content;
    }
}
