/*
 * Registers a device token for push notifications by POSTing a JSON object to the URL saved under
 * "registerEndpoint".
 */
package net.obrovia.sdk.client;

import android.content.Context;

import net.obrovia.sdk.ConfigStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationClient extends AbstractClient {

    public PushNotificationClient(Context c, ConfigStorage configStorage) {
        super(c, configStorage);
    }

    /**
     * The result of sendPayload is ignored, so a failed registration is only logged by the base
     * class and not stored for retry.
     */
    public void registerUser(String userId, String deviceToken, String deviceType, String locale, String timezone, String osVersion) {
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null user id or locale
            // leaves that field out of the body.
            json.put("userId", userId);
            json.put("deviceToken", deviceToken);
            json.put("deviceType", deviceType);
            json.put("locale", locale);
            json.put("timezone", timezone);
            json.put("osVersion", osVersion);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        sendPayload(
                configStorage.get("registerEndpoint"),
                json.toString()
        );
    }
}
