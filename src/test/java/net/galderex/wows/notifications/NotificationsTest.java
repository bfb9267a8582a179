/*
 * Checks the notification side of the game: launches of NotificationActivity, the answer to
 * checkNotificationEnable, renaming of channels on a locale change, and how the Firebase
 * messaging, token and registration services handle pushes and tokens. Results are read from
 * messages logged under the Unity tag, from Robolectric's NotificationManager shadow, and from
 * static fields on the Facebook and Firebase classes the code calls.
 */
package net.galderex.wows.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.notifications.NotificationsManager;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

    @After
    public void resetHost() {
        // The token lives on a shared instance, so it is cleared to keep one test's token out of
        // the next.
        FirebaseInstanceId.getInstance().setToken(null);
    }

    static List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private ActivityController<NotificationActivity> launch(boolean isLocalNotification, int notificationId) {
        Intent intent = new Intent(context, NotificationActivity.class)
                .putExtra("IsLocalNotification", isLocalNotification)
                .putExtra("NotificationId", notificationId);
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup();
    }

    private Notification postedNotification() {
        List<Notification> posted = shadowOf(notificationManager).getAllNotifications();
        // Exactly one posted notification is expected; zero or several fail here.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void launchFromLocalNotificationTellsTheGameOnceAndAReturnFromANewOneOnRestart() {
        ActivityController<NotificationActivity> controller = launch(true, 7);
        assertEquals(List.of("IBelroLin.StartGameFromNotification(7)"), unityMessages());

        // Coming back with the same intent reports nothing more; only a new intent carrying id 8,
        // followed by a restart, reports again.
        controller.pause().stop().restart();
        assertEquals(List.of("IBelroLin.StartGameFromNotification(7)"), unityMessages());

        controller.pause().stop().newIntent(new Intent(context, NotificationActivity.class)
                .putExtra("IsLocalNotification", true).putExtra("NotificationId", 8)).restart();
        assertEquals(List.of("IBelroLin.StartGameFromNotification(7)", "IBelroLin.StartGameFromNotification(8)"),
                unityMessages());
    }

    @Test
    public void launchWithoutANotificationTellsTheGameNothing() {
        // An id of 0 counts as no notification even when the flag is set, and a false flag ignores
        // the id.
        launch(true, 0);
        launch(false, 7);
        assertEquals(List.of(), unityMessages());
    }

    @Test
    public void checkNotificationEnableAnswersOneOrZero() {
        NotificationActivity activity = launch(false, 0).get();
        // The answer is 1 while the shadow allows notifications and 0 after they are switched off.
        activity.checkNotificationEnable();
        shadowOf(notificationManager).setNotificationsEnabled(false);
        activity.checkNotificationEnable();
        assertEquals(List.of("IBelroLin.AreNotificationEnabled(1)", "IBelroLin.AreNotificationEnabled(0)"),
                unityMessages());
    }

    @Test
    public void localeChangeRenamesOnlyTheChannelsThatExist() {
        notificationManager.createNotificationChannel(new NotificationChannel("2", "old", NotificationManager.IMPORTANCE_LOW));
        notificationManager.createNotificationChannel(new NotificationChannel("FACEBOOK", "old", NotificationManager.IMPORTANCE_LOW));

        // The broadcast is delivered on the main looper, so the looper is drained before the
        // channels are checked.
        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Notification type 2", notificationManager.getNotificationChannel("2").getName());
        assertEquals("Facebook", notificationManager.getNotificationChannel("FACEBOOK").getName());
        // Channel 1 was never created and the rename does not create it, so the count stays at
        // two.
        assertNull(notificationManager.getNotificationChannel("1"));
        assertEquals(2, notificationManager.getNotificationChannels().size());
    }

    @Test
    public void pushWithTitleAndBodyPostsANotificationThatOpensTheGameWithThePayload() {
        // A push with a title and body goes to the FACEBOOK channel and opens NotificationActivity
        // through an immutable PendingIntent, with extras such as offer and title copied into its
        // push bundle.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .handleIntent(new Intent().putExtra("title", "Title").putExtra("body", "Body").putExtra("offer", "42"));

        Notification notification = postedNotification();
        assertEquals("FACEBOOK", notification.getChannelId());
        assertEquals("Facebook", notificationManager.getNotificationChannel("FACEBOOK").getName());
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_stat_appicon48, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("42", opens.getBundleExtra("push").getString("offer"));
        assertEquals("Title", opens.getBundleExtra("push").getString("title"));
    }

    @Test
    public void pushWithOneOfTitleAndBodyShowsTheOtherEmptyAndWithNeitherNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // With neither a title nor a body nothing is posted; with only a body the title is the
        // empty string.
        service.handleIntent(new Intent().putExtra("offer", "42"));
        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());

        service.handleIntent(new Intent().putExtra("body", "Body"));
        assertEquals("", postedNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void pushCardGoesToFacebookWithEveryKey() {
        // A push holding fb_push_card is handed with all its keys to Facebook's
        // NotificationsManager, aimed at NotificationActivity, and the game posts no notification
        // of its own.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .handleIntent(new Intent().putExtra("fb_push_card", "{ \"a\" : 1 }").putExtra("campaign", "c1"));

        Bundle payload = NotificationsManager.presentedPayload;
        assertEquals("{ \"a\" : 1 }", payload.getString("fb_push_card"));
        assertEquals("c1", payload.getString("campaign"));
        assertEquals(NotificationActivity.class.getName(), NotificationsManager.presentedIntent.getComponent().getClassName());
        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());
    }

    @Test
    public void tokenRefreshReachesFacebookAndStartsRegistration() {
        FirebaseInstanceId.getInstance().setToken("token-1");
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        // A refresh passes the current token to AppEventsLogger and starts
        // RegistrationIntentService.
        service.onTokenRefresh();

        assertEquals("token-1", AppEventsLogger.pushNotificationsRegistrationId);
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(service).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void registrationLogsWhetherATokenCameButNeverTheToken() {
        RegistrationIntentService service = Robolectric.setupService(RegistrationIntentService.class);
        // The first run has no token and the second has one; the log says only whether a token
        // came.
        service.onHandleIntent(new Intent());
        FirebaseInstanceId.getInstance().setToken("secret-token");
        service.onHandleIntent(new Intent());

        List<String> logged = ShadowLog.getLogsForTag("blitz_notification").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        assertEquals(List.of("FCM Registration Token: null", "FCM Registration Token: received"), logged);
        // The token text itself must never appear in the log.
        assertFalse(logged.toString().contains("secret-token"));
    }
}
