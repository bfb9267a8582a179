package net.galderex.wows.notifications;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: launches the app as Android does, optionally as from a local notification
 * (-Dnotification.id=N), asks whether notifications are enabled as the game does, and prints what
 * the Unity engine receives.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String id = System.getProperty("notification.id");
        if (id != null) {
            intent.putExtra("IsLocalNotification", true).putExtra("NotificationId", Integer.parseInt(id));
        }
        Robolectric.buildActivity(NotificationActivity.class, intent).setup().get().checkNotificationEnable();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println(item.msg);
        }
    }
}
