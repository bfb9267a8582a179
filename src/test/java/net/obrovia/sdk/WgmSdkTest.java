/*
 * Drives WgmSdk under Robolectric against LocalEndpoints, a loopback server that records every
 * POST, with the same reset, call, settle and drain pattern per test. Beyond send, retry and
 * storage, it checks the common values each tracked event carries, the registration body, how a
 * push is shown, and that a new token from MyFirebaseMessagingService reaches the register
 * endpoint only once a user is set. ANDROID_ID is fixed before the SDK is built so the expected
 * device_id can be computed here.
 */
package net.obrovia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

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
public class WgmSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalEndpoints endpoints;
    private WgmSdk sdk;

    /** Each test starts as a fresh install: no SDK instance yet, no token. */
    @Before
    public void startFresh() throws Exception {
        // Clearing the static instance field makes getInstance build a new SDK, so no state from
        // an earlier test carries over.
        Field instance = WgmSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // device_id is checked below as the MD5 of this exact string, so it must be set before any
        // event is built.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        endpoints = new LocalEndpoints();
        sdk = WgmSdk.getInstance(app);
    }

    @After
    public void stop() {
        endpoints.close();
        // Clearing the token keeps one test's token from enabling registration in the next.
        FirebaseInstanceId.getInstance().setToken(null);
    }

    private void initialize(Bundle bundle) throws Exception {
        sdk.initialize(bundle, endpoints.url("/track"), endpoints.url("/register"));
        // settle waits for what the executor has queued and what those tasks queue, so posts and
        // stored failures are in place before the test reads them.
        LocalEndpoints.settle(sdk.executorService);
    }

    private List<Event> stored() {
        return new EventStorage(app).retrieveFailedEvents();
    }

    @Test
    public void trackEventPostsTheJsonWithTheSdkVersionAndDropsMalformedText() throws Exception {
        initialize(null);
        sdk.trackEvent("{\"event_name\":\"battle_won\"}");
        // The first text is posted with sdk_version added; "{oops" is not JSON and is dropped,
        // neither posted nor stored for retry.
        sdk.trackEvent("{oops");
        LocalEndpoints.settle(sdk.executorService);

        List<Received> sent = endpoints.drain();
        assertEquals(1, sent.size());
        assertEquals("/track", sent.get(0).path);
        assertEquals("application/json", sent.get(0).contentType);
        assertEquals("battle_won", sent.get(0).body.getString("event_name"));
        assertEquals("3.0.0", sent.get(0).body.getString("sdk_version"));
        assertTrue(stored().isEmpty());
    }

    @Test
    public void failedSendsAreStoredAndRetriedOnInitialize() throws Exception {
        initialize(null);
        endpoints.status = 500;
        sdk.trackEvent("{\"event_name\":\"lost\"}");
        LocalEndpoints.settle(sdk.executorService);
        assertEquals(0, stored().get(0).getRetryCount());

        // initialize retries the stored event; it fails again, so its retry count rises from 0 to
        // 1.
        initialize(null);
        assertEquals(1, stored().get(0).getRetryCount());

        endpoints.status = 200;
        // The server recorded the failed posts as well, so they are discarded before checking the
        // successful resend.
        endpoints.drain();
        initialize(null);
        assertEquals("lost", endpoints.drain().get(0).body.getString("event_name"));
        assertTrue(stored().isEmpty());
    }

    @Test
    public void storageDropsEventsAtThreeRetriesAndKeepsTheTenNewest() throws Exception {
        List<Event> events = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            Event event = new Event();
            event.setEventAt(new Date(1700000000000L + i * 1000L));
            // Retry counts run 0, 1, 2 repeating, except event 12 at 3, which is dropped; of
            // events 0 to 11 the ten newest stay, newest first, so index 0 holds 11 and index 9
            // holds 2.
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
    public void openedNotificationsCarryTheCommonValuesAndSkipImmediateRepeats() throws Exception {
        // User and session are set before initialize so the first tracked event already carries
        // them.
        sdk.setUserConfig("player-1", "de");
        sdk.startNewSession();
        Bundle launch = new Bundle();
        launch.putString("notificationId", "A");
        initialize(launch);
        // initialize already tracked A from the launch bundle, so this repeat of A is skipped; B
        // is sent, and the last A is sent because it no longer repeats the id just before, giving
        // A, B, A.
        sdk.trackNotificationOpened("A");
        sdk.trackNotificationOpened("B");
        sdk.trackNotificationOpened("A");
        LocalEndpoints.settle(sdk.executorService);

        List<Received> sent = endpoints.drain();
        assertEquals(3, sent.size());
        assertEquals("B", sent.get(1).body.getString("notification_id"));
        assertEquals("A", sent.get(2).body.getString("notification_id"));
        JSONObject first = sent.get(0).body;
        assertEquals("A", first.getString("notification_id"));
        assertEquals("notification_opened", first.getString("event_name"));
        // 36 characters is the hyphenated UUID form: 32 hex digits and four hyphens.
        assertEquals(36, first.getString("event_uuid").length());
        assertTrue(first.getString("event_timestamp").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
        assertEquals("1.0", first.getString("client_version"));
        assertTrue(first.getString("operating_system").startsWith("Android OS " + Build.VERSION.RELEASE + " / API-" + Build.VERSION.SDK_INT));
        assertEquals("ANDROID_MOBILE", first.getString("platform"));
        // Signum 1 keeps the BigInteger positive, and %032x pads with zeros so a digest starting
        // with a zero byte still gives 32 hex digits.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("android-id-1".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), first.getString("device_id"));
        assertEquals("player-1", first.getString("user_id"));
        assertEquals("de", first.getString("user_language"));
        // user_country follows the country of the configured locale, not anything set by
        // setUserConfig.
        assertEquals(app.getResources().getConfiguration().locale.getCountry(), first.getString("user_country"));
        assertEquals(sdk.getCurrentSessionId(), first.getString("session_id"));
    }

    @Test
    public void registrationIsSentOnlyWithAToken() throws Exception {
        initialize(null);
        sdk.setUserConfig("player-1", "en");
        // FirebaseInstanceId holds no token yet, so registerPN sends nothing.
        sdk.registerPN();
        LocalEndpoints.settle(sdk.executorService);
        assertTrue(endpoints.drain().isEmpty());

        FirebaseInstanceId.getInstance().setToken("token-1");
        sdk.registerPN();
        LocalEndpoints.settle(sdk.executorService);
        Received registration = endpoints.drain().get(0);
        assertEquals("/register", registration.path);
        JSONObject body = registration.body;
        assertEquals("player-1", body.getString("userId"));
        assertEquals("token-1", body.getString("deviceToken"));
        assertEquals("ANDROID", body.getString("deviceType"));
        assertEquals("en", body.getString("locale"));
        // timezone and osVersion come from the device defaults, so they are compared against the
        // same sources.
        assertEquals(TimeZone.getDefault().getID(), body.getString("timezone"));
        assertEquals(Build.VERSION.RELEASE, body.getString("osVersion"));
        assertEquals("player-1", sdk.getUserId());
        assertEquals("en", sdk.getUserLanguage());
        Bundle opened = new Bundle();
        opened.putString("deeplink", "game://shop");
        assertEquals("game://shop", sdk.getDeeplink(opened));
        // Without a deeplink extra getDeeplink returns null.
        assertNull(sdk.getDeeplink(new Bundle()));
    }

    @Test
    public void pushWithAnIdShowsNotification11221ThenTracksItsReceipt() throws Exception {
        initialize(null);
        // mediaUrl points at the server, whose GET answer is the app icon read from
        // src/main/res/mipmap/app_icon.png relative to the working directory; GETs are not
        // recorded, so the drain below holds only the tracking post.
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(new Intent()
                .putExtra("notificationId", "N1").putExtra("title", "Title").putExtra("body", "Body")
                .putExtra("mediaUrl", endpoints.url("/image.png")).putExtra("deeplink", "game://shop"));
        LocalEndpoints.settle(sdk.executorService);

        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(11221);
        assertEquals("Title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", shown.extras.getString(Notification.EXTRA_TEXT));
        // With a mediaUrl the notification is expected to use the big picture template.
        assertEquals(Notification.BigPictureStyle.class.getName(), shown.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(app.getResources().getIdentifier("ic_wowsb_symbol_white_transparent", "mipmap", app.getPackageName()),
                shown.getSmallIcon().getResId());
        // The mask keeps only the red, green and blue bits, so an alpha byte does not matter:
        // 0xFF1E88E5 & 0xFFFFFF gives 0x1E88E5.
        assertEquals(0x1E88E5, shown.color & 0xFFFFFF);
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("N1", opens.getStringExtra("notificationId"));
        assertEquals("game://shop", opens.getStringExtra("deeplink"));

        JSONObject tracked = endpoints.drain().get(0).body;
        assertEquals("notification_received", tracked.getString("event_name"));
        assertEquals("N1", tracked.getString("notification_id"));
    }

    @Test
    public void pushWithoutAnIdOrAnyContentShowsAndTracksNothing() throws Exception {
        initialize(null);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // This push has a title but no notificationId.
        service.handleIntent(new Intent().putExtra("title", "Title"));
        // This push has an id but neither title nor body; like the one above it is neither shown
        // nor tracked.
        service.handleIntent(new Intent().putExtra("notificationId", "N1").putExtra("deeplink", "game://shop"));
        LocalEndpoints.settle(sdk.executorService);

        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertTrue(endpoints.drain().isEmpty());
    }

    @Test
    public void aNewTokenIsRegisteredOnlyOnceTheUserIsKnown() throws Exception {
        initialize(null);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // No user is set yet, so the new token is not registered; after setUserConfig the next
        // token is posted.
        service.onNewToken("token-1");
        LocalEndpoints.settle(sdk.executorService);
        assertTrue(endpoints.drain().isEmpty());

        sdk.setUserConfig("player-1", "en");
        service.onNewToken("token-2");
        LocalEndpoints.settle(sdk.executorService);
        assertEquals("token-2", endpoints.drain().get(0).body.getString("deviceToken"));
    }
}
