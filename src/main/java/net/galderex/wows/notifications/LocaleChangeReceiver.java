/*
 * Renames existing notification channels so their names follow the strings of the current locale
 * whenever this receiver gets a broadcast. On Android O and later it checks channels "1" to "5"
 * and then one extra named channel. For each one that already exists, it builds a channel with the
 * same id, a name read from string resources, default importance, a red light and a badge, and
 * then registers it. Registering an id that already exists updates that channel's name and does
 * not add a second channel. Channels that do not exist yet are skipped, so this receiver never
 * creates a new one.
 */
package net.galderex.wows.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import net.galderex.wows.R;

public class LocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("LocalNotification", "_____LocaleChangeReceiver____onReceive");
        // Notification channels only exist from API 26, so on older devices the broadcast is
        // logged and nothing else happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                // The bounds 1 to 5 cover exactly the five switch cases below, and the loop
                // counter doubles as the channel id string.
                for (int i = 1; i < 6; i++) {
                    String index = String.valueOf(i);
                    if (mNotificationManager.getNotificationChannel(index) != null) {
                        String resName = "channel"+i;
                        // This picks the localized name for the index. For example, i = 3 gives
                        // the text of LOC_SETTING_PUSH_TYPE_3 as resolved by the context's current
                        // locale.
                        switch (i) {
                            case 1:
                                resName = context.getString(R.string.LOC_SETTING_PUSH_TYPE_1);
                                break;
                            case 2:
                                resName = context.getString(R.string.LOC_SETTING_PUSH_TYPE_2);
                                break;
                            case 3:
                                resName = context.getString(R.string.LOC_SETTING_PUSH_TYPE_3);
                                break;
                            case 4:
                                resName = context.getString(R.string.LOC_SETTING_PUSH_TYPE_4);
                                break;
                            case 5:
                                resName = context.getString(R.string.LOC_SETTING_PUSH_TYPE_5);
                                break;

                        }

                        // The id matches the existing channel, so this call renames that channel
                        // rather than making a new one.
                        NotificationChannel mChannel = new NotificationChannel(index, resName, NotificationManager.IMPORTANCE_DEFAULT);
                        mChannel.setLightColor(Color.RED);
                        mChannel.setShowBadge(true);
                        mNotificationManager.createNotificationChannel(mChannel);
                    }
                }
                //FACEBOOK------------------------------
                if (mNotificationManager.getNotificationChannel("FACEBOOK") != null) {
                    // The same rename is done for the separately named channel, and only when it
                    // is already registered.
                    String resName = context.getString(R.string.FACEBOOK);
                    NotificationChannel mChannelF = new NotificationChannel("FACEBOOK",resName , NotificationManager.IMPORTANCE_DEFAULT);
                    mChannelF.setLightColor(Color.RED);
                    mChannelF.setShowBadge(true);
                    mNotificationManager.createNotificationChannel(mChannelF);
                }
            }
        }


    }
}
