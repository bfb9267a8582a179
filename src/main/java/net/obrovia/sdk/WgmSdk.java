/*
 * Keeps one shared SDK object per process that collects device facts (hashed Android ID, locale
 * country, app version), stores user and endpoint settings in ConfigStorage, and posts analytics
 * events and push registrations over HTTP. All network work goes onto one single-thread executor,
 * so tasks run one at a time in the order they were submitted. Events that fail to send are kept
 * in EventStorage and sent again on the next initialize call. getInstance must run first because
 * it wires the storage and clients, and initialize must save the endpoints before the clients can
 * reach a server.
 */
package net.obrovia.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obrovia.sdk.client.AloomaClient;
import net.obrovia.sdk.client.HashUtils;
import net.obrovia.sdk.client.PushNotificationClient;

import org.json.JSONException;
import org.json.JSONObject;

public class WgmSdk {

    /**
     * Set once by getInstance and never cleared, so later calls ignore the context they pass.
     */
    private static WgmSdk instance;
    protected ConfigStorage configStorage;
    protected String deviceId;
    protected PushNotificationClient pushNotificationClient;
    protected AloomaClient aloomaClient;
    /**
     * With one worker thread, the retry pass in initialize and the read-modify-write in
     * saveFailedEvent never overlap, because both only run inside submitted tasks.
     */
    protected ExecutorService executorService = Executors.newSingleThreadExecutor();
    protected String country;
    /**
     * Held only in memory, so the duplicate check starts over when the process restarts.
     */
    protected String lastNotificationOpenedId;
    protected EventStorage eventStorage;
    protected String versionName;
    /**
     * Null until startNewSession is first called.
     */
    protected String sessionId;

    private WgmSdk() {
    }

    /**
     * Synchronized so that concurrent first calls build a single instance.
     */
    public static synchronized WgmSdk getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new WgmSdk();
        instance.configStorage = new ConfigStorage(context);
        instance.pushNotificationClient = new PushNotificationClient(context, instance.configStorage);
        instance.aloomaClient = new AloomaClient(context, instance.configStorage);
        instance.eventStorage = new EventStorage(context);
        instance.deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Turns the Android ID into 32 lowercase hex characters. A null ID stays null, because the
        // hash helper catches the failure and returns its input.
        instance.deviceId = HashUtils.md5HashOrValue(instance.deviceId);
        instance.country = context.getResources().getConfiguration().locale.getCountry();
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            instance.versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("WGMSDK", "An error occurred getting version name.", e);
            instance.versionName = "";
        }

        return instance;
    }

    public void startNewSession() {
        sessionId = UUID.randomUUID().toString();
    }

    public String getCurrentSessionId() {
        return sessionId;
    }

    /**
     * The saved values are what refreshToken checks and what registration reads when its task
     * runs.
     */
    public void setUserConfig(String userId, String userLanguage) {
        Map<String, String> configMap = new HashMap<>();
        configMap.put("userId", userId);
        configMap.put("userLanguage", userLanguage);
        configStorage.save(configMap);
    }

    public void initialize(final Bundle bundle, final String aloomaEndpoint, final String registerEndpoint) {
        // The whole body runs on the executor, so initialize returns at once.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Map<String, String> configMap = new HashMap<>();
                configMap.put("aloomaEndpoint", aloomaEndpoint);
                configMap.put("registerEndpoint", registerEndpoint);
                configStorage.save(configMap);
                // A launch bundle carrying a notificationId extra, which must be a String, queues
                // an opened event behind this task.
                if (bundle != null && bundle.get("notificationId") != null) {
                    String notificationId = (String) bundle.get("notificationId");
                    trackNotificationOpened(notificationId);
                }
                // Each stored event is resent once. Sent events are dropped and failed ones come
                // back with retryCount plus one. For example, 3 stored and 1 failing leaves
                // storage holding only that 1.
                final List<Event> eventsToRetry = new ArrayList<>();
                final List<Event> failedEvents = eventStorage.retrieveFailedEvents();
                Log.i("WGMSDK", "Events to retry count is : " + failedEvents.size());
                for (Event event : failedEvents) {
                    boolean successful = aloomaClient.trackEvent(event.getPayload());
                    if (!successful) {
                        event.setRetryCount(event.getRetryCount() + 1);
                        eventsToRetry.add(event);
                    }
                }
                Log.i("WGMSDK", "Failed events count is : " + eventsToRetry.size());
                eventStorage.saveFailedEvents(eventsToRetry);
            }
        });
    }

    public void registerPN() {
        // The token is only checked here and is fetched again when the queued task runs.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // sendRegistrationToServer queues another task, so the registration runs after
                    // everything already queued.
                    sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken());
                }
            });
        }
    }

    public String getDeeplink(Bundle bundle) {
        if (bundle != null && bundle.get("deeplink") != null) {
            return (String) bundle.get("deeplink");
        }

        return null;
    }

    public String getUserId() {
        return configStorage.get("userId");
    }

    public String getUserLanguage() {
        return configStorage.get("userLanguage");
    }

    /**
     * Text that is not valid JSON is logged and dropped, not stored for retry.
     */
    public void trackEvent(String payload) {
        JSONObject json;
        try {
            json = new JSONObject(payload);
            this.trackEvent(json);
        } catch (JSONException e) {
            Log.e("WGMSDK", "An error occurred while deserializing the payload", e);
        }
    }

    /**
     * The payload is queued, and if sending fails it is stored with retryCount 0 for the next
     * initialize.
     */
    public void trackEvent(final JSONObject payload) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i("WGMSDK", "Tracking event to Alooma with payload:" + payload.toString());
                boolean sent = aloomaClient.trackEvent(payload);
                if (!sent) {
                    saveFailedEvent(payload);
                }
            }
        });
    }

    public void trackNotificationOpened(String notificationId) {
        // notificationId must not be null. The same id arriving twice in a row is tracked only
        // once, and this check runs on the caller's thread.
        if (!notificationId.equals(lastNotificationOpenedId)) {
            trackNotification(notificationId, "notification_opened");
            lastNotificationOpenedId = notificationId;
        }
    }

    protected void refreshToken(final String token) {
        String userId = configStorage.get("userId");
        String language = configStorage.get("userLanguage");

        // Registration is skipped until setUserConfig has saved both a user id and a language.
        if (userId != null && language != null) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    sendRegistrationToServer(token);
                }
            });
        }
    }

    protected void trackNotification(final String notificationId, final String eventName) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                trackNotificationInternal(notificationId, eventName);
            }
        });
    }

    private void trackNotificationInternal(String notificationId, String eventName) {
        Map<String, String> commonValues = Util.getCommonValues(eventName, this);
        // Adds the notification id to the shared fields that Util builds for the event name.
        commonValues.put("notification_id", notificationId);
        JSONObject json = new JSONObject(commonValues);
        boolean result = aloomaClient.trackEvent(json);
        if (!result) {
            saveFailedEvent(json);
        }
    }

    /**
     * Puts the new event ahead of the stored ones and rewrites the whole list, so stored [A, B]
     * becomes [new, A, B].
     */
    private void saveFailedEvent(JSONObject payload) {
        Log.i("WGMSDK", "Saving failed event.");
        Event event = new Event();
        event.setRetryCount(0);
        event.setEventAt(new Date());
        event.setPayload(payload);
        final List<Event> allEvents = new ArrayList<>();
        allEvents.add(event);
        allEvents.addAll(eventStorage.retrieveFailedEvents());
        eventStorage.saveFailedEvents(allEvents);
    }

    private void sendRegistrationToServer(final String token) {
        if (pushNotificationClient != null) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // The user values are read when the task runs, so values saved after it was
                    // queued are the ones sent.
                    pushNotificationClient.registerUser(
                            configStorage.get("userId"),
                            token,
                            "ANDROID",
                            configStorage.get("userLanguage"),
                            TimeZone.getDefault().getID(),
                            Build.VERSION.RELEASE
                    );
                }
            });
        }
    }
}
