// Stands in for Cling's Res (org.fourthline.cling.support.model), which no registry serves: one
// resource of an entry, its URL (value) with protocol info, size and duration ("H:MM:SS").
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

    /** "http-get:*:video/mp4:*" and the like. */
    public String getProtocolInfo() {
        return protocolInfo;
    }

    public Long getSize() {
        return size;
    }

    /** Null when the resource has no playing time (pictures). */
    public String getDuration() {
        return duration;
    }

    public String getValue() {
        return value;
    }
}
