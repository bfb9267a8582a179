/*
 * Holds one tracked event: when it happened, how many times sending it has been retried, and its
 * JSON payload, which EventStorage writes to and reads from its file.
 */
package net.obrovia.sdk;

import java.util.Date;

import org.json.JSONObject;

public class Event {
    private Date eventAt;

    /**
     * This starts at 0, and EventStorage drops the event once the count reaches the configured
     * maximum.
     */
    private int retryCount = 0;

    private JSONObject payload;

    public Date getEventAt() {
        return eventAt;
    }

    public void setEventAt(Date eventAt) {
        this.eventAt = eventAt;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }
}
