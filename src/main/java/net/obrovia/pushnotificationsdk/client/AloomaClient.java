/*
 * Sends analytics events as JSON to the Alooma endpoint, which is looked up in the stored config
 * on every call, and returns sendPayload's success flag.
 */
package net.obrovia.pushnotificationsdk.client;

import android.content.Context;

import net.obrovia.pushnotificationsdk.config.ConfigStorage;

import org.json.JSONObject;

public class AloomaClient extends AbstractClient {
    public AloomaClient(Context context, ConfigStorage configStorage) {
        super(context, configStorage);
    }

    public boolean trackEvent(JSONObject event) {
        String aloomaEndpoint = configStorage.getConfig().getAloomaEndpoint();
        return sendPayload(aloomaEndpoint, event.toString());
    }
}
