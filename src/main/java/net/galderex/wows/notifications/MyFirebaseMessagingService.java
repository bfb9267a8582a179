/*
 * Turns incoming Firebase push messages into Android notifications. onMessageReceived copies the
 * message data into a Bundle. If the data has an "fb_push_card" key, the bundle goes to the
 * Facebook NotificationsManager with an intent for NotificationActivity. Otherwise
 * presentCommonNotification builds a standard notification from the "title" and "body" entries;
 * tapping it opens NotificationActivity with all data under the "push" extra.
 */
package net.galderex.wows.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.facebook.notifications.NotificationsManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches notifications from Firebase
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Channel id shared by the builder and the channel created on Oreo and later; the two must
     * match or the notification has no channel to post on.
     */
    final String facebookChannelId = "FACEBOOK";

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("blitz_notification", "____________reveive remote Message" + remoteMessage.getData().toString());
        Bundle pushBundle = new Bundle();
        for (Map.Entry<String,String> entry : remoteMessage.getData().entrySet())
            pushBundle.putString(entry.getKey(), entry.getValue());
        // Built from the data map only to test for the card key and read its value.
        JSONObject json = new JSONObject(remoteMessage.getData());
        if (!json.has("fb_push_card")) {
            presentCommonNotification(remoteMessage);
        } else {
            try {
                // Overwrites the string copied in the loop above with the card's serialized form;
                // if reading it throws, the raw copied value stays in the bundle.
                pushBundle.putString("fb_push_card", json.getJSONObject("fb_push_card").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("blitz_notification", "_______Json = " + json.toString());
            Log.d("blitz_notification", "_______Bundle Json = " + pushBundle.getString("fb_push_card"));
            NotificationsManager.presentNotification(this, pushBundle, new Intent(getApplicationContext(), NotificationActivity.class));
        }
    }

    void presentCommonNotification(RemoteMessage remoteMessage) {
        Bundle navigationParams = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet())
            navigationParams.putString(entry.getKey(), entry.getValue());
        Context context = getApplicationContext();
        Intent appStarterIntent = new Intent(context, NotificationActivity.class);
        appStarterIntent.setAction(Intent.ACTION_VIEW);
        appStarterIntent.putExtra("push", navigationParams);
        String messageTitleValue = navigationParams.getString("title");
        String messageBodyValue = navigationParams.getString("body");

        NotificationCompat.Builder mBuilder;
        // A notification is posted only when at least one of title or body exists; a missing one
        // becomes an empty string.
        if (messageTitleValue != null || messageBodyValue != null) {
            // With request code 0 and FLAG_UPDATE_CURRENT, all these notifications share one
            // PendingIntent, so its extras always hold the newest message's data.
            mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_stat_appicon48)
                    .setContentTitle(messageTitleValue == null ? "" : messageTitleValue)
                    .setContentText(messageBodyValue == null ? "" : messageBodyValue)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(PendingIntent.getActivity(context, 0, appStarterIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not reset its importance, so
                // repeating this on every message keeps the user's channel settings.
                mBuilder.setChannelId(facebookChannelId);
                CharSequence name = context.getString(R.string.FACEBOOK);
                NotificationChannel mChannel = new NotificationChannel(facebookChannelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setLightColor(Color.RED);
                mChannel.setShowBadge(true);
                // create Channel for notification
                notificationManager.createNotificationChannel(mChannel);
            }

            // The id is the last five digits of the epoch milliseconds, e.g. 1234567890123 gives
            // "90123", or 90123. Ids fall in 0 to 99999, and two messages in the same millisecond
            // get the same id, so the later one replaces the earlier.
            String timeStamp = String.valueOf(new Date().getTime());
            String notificationKey = timeStamp.substring(timeStamp.length() - 5);
            int notificationId = Integer.valueOf(notificationKey);

            // display the notification and assign a notification id to handle future modifications of this notification
            notificationManager.notify(notificationId, mBuilder.build());
        }
    }
}
