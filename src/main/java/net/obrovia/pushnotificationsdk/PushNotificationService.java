/*
 * Singleton that ties together config storage, the registration client, the event-tracking client
 * and failed-event storage. Network calls and reads and writes of the events file are handed to
 * one single-thread executor, so they run one at a time in the order submitted. initialize saves
 * the endpoints, reports an app opened from a notification and retries stored failures.
 * trackNotification sends one event and stores it if the send fails. registerUser and refreshToken
 * send the token together with the user, locale, time zone and OS version.
 */
package net.obrovia.pushnotificationsdk;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obrovia.pushnotificationsdk.client.AloomaClient;
import net.obrovia.pushnotificationsdk.client.PushNotificationClient;
import net.obrovia.pushnotificationsdk.config.ConfigStorage;
import net.obrovia.sdk.TimestampUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationService {

    private final static String TAG = "PushNotificationService";

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static PushNotificationService instance;

    protected volatile ConfigStorage configStorage;

    protected volatile PushNotificationClient pushNotificationClient;

    protected volatile AloomaClient aloomaClient;

    protected EventStorage eventStorage;

    /**
     * Read and written only on the executor thread. It keeps a repeated initialize with the same
     * launch bundle from tracking the same open twice.
     */
    protected String lastNotificationId;

    /**
     * One worker thread runs tasks strictly in order, which keeps the read-then-overwrite of the
     * failed-events file from interleaving.
     */
    protected ExecutorService executorService = Executors.newSingleThreadExecutor();

    private String userId;

    private String locale;

    private PushNotificationService() {
    }

    /**
     * The Context from the first call builds every collaborator, and contexts passed later are
     * ignored. synchronized keeps two threads from building two instances.
     */
    public static synchronized PushNotificationService getInstance(Context context) {
        if (instance != null) {
            return instance;
        }

        instance = new PushNotificationService();

        instance.configStorage = new ConfigStorage(context);

        instance.pushNotificationClient = new PushNotificationClient(context, instance.configStorage);

        instance.aloomaClient = new AloomaClient(context, instance.configStorage);

        instance.eventStorage = new EventStorage(context);

        return instance;
    }

    /**
     * A bundle carrying the notificationId extra set by the notification's tap intent counts as
     * the app being opened from that notification.
     */
    public void initialize(final Bundle bundle, final String aloomaEndpoint, final String registerEndpoint) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // The endpoints are saved first, before any event in this task is sent.
                instance.configStorage.saveConfig(aloomaEndpoint, registerEndpoint);

                Event event = null;

                if (bundle != null && bundle.get("notificationId") != null) {
                    String notificationId = (String) bundle.get("notificationId");
                    if (!notificationId.equals(instance.lastNotificationId)) {
                        event = instance.trackNotificationInternal(notificationId, EventType.OPENED);
                    }
                    instance.lastNotificationId = notificationId;
                }

                List<Event> failedEvents = new ArrayList<>();
                if (event != null) {
                    failedEvents.add(event);
                }

                List<Event> storedEvents = instance.eventStorage.retrieveFailedEvents();

                Log.i(TAG, "Events to retry count is : " + storedEvents.size());

                // Retry the failed events
                for (Event storedEvent : storedEvents) {
                    // A stored event that now succeeds is not added to failedEvents, so the save
                    // below removes it from the file.
                    boolean isSuccess = instance.aloomaClient.trackEvent(storedEvent.getPayload());
                    if (!isSuccess) {
                        // Example: a stored event at count 2 that fails again becomes 3, and
                        // cleanEventList drops it on save.
                        storedEvent.setRetryCount(storedEvent.getRetryCount() + 1);
                        failedEvents.add(storedEvent);
                    }
                }

                Log.i(TAG, "Failed events count is : " + failedEvents.size());

                // A new OPENED failure, if any, goes in with count 0 alongside the events that
                // failed again, and the whole file is overwritten.
                instance.eventStorage.saveFailedEvents(failedEvents);
            }
        });
    }

    /**
     * Does nothing until registerUser has set both userId and locale to non-null values. After
     * that the token is sent from the worker thread.
     */
    public void refreshToken(final String token) {
        if (this.userId != null && this.locale != null) {
            instance.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    sendRegistrationToServer(token);
                }
            });
        }
    }

    /**
     * Stores the user and locale, then registers at once only if a token already exists. Otherwise
     * a later refreshToken call sends the registration.
     */
    public void registerUser(String userId, String locale) {
        instance.userId = userId;
        instance.locale = locale;

        if (FirebaseInstanceId.getInstance().getToken() != null) {
            instance.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken());
                }
            });
        }
    }

    /**
     * On failure the new event is placed in front of the stored ones and all are saved. Stored
     * events are not retried here and keep their counts. A success leaves the file untouched.
     */
    public void trackNotification(final String notificationId, final EventType eventType) {
        instance.executorService.submit(new Runnable() {
            @Override
            public void run() {
                Event event = instance.trackNotificationInternal(notificationId, eventType);

                if (event != null) {
                    List<Event> failedEvents = new ArrayList<>();
                    failedEvents.add(event);
                    failedEvents.addAll(instance.eventStorage.retrieveFailedEvents());
                    instance.eventStorage.saveFailedEvents(failedEvents);
                }
            }
        });
    }

    /**
     * Returns null when the bundle is null or has no deeplink extra; it runs on the caller's
     * thread.
     */
    public String getDeeplink(Bundle bundle) {
        String deeplink = null;
        if (bundle != null && bundle.get("deeplink") != null) {
            deeplink = (String) bundle.get("deeplink");
        }
        return deeplink;
    }

    /**
     * Sends one payload straight away. It returns an Event only when the send fails, with count 0
     * and the current time, and returns null on success. After a JSONException the payload keeps
     * only the keys added before it.
     */
    private Event trackNotificationInternal(String notificationId, EventType eventType) {
        JSONObject props = new JSONObject();
        try {
            props.put("event_timestamp", TimestampUtils.getISO8601StringForDate(new Date()));
            props.put("notification_id", notificationId);
            props.put("platform", "ANDROID");
            props.put("event_type", eventType.toString());
        } catch (JSONException exception) {
            Log.e(TAG, "Error while constructing JSON.", exception);
        }

        boolean isSuccess = instance.aloomaClient.trackEvent(props);
        if (!isSuccess) {
            Event event = new Event();
            event.setRetryCount(0);
            event.setEventType(eventType);
            event.setEventAt(new Date());
            event.setPayload(props);
            return event;
        }

        return null;
    }

    /**
     * Called from executor tasks, so the registration is queued as another task behind any already
     * submitted instead of running inline.
     */
    private void sendRegistrationToServer(final String token) {
        if (instance.pushNotificationClient != null) {
            instance.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    instance.pushNotificationClient.registerUser(
                            instance.userId,
                            token,
                            "ANDROID",
                            instance.locale,
                            TimeZone.getDefault().getID(),
                            Build.VERSION.RELEASE
                    );
                }
            });
        }
    }
}
