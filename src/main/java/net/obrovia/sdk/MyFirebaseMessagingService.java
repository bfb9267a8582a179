/*
 * Handles incoming push messages and token refreshes. For a data message it reads title, body,
 * mediaUrl, notificationId and deeplink. When at least one of the first three is present and an id
 * exists, it posts a notification and then reports receipt through WgmSdk. showNotification reuses
 * or creates the "firebase" channel on O and later, sets the icon and an optional color from
 * string resources, adds an optional big picture downloaded on the calling thread, and attaches a
 * tap intent that opens the app's launch activity with the id and deeplink as extras. A
 * notification-only payload is logged and not shown.
 */
package net.obrovia.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Every notification this service posts on O and later goes to this one channel.
     */
    private final String NOTIFICATION_CHANNEL_ID = "firebase";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(Constants.TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            Log.d(Constants.TAG, "Message data payload: " + remoteMessage.getData());

            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String mediaUrl = remoteMessage.getData().get("mediaUrl");
            String notificationId = remoteMessage.getData().get("notificationId");
            String deeplink = remoteMessage.getData().get("deeplink");

            // Any single field is enough. For example, a message with only mediaUrl still shows a
            // picture notification with no text.
            if(title == null && body == null && mediaUrl == null) {
                return;
            }

            // Without an id, nothing is shown and nothing is tracked.
            if(notificationId == null) {
                return;
            }

            showNotification(title, body, mediaUrl, notificationId, deeplink);

            // The receipt is tracked only after the notification has been posted.
            WgmSdk.getInstance(getApplicationContext()).trackNotification(notificationId, "notification_received");
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(Constants.TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Called when a new messaging token is issued; forwards it to the SDK.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(Constants.TAG, "Refreshed token: " + token);

        WgmSdk.getInstance(getApplicationContext()).refreshToken(token);
    }

    protected void showNotification(String title, String body, String imageUrl, String notificationId, String deeplink) {
        Log.d(Constants.TAG, "Showing notification with values: " + title + " " + body + " " + imageUrl);

        Notification.Builder notificationBuilder;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(getApplicationContext());
        } else {

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // An existing channel is reused, so the user's settings for it are kept. The display
            // name is given only when the channel is first created.
            NotificationChannel notificationChannel = manager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
            if(notificationChannel == null) {
                notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Firebase Push Notifications", NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(notificationChannel);
            }
            notificationBuilder = new Notification.Builder(getApplicationContext(), notificationChannel.getId());
        }

        notificationBuilder.setSmallIcon(getNotificationIconId());

        // setColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Integer notificationColor = getNotificationColor();
            if(notificationColor != null) {
                notificationBuilder.setColor(notificationColor);
            }
        }

        if (title != null) {
            notificationBuilder.setContentTitle(title);
        }

        if (body != null) {
            notificationBuilder.setContentText(body);
        }

        if (imageUrl != null) {
            // The download blocks until it finishes. If it fails, the notification is posted
            // without a picture.
            Bitmap remote_picture = getBitmapFromURL(imageUrl);

            if(remote_picture != null) {
                Notification.BigPictureStyle notiStyle = new Notification.BigPictureStyle();
                notiStyle.bigPicture(remote_picture);

                notificationBuilder.setStyle(notiStyle);
            }

        }

        // Tapping opens the app's launcher activity, and CLEAR_TOP removes any activities above an
        // existing instance of it.
        Intent resultIntent = getPackageManager()
                .getLaunchIntentForPackage(getApplicationContext().getPackageName());

        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if(notificationId != null) {
            resultIntent.putExtra("notificationId", notificationId);
            resultIntent.putExtra("deeplink", deeplink);
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, each new notification overwrites the extras
        // of the same pending intent, so a tap delivers the latest id and deeplink. FLAG_IMMUTABLE
        // stops the receiver from altering the intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        notificationBuilder.setContentIntent(resultPendingIntent);

        // The notification is dismissed when tapped.
        notificationBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Fixed id, so a new push replaces the previous one
        mNotificationManager.notify(11221, notificationBuilder.build());

        Log.d(Constants.TAG, "Finished showing notification with values: " + title + " " + body + " " + imageUrl + " " + deeplink);

    }

    /**
     * This returns null on a network error. decodeStream also returns null when the downloaded
     * bytes are not an image, and the caller handles both the same way.
     */
    protected Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        } catch (IOException e) {
            Log.e(Constants.TAG, "Could not download rich media attachment for push notification.", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The string resource wgm_sdk_notification_icon holds the name of a mipmap. For example, a
     * value of "ic_push" resolves mipmap ic_push. If either lookup gives 0, the application's own
     * icon is used.
     */
    protected int getNotificationIconId() {
        ApplicationInfo appInfo = getApplicationInfoInternal();

        int resourceId = getApplicationContext().getResources().getIdentifier("wgm_sdk_notification_icon", "string",
                getApplicationContext().getPackageName());

        int result;

        if (resourceId != 0){
            String resultStr = getApplicationContext().getString(resourceId);
            result = resultStr != null ?
                    getApplicationContext().getResources().getIdentifier(resultStr, "mipmap", getApplicationContext().getPackageName()) : 0;
        } else {
            result = 0;
        }

        if(result == 0) {
            result = appInfo.icon;
        }
        return result;
    }

    @Nullable
    protected Integer getNotificationColor() {
        int resourceId = getApplicationContext().getResources().getIdentifier("wgm_sdk_notification_color", "string",
                getApplicationContext().getPackageName());

        if (resourceId != 0){
            String resultStr = getApplicationContext().getString(resourceId);
            if(resultStr != null) {
                // The color is read as hexadecimal text with an optional leading "#". "#FF2196F3"
                // becomes 0xFF2196F3 with full alpha, while the six digits "2196F3" give alpha 0.
                // Text that is not hexadecimal makes parseUnsignedInt throw NumberFormatException.
                return Integer.parseUnsignedInt(resultStr.replaceFirst("^#", ""), 16);
            }
        }

        return null;
    }

    /**
     * This returns null when the package lookup fails, after printing the stack trace.
     */
    private ApplicationInfo getApplicationInfoInternal(){
        String packageName = getApplicationContext().getPackageName();
        ApplicationInfo mApplicationInfo = null;
        try {
            mApplicationInfo = getApplicationContext().getPackageManager().
                    getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return mApplicationInfo;
    }
}
