/*
 * Holds one permission name as a string constant for code to reference.
 */
package com.brasatec.android.sdk.notifications;

@SuppressWarnings("all")
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "net.galderex.wows.blitz.permission.C2D_MESSAGE";
    }
}
