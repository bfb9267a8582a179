/*
 * Holds the same permission string as the other Manifest classes, under this package.
 */
package com.brasatec.android.sdk.notifications.unity;

@SuppressWarnings("all")
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "net.galderex.wows.blitz.permission.C2D_MESSAGE";
    }
}
