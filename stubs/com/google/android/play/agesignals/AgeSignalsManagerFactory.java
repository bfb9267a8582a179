// Stand-in for Google Play's Age Signals (not served; Google Play is not rebuilt).
package com.google.android.play.agesignals;

import android.content.Context;

public class AgeSignalsManagerFactory {
    public static AgeSignalsManager create(Context context) {
        return new AgeSignalsManager();
    }
}
