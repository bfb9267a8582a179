// Stand-in for Firebase Cloud Messaging's message (the push service is not served here): the
// sender is the extra "from", keys under "gcm.notification." make the notification part, and every
// other text extra is the data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle extras;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
        for (String key : this.extras.keySet()) {
            Object value = this.extras.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith(NOTIFICATION_PREFIX)) {
                data.put(key, (String) value);
            }
        }
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        String body = extras.getString(NOTIFICATION_PREFIX + "body");
        return body == null ? null : new Notification(body);
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
