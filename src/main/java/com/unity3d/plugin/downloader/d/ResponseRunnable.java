/*
 * Delivers one license response posted by TimeoutResponseListener.a. When run, it acts only if the
 * owner's callback is still in validator.i: it removes the owner's timeout runnable from
 * validator.f, then passes the response to that callback.
 */
package com.unity3d.plugin.downloader.d;

import android.util.Log;

final class ResponseRunnable implements Runnable {
    final TimeoutResponseListener owner;
    final int responseCode;
    final String signedData;
    final String signature;

    /**
     * Holds the response exactly as received, so run can use it later, once validator.f runs the
     * posted task.
     */
    ResponseRunnable(TimeoutResponseListener owner, int responseCode, String signedData, String signature) {
        this.owner = owner;
        this.responseCode = responseCode;
        this.signedData = signedData;
        this.signature = signature;
    }

    @Override
    public final void run() {
        Log.i("LicenseChecker", "Received response.");
        // 仅处理仍在等待中的校验
        if (owner.validator.i.contains(owner.callback)) {
            Log.i("LicenseChecker", "Clearing timeout.");
            owner.validator.f.removeCallbacks(owner.timeoutRunnable);
            owner.callback.a(owner.validator.c, responseCode, signedData, signature);
            d.access$4400(owner.validator, owner.callback);
        }
    }
}
