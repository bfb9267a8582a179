/*
 * Checks how AgeSignalsHelper turns an age-signals answer into its callback. Each test sets the
 * task that AgeSignalsManager answers with, asks through a new helper, runs the main looper so the
 * callback has fired, and records each callback as one line of text.
 */
package com.example.agesignalslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Tasks;
import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgeSignalsHelperTest {
    private final List<String> answers = new ArrayList<>();

    @After
    public void resetPlay() {
        // The answer is static, so it is cleared to keep it from reaching the next test.
        AgeSignalsManager.setAnswer(null);
    }

    private void ask(AgeSignalsHelper.AgeSignalsCallback callback) {
        new AgeSignalsHelper(RuntimeEnvironment.getApplication()).getAgeSignals(callback);
        // The callback runs from the main looper, so the looper is drained before results are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void ask() {
        ask(new AgeSignalsHelper.AgeSignalsCallback() {
            @Override
            public void onSuccess(String status, int ageLower, int ageUpper, String installId, String date) {
                answers.add(status + " " + ageLower + " " + ageUpper + " " + installId + " " + date);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                answers.add("failure " + errorCode + " " + errorMessage);
            }
        });
    }

    private void answer(Integer status, Integer ageLower, Integer ageUpper, String installId, Date date) {
        AgeSignalsManager.setAnswer(Tasks.forResult(new AgeSignalsResult(status, ageLower, ageUpper, installId, date)));
    }

    @Test
    public void successPassesTheSignals() {
        Date approved = new Date(1700000000000L);
        answer(1, 13, 15, "install-1", approved);
        ask();
        // Status 1 is named SUPERVISED, and the date arrives as the Date's toString text.
        assertEquals(List.of("SUPERVISED 13 15 install-1 " + approved), answers);
    }

    @Test
    public void statusesAndMissingValuesMapToNamesAndDefaults() {
        // 9 and null cover an unmapped and a missing status; both come back as 0, while missing
        // ages become -1 and a missing install id and date become 0.
        Integer[] statuses = {0, 1, 2, 3, 4, 5, 9, null};
        for (Integer status : statuses) {
            answer(status, null, null, null, null);
            ask();
        }
        assertEquals(List.of("VERIFIED -1 -1 0 0", "SUPERVISED -1 -1 0 0", "SUPERVISED_APPROVAL_PENDING -1 -1 0 0",
                "SUPERVISED_APPROVAL_DENIED -1 -1 0 0", "UNKNOWN -1 -1 0 0", "DECLARED -1 -1 0 0",
                "0 -1 -1 0 0", "0 -1 -1 0 0"), answers);
    }

    @Test
    public void failuresPassTheirCodeOrMinusOneHundred() {
        AgeSignalsManager.setAnswer(Tasks.forException(new AgeSignalsException(-2, "no store")));
        ask();
        AgeSignalsManager.setAnswer(Tasks.forException(new IllegalStateException("broken")));
        ask();
        // A null callback does not throw and adds nothing, so only two answers are recorded.
        ask(null);
        assertEquals(List.of("failure -2 no store", "failure -100 broken"), answers);
    }
}
