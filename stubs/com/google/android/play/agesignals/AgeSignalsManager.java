// Stand-in for Google Play's Age Signals manager (not served; Google Play is not rebuilt): it
// answers what the host, a test or the start, set with setAnswer, and else fails as a device
// without Google Play does.
package com.google.android.play.agesignals;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AgeSignalsManager {
    /** The error code of a device on which the API is not available. */
    static final int API_NOT_AVAILABLE = -1;

    private static volatile Task<AgeSignalsResult> answer;

    public static void setAnswer(Task<AgeSignalsResult> task) {
        answer = task;
    }

    public Task<AgeSignalsResult> checkAgeSignals(AgeSignalsRequest request) {
        Task<AgeSignalsResult> task = answer;
        return task != null ? task : Tasks.forException(
                new AgeSignalsException(API_NOT_AVAILABLE, "Age Signals needs Google Play"));
    }
}
