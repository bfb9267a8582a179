/*
 * Receives push messages through Firebase, turns a message's data payload into a system
 * notification, and reports it as RECEIVED through the PushNotificationService singleton.
 * onMessageReceived checks the data and showNotification builds and posts the notification. Helper
 * methods supply an optional downloaded image, the small icon and an accent color read from app
 * resources. Tapping the notification relaunches the app's launch activity with the notification
 * id and deep link as extras, which PushNotificationService.initialize and getDeeplink read back.
 */
package net.obrovia.pushnotificationsdk;

import static android.content.ContentValues.TAG;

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

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Channel id used on API 26 and higher; the channel is created once and found again by this id
     * afterwards.
     */
    private final String NOTIFICATION_CHANNEL_ID = "firebase";

    /**
     * Only the data payload drives what is shown: a message needs a notificationId and at least
     * one of title, body or mediaUrl, or nothing is shown or tracked. A notification payload is
     * only logged. Example: data {notificationId: "7", body: "Hi"} shows text with no title and
     * reports RECEIVED for "7".
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String mediaUrl = remoteMessage.getData().get("mediaUrl");
            String notificationId = remoteMessage.getData().get("notificationId");
            String deeplink = remoteMessage.getData().get("deeplink");

            if (title == null && body == null && mediaUrl == null) {
                // do not display any notification if there is nothing to show
                return;
            }
            // Without an id there is nothing to report, so the message is dropped even when it has
            // content.
            if (notificationId == null) {
                return;
            }
            showNotification(title, body, mediaUrl, notificationId, deeplink);
            // Tracking is queued on the service's worker thread after the notification is posted,
            // so this method does not wait for the network send.
            PushNotificationService.getInstance(getApplicationContext()).trackNotification(notificationId, EventType.RECEIVED);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * The image download runs on the calling thread, so the method returns only after that
     * download has finished or failed.
     */
    protected void showNotification(String title, String body, String mediaUrl, String notificationId, String deeplink) {
        Log.d(TAG, "Showing notification with values: " + title + " " + body + " " + mediaUrl);

        Notification.Builder notificationBuilder;

        // Notification channels are required on API 26 and higher
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
            // getNotificationChannel returns null until the channel exists, so the first message
            // creates the channel and later messages reuse it.
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Firebase Push Notifications", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder = new Notification.Builder(getApplicationContext(), notificationChannel.getId());
        } else {
            notificationBuilder = new Notification.Builder(getApplicationContext());
        }

        notificationBuilder.setSmallIcon(this.getNotificationIconId());
        // setColor exists only from API 21, so older devices skip the color resource lookup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Integer color = this.getNotificationColor();
            if (color != null) {
                notificationBuilder.setColor(color);
            }
        }
        if (title != null) {
            notificationBuilder.setContentTitle(title);
        }
        if (body != null) {
            notificationBuilder.setContentText(body);
        }

        if (mediaUrl != null) {
            // A failed download, or data that is not an image, gives null, and the notification is
            // then posted without the picture.
            Bitmap image = getBitmapFromURL(mediaUrl);
            if (image != null) {
                Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(image);
                notificationBuilder.setStyle(style);
            }
        }

        // Tapping opens the app's launcher activity; CLEAR_TOP removes the activities above it
        // when it is already in the task.
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The keys notificationId and deeplink match what PushNotificationService.initialize and
        // getDeeplink read from a Bundle.
        if (notificationId != null) {
            notificationIntent.putExtra("notificationId", notificationId);
            notificationIntent.putExtra("deeplink", deeplink);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // replaced by those of the latest message. FLAG_IMMUTABLE stops the intent from being
        // altered when it is sent.
        PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed notification id means each new message replaces the one still on screen instead
        // of adding another.
        notificationManager.notify(11221, notificationBuilder.build());

        Log.d(TAG, "Finished showing notification with values: " + title + " " + body + " " + mediaUrl + " " + deeplink);
    }

    /**
     * Returns null when the URL is malformed or the connection fails, since both raise
     * IOException. BitmapFactory also returns null for data it cannot decode. The finally block
     * disconnects on every path.
     */
    protected Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (IOException exception) {
            Log.e(TAG, "Could not download rich media attachment for push notification.", exception);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Two-step lookup: a string resource named wgm_sdk_notification_icon holds a mipmap name, so a
     * value of "ic_push" resolves to mipmap/ic_push. If either step finds nothing (id 0), the
     * app's own icon is used.
     */
    protected int getNotificationIconId() {
        ApplicationInfo applicationInfo = this.getApplicationInfoInternal();

        int iconId = getApplicationContext()
                .getResources()
                .getIdentifier(
                        "wgm_sdk_notification_icon",
                        "string",
                        getApplicationContext().getPackageName()
                );

        if (iconId != 0) {
            String resourceName = getApplicationContext().getString(iconId);
            if (resourceName != null) {
                int resourceId = getApplicationContext()
                        .getResources()
                        .getIdentifier(
                                resourceName,
                                "mipmap",
                                getApplicationContext().getPackageName()
                        );
                if (resourceId != 0) {
                    return resourceId;
                }
            }
        }

        return applicationInfo.icon;
    }

    /**
     * The string resource wgm_sdk_notification_color holds hex digits, RGB or ARGB, with or
     * without a leading '#': "FF8800" parses to 16746496 (0xFF8800). Returns null when the
     * resource is absent, and non-hex text throws NumberFormatException.
     */
    protected Integer getNotificationColor() {
        int stringResourceId = getApplicationContext()
                .getResources()
                .getIdentifier(
                        "wgm_sdk_notification_color",
                        "string",
                        getApplicationContext().getPackageName()
                );

        if (stringResourceId != 0) {
            String resourceValue = getApplicationContext().getString(stringResourceId);
            if (resourceValue != null) {
                // parseUnsignedInt accepts the full 32-bit range: "FF000000" is 4278190080, which
                // does not fit a signed int. It comes back as -16777216, the same bit pattern,
                // which is opaque black for setColor.
                return Integer.parseUnsignedInt(resourceValue.replaceFirst("^#", ""), 16);
            }
        }

        return null;
    }

    /**
     * Returns null if the package manager cannot find this package.
     */
    private ApplicationInfo getApplicationInfoInternal() {
        String packageName = getApplicationContext().getPackageName();
        ApplicationInfo info = null;
        try {
            info = getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info;
    }
}
