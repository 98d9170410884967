// Stands in for Cling's UpnpResponse (org.fourthline.cling.model.message), which no registry serves:
// the HTTP answer of a failed action; in this process no action goes over HTTP, so it stays null.
package org.fourthline.cling.model.message;

public class UpnpResponse {

    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public String getResponseDetails() {
        return statusCode + " " + statusMessage;
    }
}
