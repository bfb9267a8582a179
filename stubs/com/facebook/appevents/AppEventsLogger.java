// Stand-in for Facebook's analytics logger (an ad and analytics service, not rebuilt): it keeps the
// push registration id that the app hands it.
package com.facebook.appevents;

public class AppEventsLogger {
    public static volatile String pushNotificationsRegistrationId;

    public static void setPushNotificationsRegistrationId(String registrationId) {
        pushNotificationsRegistrationId = registrationId;
    }
}
