/*
 * Restarts the Unity app by scheduling its launch intent with AlarmManager, then finishing the
 * activity and killing the current process.
 */
package com.example.customtool;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.unity3d.player.UnityPlayer;

public class CustomTool {

    /**
     * The delay is in milliseconds and is raised to at least 200; for example, restart(50)
     * relaunches after 200 ms.
     */
    static public void restart(float delay) {
        if (delay < 200) {
            delay = 200;
        }

        Intent intent = UnityPlayer.currentActivity.getPackageManager().getLaunchIntentForPackage(UnityPlayer.currentActivity.getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(UnityPlayer.currentActivity,
                0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
        // The alarm must be set before the process is killed, because it is what relaunches the
        // app.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + (long) delay, restartIntent);
        UnityPlayer.currentActivity.finish();

        // kill
        Process.killProcess(Process.myPid());
    }
}
