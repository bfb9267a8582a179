/*
 * Holds the log tag RegistrationIntentService uses for logging and for naming its worker thread.
 */
package net.galderex.wows.notifications;

public class SDKConfig {

    public static final String Tag = "blitz_notification";
}
