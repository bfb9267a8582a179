/*
 * Holds shared constants: an SDK version string and two dotted key strings for the server and
 * alooma endpoints.
 */
package net.obrovia.pushnotificationsdk;

public class Constants {

    public static final String SDK_VERSION = "1.1.0";

    public static final String SERVER_ENDPOINT = "pushnotificationsdk.server.endpoint";
    public static final String ALOOMA_ENDPOINT = "pushnotificationsdk.alooma.endpoint";
}
