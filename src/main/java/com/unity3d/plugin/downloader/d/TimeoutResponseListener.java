/*
 * Links one callback to its validator. Construction posts a delayed timeout runnable to
 * validator.f, and each response is posted to validator.f as a ResponseRunnable rather than being
 * handled directly.
 */
package com.unity3d.plugin.downloader.d;

import android.util.Log;

/**
 * 授权回调的持有类
 */
final class TimeoutResponseListener extends com.unity3d.plugin.downloader.a.b {
    final d validator;
    final i callback;

    /**
     * Kept as a field so ResponseRunnable can remove this same runnable from validator.f once a
     * response arrives.
     */
    Runnable timeoutRunnable;

    public TimeoutResponseListener(final d validator, i licenseValidator) {
        this.validator = validator;
        callback = licenseValidator;
        // 开启请求超时监听
        timeoutRunnable = new f(this, validator);
        Log.i("LicenseChecker", "Start monitoring timeout.");
        validator.f.postDelayed(timeoutRunnable, 10000L);// 10秒后触发超时处理
    }

    @Override
    public final void a(int responseCode, String signedData, String signature) {
        // 收到回调后，交给处理线程处理结果
        validator.f.post(new ResponseRunnable(this, responseCode, signedData, signature));
    }
}
