/*
 * Receives broadcasts for the downloader service and restarts that service when the network state
 * has changed while it is not running.
 */
package com.unity3d.plugin.downloader.impl;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

final class InnerBroadcastReceiver extends BroadcastReceiver {
    final DownloaderService manager;
    final Service service;

    InnerBroadcastReceiver(DownloaderService manager, Service service) {
        this.manager = manager;
        this.service = service;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Network state is polled first so that mStateChanged reflects this broadcast.
        this.manager.pollNetworkState();
        if (this.manager.mStateChanged && !DownloaderService.isServiceRunning()) {
            Log.d("LVLDL", "InnerBroadcastReceiver Called");
            // The restart intent targets the owning service's own class and carries the manager's
            // pending intent as an extra.
            Intent intentToStartUpdate = new Intent(context, this.service.getClass());
            intentToStartUpdate.putExtra("EPI", this.manager.mPendingIntent);
            // From API 26, a service started from the background must be started as a foreground
            // service.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intentToStartUpdate);
            } else {
                context.startService(intentToStartUpdate);
            }
        }
    }
}
