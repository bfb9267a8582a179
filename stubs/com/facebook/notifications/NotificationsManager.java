// Stand-in for Facebook's push-card presenter (an ad and analytics service, not rebuilt): it keeps
// the last payload and the intent to open that the app hands it, and shows nothing.
package com.facebook.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NotificationsManager {
    public static volatile Bundle presentedPayload;
    public static volatile Intent presentedIntent;

    public static void presentNotification(Context context, Bundle payload, Intent intent) {
        presentedPayload = payload;
        presentedIntent = intent;
    }
}
