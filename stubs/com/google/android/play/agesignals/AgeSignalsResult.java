// Stand-in for Google Play's Age Signals result (not served; Google Play is not rebuilt): each
// value may be null, as when Google Play does not know it.
package com.google.android.play.agesignals;

import java.util.Date;

public class AgeSignalsResult {
    private final Integer userStatus;
    private final Integer ageLower;
    private final Integer ageUpper;
    private final String installId;
    private final Date mostRecentApprovalDate;

    public AgeSignalsResult(Integer userStatus, Integer ageLower, Integer ageUpper, String installId,
            Date mostRecentApprovalDate) {
        this.userStatus = userStatus;
        this.ageLower = ageLower;
        this.ageUpper = ageUpper;
        this.installId = installId;
        this.mostRecentApprovalDate = mostRecentApprovalDate;
    }

    public Integer userStatus() {
        return userStatus;
    }

    public Integer ageLower() {
        return ageLower;
    }

    public Integer ageUpper() {
        return ageUpper;
    }

    public String installId() {
        return installId;
    }

    public Date mostRecentApprovalDate() {
        return mostRecentApprovalDate;
    }
}
