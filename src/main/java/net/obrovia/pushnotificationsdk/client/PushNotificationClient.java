/*
 * Registers a device for push notifications by building a JSON object from user and device fields
 * and posting it to the configured register endpoint.
 */
package net.obrovia.pushnotificationsdk.client;

import android.content.Context;

import net.obrovia.pushnotificationsdk.config.ConfigStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationClient extends AbstractClient {

    public PushNotificationClient(Context context, ConfigStorage configStorage) {
        super(context, configStorage);
    }

    public void registerUser(String userId,
                             String deviceToken,
                             String deviceType,
                             String locale,
                             String timeZone,
                             String osVersion) {
        // org.json drops a key whose value is null, so any null argument is left out of the body.
        JSONObject payload = new JSONObject();
        try {
            payload.put("userId", userId);
            payload.put("deviceToken", deviceToken);
            payload.put("deviceType", deviceType);
            payload.put("locale", locale);
            payload.put("timezone", timeZone);
            payload.put("osVersion", osVersion);
        } catch (JSONException exception) {
            // The keys are fixed non-null literals, so this is not expected; it is rethrown
            // unchecked.
            throw new RuntimeException(exception);
        }

        String payloadString = payload.toString();
        String registerEndpoint = configStorage.getConfig().getRegisterEndpoint();
        // The result is discarded, so a failed registration shows only in the log.
        sendPayload(registerEndpoint, payloadString);
    }
}
