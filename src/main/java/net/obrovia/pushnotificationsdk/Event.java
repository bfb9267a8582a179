/*
 * Mutable record of one tracking event: its type, when it happened, how many retries it has had,
 * and the JSON payload that is sent. EventStorage saves these and reloads them, and
 * PushNotificationService creates one each time a send fails.
 */
package net.obrovia.pushnotificationsdk;

import java.util.Date;

import org.json.JSONObject;

public class Event {

    private EventType eventType;

    private Date eventAt;

    private int retryCount = 0;

    private JSONObject payload;

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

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
