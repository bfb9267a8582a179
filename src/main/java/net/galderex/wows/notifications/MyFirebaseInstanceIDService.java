/*
 * When Firebase reports a new instance ID token, hands it to the Facebook app-events logger as the
 * push registration ID, then starts RegistrationIntentService, which fetches the token again on
 * its own worker thread.
 */
package net.galderex.wows.notifications;

import android.content.Intent;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            AppEventsLogger.setPushNotificationsRegistrationId(token);
            Intent i = new Intent(this, RegistrationIntentService.class);
            this.startService(i);

        } catch (Exception e) {
            // The catch keeps any exception from leaving the token callback; it is only logged.
            Log.e("blitz_notification", "Filed to complete refresh", e);
        }
    }
}
