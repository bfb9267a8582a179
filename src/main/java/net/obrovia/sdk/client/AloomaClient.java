/*
 * Sends analytics events to the URL saved under "aloomaEndpoint", adding an sdk_version field to
 * each one.
 */
package net.obrovia.sdk.client;

import android.content.Context;
import android.util.Log;

import net.obrovia.sdk.ConfigStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class AloomaClient extends AbstractClient {

    public AloomaClient(Context c, ConfigStorage configStorage) {
        super(c, configStorage);
    }

    public boolean trackEvent(JSONObject json) {
        boolean result = false;
        try {
            // Copying the object through its text form keeps sdk_version out of the caller's
            // object, which may later be stored for retry.
            JSONObject cloned = new JSONObject(json.toString());
            cloned.put("sdk_version", "3.0.0");
            result = sendPayload(
                    configStorage.get("aloomaEndpoint"),
                    cloned.toString()
            );
        } catch (JSONException e) {
            Log.e("WGMSDK", "An error occured when tracking event to Alooma.", e);
        }

        return result;
    }
}
