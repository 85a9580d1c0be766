/* Stand-in for Cling's org.fourthline.cling.support.model.Res (Cling is not served): a resource of a DIDL item,
   its URL and what the renderer needs to know before fetching it. */
package org.fourthline.cling.support.model;

public class Res {
    private final String protocolInfo;
    private final Long size;
    private final String duration;
    private final String value;

    public Res(String protocolInfo, Long size, String duration, String value) {
        this.protocolInfo = protocolInfo;
        this.size = size;
        this.duration = duration;
        this.value = value;
    }

    public String getProtocolInfo() {
        return protocolInfo;
    }

    public Long getSize() {
        return size;
    }

    /** H+:MM:SS, or null. */
    public String getDuration() {
        return duration;
    }

    public String getValue() {
        return value;
    }
}
