/*
 * An IntentService, started by MyFirebaseInstanceIDService, that fetches the Firebase instance ID
 * token on its worker thread and logs whether one arrived.
 */
package net.galderex.wows.notifications;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

public class RegistrationIntentService extends IntentService {


    private static final String TAG = SDKConfig.Tag;

    public RegistrationIntentService() {
        // IntentService names its worker thread after this string, so the log tag and thread share
        // one label.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String token;

        FirebaseInstanceId firebase = FirebaseInstanceId.getInstance();

        try {
            token = firebase.getToken();
            // The token itself is a credential and is not written to the log.
            Log.d(TAG, "FCM Registration Token: " + (token != null ? "received" : "null"));
        } catch (Exception e) {
            Log.e(TAG, "Failed to complete token refresh", e);
            e.printStackTrace();
        }
    }

}
