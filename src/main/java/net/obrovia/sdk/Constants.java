/*
 * Holds the log tag shared by the SDK classes.
 */
package net.obrovia.sdk;

public class Constants {
    public static final String TAG = "WGMSDK";
}
