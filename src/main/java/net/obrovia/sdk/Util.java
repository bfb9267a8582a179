/*
 * Builds the field map attached to a tracked event: a random UUID, the event name, the current UTC
 * timestamp, fixed platform values, and client, device, user and session values taken from the
 * given WgmSdk.
 */
package net.obrovia.sdk;

import android.os.Build;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Util {
    public static Map<String, String> getCommonValues(String eventName, WgmSdk wgmSdk) {
        HashMap<String, String> map = new HashMap<>();

        map.put("event_uuid", UUID.randomUUID().toString());
        map.put("event_name", eventName);
        map.put("event_timestamp", TimestampUtils.getISO8601StringForDate(new Date()));
        map.put("client_version", wgmSdk.versionName);
        // This combines the OS release, the API level, the build id and the incremental build into
        // one human-readable string.
        map.put("operating_system", "Android OS " + Build.VERSION.RELEASE + " / API-" + Build.VERSION.SDK_INT + " (" + Build.ID + "/" + Build.VERSION.INCREMENTAL + ")");
        map.put("platform", "ANDROID_MOBILE");
        // Null values are replaced by empty strings, so every key is always present in the map.
        map.put("device_id", wgmSdk.deviceId != null ? wgmSdk.deviceId : "");
        map.put("device_type", "MOBILE_PHONE");
        map.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);
        map.put("user_type", "PLAYER");
        map.put("user_id", wgmSdk.getUserId() != null ? wgmSdk.getUserId() : "");
        map.put("user_language", wgmSdk.getUserLanguage() != null ? wgmSdk.getUserLanguage() : "");
        map.put("user_country", wgmSdk.country != null ? wgmSdk.country : "");
        map.put("session_id", wgmSdk.sessionId != null ? wgmSdk.sessionId : "");

        return map;
    }
}
