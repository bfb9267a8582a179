/*
 * Starts a download session by marking the service as running and updating the notification. It
 * then runs a license check whose result is handled by LicenseCheckCallback.
 */
package com.unity3d.plugin.downloader.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.provider.Settings;

import com.unity3d.plugin.downloader.licensing.AESObfuscator;
import com.unity3d.plugin.downloader.licensing.APKExpansionPolicy;
import com.unity3d.plugin.downloader.licensing.LicenseChecker;

final class StartDownloadRunnable implements Runnable {
    final Context context;
    final DownloaderService manager;

    /**
     * Also stores the pending intent on the manager, so it is in place before run executes.
     */
    StartDownloadRunnable(DownloaderService manager, Context context, PendingIntent pendingIntent) {
        this.manager = manager;
        this.context = context;
        manager.mPendingIntent = pendingIntent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloaderService.setServiceRunning(true);
        this.manager.mNotification.onDownloadStateChanged(2);
        String deviceId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        APKExpansionPolicy policy = new APKExpansionPolicy(this.context, new AESObfuscator(this.manager.getSALT(), this.context.getPackageName(), deviceId));
        // Resetting the policy clears earlier stored results before the new check.
        policy.resetPolicy();
        // The check is asynchronous; the callback receives this runnable and the policy to
        // continue once a response arrives.
        new LicenseChecker(this.context, policy, this.manager.getPublicKey()).checkAccess(new LicenseCheckCallback(this, policy));
    }
}
