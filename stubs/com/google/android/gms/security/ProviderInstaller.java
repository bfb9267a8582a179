// Stand-in for Google Play services' security provider installer (Google Play is not rebuilt):
// the JVM's own security provider stays in use.
package com.google.android.gms.security;

import android.content.Context;

public class ProviderInstaller {
    public static void installIfNeeded(Context context) {
    }
}
