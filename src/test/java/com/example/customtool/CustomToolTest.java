/*
 * Checks that CustomTool.restart schedules an RTC alarm that relaunches NotificationActivity, then
 * finishes the running activity and kills the process.
 */
package com.example.customtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;

import net.galderex.wows.notifications.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CustomToolTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Restarts after the delay and checks that the one alarm is due that delay, raised to 200, from now. */
    private ScheduledAlarm restart(float delay) {
        // Reading the clock before and after the call brackets the due time, however long restart
        // takes; for 50 the expected delay is max(50, 200) = 200 ms, and for 1000 it stays 1000.
        long before = System.currentTimeMillis();
        CustomTool.restart(delay);
        long after = System.currentTimeMillis();
        ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        long expected = (long) Math.max(delay, 200);
        assertTrue(alarm.triggerAtTime >= before + expected && alarm.triggerAtTime <= after + expected);
        return alarm;
    }

    @Test
    public void restartSchedulesTheLaunchAfterAtLeast200MsThenFinishesAndKills() {
        // A running game activity gives the finishing check below an activity to look at.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();

        ScheduledAlarm soon = restart(50);
        // RTC alarms use wall-clock time, which matches the System.currentTimeMillis bounds above.
        assertEquals(AlarmManager.RTC, soon.type);
        Intent relaunch = shadowOf(soon.operation).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), relaunch.getComponent().getClassName());
        restart(1000);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
