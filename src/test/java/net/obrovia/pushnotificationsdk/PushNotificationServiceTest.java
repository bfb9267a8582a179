/*
 * Drives PushNotificationService under Robolectric against LocalEndpoints, a loopback server that
 * records every POST whatever status it answers. Each test rebuilds the service singleton, calls
 * it, then waits on its executor with LocalEndpoints.settle before draining the recorded posts or
 * reading EventStorage, because the sends run on that executor and not on the test thread. Setting
 * endpoints.status to 500 makes every send fail, which is how the retry store gets filled.
 */
package net.obrovia.pushnotificationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.galderex.wows.notifications.NotificationActivity;
import net.obrovia.LocalEndpoints;
import net.obrovia.LocalEndpoints.Received;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalEndpoints endpoints;
    private PushNotificationService service;

    /** Each test starts as a fresh install: no service instance yet, no token. */
    @Before
    public void startFresh() throws Exception {
        // Clearing the static instance field makes getInstance below build a new service, so state
        // held by an earlier test's service does not carry over.
        Field instance = PushNotificationService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        endpoints = new LocalEndpoints();
        service = PushNotificationService.getInstance(app);
    }

    @After
    public void stop() {
        endpoints.close();
        // Clearing the token keeps a token set in one test from letting registration through in
        // the next.
        FirebaseInstanceId.getInstance().setToken(null);
    }

    private void initialize(String notificationId) throws Exception {
        Bundle launch = new Bundle();
        launch.putString("notificationId", notificationId);
        // A null id passes a null launch bundle; otherwise initialize finds notificationId in the
        // bundle and, as the tests below expect, tracks it as OPENED.
        service.initialize(notificationId == null ? null : launch, endpoints.url("/track"), endpoints.url("/register"));
        // settle waits for what is queued now and what those tasks queue, so the sends have
        // reached the server before the test looks.
        LocalEndpoints.settle(service.executorService);
    }

    private void track(String notificationId, EventType type) throws Exception {
        service.trackNotification(notificationId, type);
        LocalEndpoints.settle(service.executorService);
    }

    private List<Event> stored() {
        return new EventStorage(app).retrieveFailedEvents();
    }

    @Test
    public void trackNotificationPostsTheEvent() throws Exception {
        initialize(null);
        track("N1", EventType.RECEIVED);

        Received sent = endpoints.drain().get(0);
        assertEquals("/track", sent.path);
        assertEquals("application/json", sent.contentType);
        JSONObject body = sent.body;
        assertEquals("N1", body.getString("notification_id"));
        assertEquals("ANDROID", body.getString("platform"));
        assertEquals("RECEIVED", body.getString("event_type"));
        // The timestamp must be UTC to the second with a literal Z and no milliseconds, the shape
        // yyyy-MM-ddTHH:mm:ssZ.
        assertTrue(body.getString("event_timestamp").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
    }

    @Test
    public void initializeTracksAnOpenOnlyForANewNotificationId() throws Exception {
        // The second N1 repeats the id just tracked and sends nothing, while N2 is new, so exactly
        // two posts arrive: OPENED for N1, then N2.
        initialize("N1");
        initialize("N1");
        initialize("N2");

        List<Received> sent = endpoints.drain();
        assertEquals(2, sent.size());
        assertEquals("OPENED", sent.get(0).body.getString("event_type"));
        assertEquals("N1", sent.get(0).body.getString("notification_id"));
        assertEquals("N2", sent.get(1).body.getString("notification_id"));
    }

    @Test
    public void failedEventsAreStoredWithTheirTypeAndRetriedOnInitialize() throws Exception {
        initialize(null);
        endpoints.status = 500;
        track("N1", EventType.RECEIVED);
        // With the server still failing, initialize tracks N2 as OPENED, which fails and is stored
        // at retry 0, and retries the stored RECEIVED for N1, which fails again and rises to 1;
        // the newer event is listed first.
        initialize("N2");
        List<Event> failed = stored();
        assertEquals(2, failed.size());
        assertEquals(EventType.OPENED, failed.get(0).getEventType());
        assertEquals(0, failed.get(0).getRetryCount());
        assertEquals(EventType.RECEIVED, failed.get(1).getEventType());
        assertEquals(1, failed.get(1).getRetryCount());

        endpoints.status = 200;
        // The server recorded the failed posts too, so they are discarded before counting the
        // resend of both stored events.
        endpoints.drain();
        initialize(null);
        assertEquals(2, endpoints.drain().size());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void storageDropsEventsAtThreeRetriesAndKeepsTheTenNewest() throws Exception {
        List<Event> events = new ArrayList<>();
        // Retry counts run 0, 1, 2 repeating, except event 12, which gets 3 and is dropped; of
        // events 0 to 11 the ten newest are kept, newest first, so index 0 holds 11, index 9 holds
        // 2, and events 0 and 1 are gone.
        for (int i = 0; i < 13; i++) {
            Event event = new Event();
            event.setEventType(EventType.RECEIVED);
            event.setEventAt(new Date(1700000000000L + i * 1000L));
            event.setRetryCount(i == 12 ? 3 : i % 3);
            event.setPayload(new JSONObject().put("n", i));
            events.add(event);
        }
        new EventStorage(app).saveFailedEvents(events);

        List<Event> kept = stored();
        assertEquals(10, kept.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(11 - i, kept.get(i).getPayload().getInt("n"));
        }
    }

    @Test
    public void registrationNeedsATokenAndRefreshNeedsARegisteredUser() throws Exception {
        initialize(null);
        // With no user yet, refreshToken sends nothing; registerUser also sends nothing while
        // FirebaseInstanceId holds no token.
        service.refreshToken("token-0");
        service.registerUser("player-1", "en");
        LocalEndpoints.settle(service.executorService);
        assertTrue(endpoints.drain().isEmpty());

        // The user is now known, so token-1 is posted; registerUser then posts token-2, the token
        // FirebaseInstanceId holds, not the last refreshed one.
        service.refreshToken("token-1");
        FirebaseInstanceId.getInstance().setToken("token-2");
        service.registerUser("player-1", "en");
        LocalEndpoints.settle(service.executorService);

        List<Received> sent = endpoints.drain();
        assertEquals(2, sent.size());
        assertEquals("/register", sent.get(0).path);
        assertEquals("token-1", sent.get(0).body.getString("deviceToken"));
        assertEquals("token-2", sent.get(1).body.getString("deviceToken"));
        assertEquals("player-1", sent.get(1).body.getString("userId"));
        assertEquals("en", sent.get(1).body.getString("locale"));
        assertEquals("ANDROID", sent.get(1).body.getString("deviceType"));
    }

    @Test
    public void pushWithAnIdShowsNotification11221ThenTracksItsReceipt() throws Exception {
        initialize(null);
        MyFirebaseMessagingService messaging = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Only the push carrying notificationId is shown and tracked as RECEIVED; the push without
        // an id shows and sends nothing.
        messaging.handleIntent(new Intent().putExtra("notificationId", "N1").putExtra("body", "Body")
                .putExtra("deeplink", "game://shop"));
        messaging.handleIntent(new Intent().putExtra("body", "no id"));
        LocalEndpoints.settle(service.executorService);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getNotification(11221);
        assertEquals("Body", shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("game://shop", opens.getStringExtra("deeplink"));
        assertEquals("game://shop", service.getDeeplink(opens.getExtras()));

        List<Received> sent = endpoints.drain();
        assertEquals(1, sent.size());
        assertEquals("RECEIVED", sent.get(0).body.getString("event_type"));
        assertEquals("N1", sent.get(0).body.getString("notification_id"));
    }
}
