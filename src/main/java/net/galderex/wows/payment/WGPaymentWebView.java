package net.galderex.wows.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.Date;

/**
 * Unity bridge for an Android payment WebView.
 * Handles WebView lifecycle, URL loading, visibility, URL interception, Unity messages and the JS bridge.
 */
public final class WGPaymentWebView {

    private static final String TAG = "WGPaymentWebView";
    /**
     * UnitySendMessage addresses a GameObject by this exact name. The Unity scene must contain an
     * object with this name for the result, ready and error messages to arrive.
     */
    private static final String UNITY_GAMEOBJECT = "WGPaymentWebViewHost";
    // Polyfill that defines window.webkit.messageHandlers.checkoutReady/checkoutError
    // so the checkout page can call _WGPayBridge through them.
    // Injected at document-start via WebViewCompat.addDocumentStartJavaScript() before any page JS runs.
    // If unavailable, falls back to injection in onPageFinished.
    private static final String JS_POLYFILL =
        "(function(){" +
        "if(!window.webkit)window.webkit={};" +
        "if(!window.webkit.messageHandlers)window.webkit.messageHandlers={};" +
        "window.webkit.messageHandlers.checkoutReady={" +
        "  postMessage:function(b){if(window._WGPayBridge)_WGPayBridge.checkoutReady();}" +
        "};" +
        "window.webkit.messageHandlers.checkoutError={" +
        "  postMessage:function(b){" +
        "    if(!window._WGPayBridge)return;" +
        "    var c=b&&b.code!=null?String(b.code):'';" +
        "    var m=b&&b.message?String(b.message):(b&&b.description?String(b.description):'');" +
        "    _WGPayBridge.checkoutError(c,m);" +
        "  }" +
        "};" +
        "})();";

    /**
     * Created eagerly at class load. All callers share one WebView and one set of navigation
     * flags.
     */
    private static final WGPaymentWebView INSTANCE = new WGPaymentWebView();

    public static WGPaymentWebView getInstance() {
        return INSTANCE;
    }

    // WebView — created once by ensureCreated, NOT recreated on subsequent loadURL
    private WebView mWebView;
    private FrameLayout mContainer;
    private WindowManager mWindowManager;
    private Activity mActivity;
    private boolean mVisible = false;
    private boolean mLogEnabled = false;

    // Load timeout watchdog
    private float mLoadTimeoutSeconds = 30f;
    private Runnable mLoadWatchdogRunnable;
    private String mLastMainFrameUrl = "";
    private boolean mHasReportedLoadError = false;
    // Tracks whether checkoutReady has fired for the current navigation.
    // Resets on each loadURLInternal; set to true on first checkoutReady so repeated
    // checkoutReady messages are not forwarded to Unity again.
    private boolean mHasReceivedCheckoutReady = false;

    // Main thread handler: all native WebView calls must run on main thread.
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private WGPaymentWebView() {
    }

    /**
     * Debug: when true, emits [WGPayment][android] lines to Logcat.
     */
    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        Log.d(TAG, "setLogEnabled: " + enabled);
    }

    /**
     * Create WebView and view hierarchy once.
     * Must be called before first loadURL; safe to call multiple times (no-op after first).
     *
     * @param activity Activity that hosts the WebView and provides the WindowManager.
     */
    public void ensureCreated(Activity activity) {
        log("ensureCreated (dispatch to UI thread)");
        runOnUiThread(() -> ensureCreatedInternal(activity));
    }

    /**
     * Destroy WebView and remove from window.
     */
    public void destroy() {
        log("destroy (dispatch to UI thread)");
        runOnUiThread(this::destroyInternal);
    }

    /**
     * Load payment URL. WebView must have been created via ensureCreated(activity) first.
     */
    public void loadURL(String url) {
        log("loadURL (dispatch to UI thread) url=" + url);
        runOnUiThread(() -> loadURLInternal(url));
    }

    /**
     * Show or hide the WebView.
     */
    public void setVisible(Activity activity, boolean visible) {
        log("setVisible (dispatch to UI thread) visible=" + visible);
        runOnUiThread(() -> setVisibleInternal(activity, visible));
    }

    /**
     * Get current visibility.
     */
    public boolean isVisible() {
        // This reads the field without dispatching. A setVisible just issued from another thread
        // may not be reflected yet.
        return mVisible;
    }

    /**
     * Stop any in-flight navigation and suppress subsequent error callbacks.
     */
    public void stopLoading() {
        log("stopLoading (dispatch to UI thread)");
        runOnUiThread(this::stopLoadingInternal);
    }

    /**
     * Clear displayed content (load about:blank) so stale checkout page is removed.
     */
    public void clearContent() {
        log("clearContent (dispatch to UI thread)");
        runOnUiThread(this::clearContentInternal);
    }

    /**
     * Set load timeout in seconds. The watchdog starts after each loadURL call and fires OnPaymentWebViewLoadError
     * with type="timeout" if it is not cancelled within this interval.
     * Set to 0 to disable. Default: 30f.
     */
    public void setLoadTimeout(float seconds) {
        log("setLoadTimeout: " + seconds + "s (was " + mLoadTimeoutSeconds + "s)");
        // This is not dispatched and does not touch a watchdog that is already scheduled. The new
        // value applies from the next loadURL. Zero or a negative value disables the watchdog.
        mLoadTimeoutSeconds = seconds;
    }

    // -----------------------------------------------------------------------
    // Internal implementations — must run on main thread
    // -----------------------------------------------------------------------

    private void ensureCreatedInternal(Activity activity) {
        if (mWebView != null) {
            log("ensureCreated: already created, skip");
            return;
        }
        // The activity is stored only on the first call. Later calls with a different activity
        // return above and keep the original activity and WindowManager.
        mActivity = activity;

        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        log("ensureCreated: start — activity=" + activity.getClass().getSimpleName());

        // Container FrameLayout — transparent so only the checkout WebView paints.
        mContainer = new FrameLayout(activity);
        mContainer.setBackgroundColor(Color.TRANSPARENT);

        // WebView
        mWebView = new WebView(activity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(false);

        // Mixed content: passive HTTP resources (images, media) on HTTPS pages are allowed,
        // active HTTP content (scripts, frames) is blocked.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Transparent background, no overscroll effect.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        log("ensureCreated: WebSettings — JS=true domStorage=true wideViewPort=true "
            + "mixedContent=COMPATIBILITY_MODE(API21+) transparent overScrollNever");

        // JS→Native bridge; its methods are called off the main thread and post back to mMainHandler.
        mWebView.addJavascriptInterface(new WGPaymentJSBridge(), "_WGPayBridge");
        log("ensureCreated: addJavascriptInterface _WGPayBridge");

        // Inject the window.webkit.messageHandlers polyfill at document-start (before any page JS runs).
        if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            // The allowed-origin rule "*" injects the polyfill into pages from every origin.
            WebViewCompat.addDocumentStartJavaScript(mWebView, JS_POLYFILL, Collections.singleton("*"));
            log("ensureCreated: polyfill registered via addDocumentStartJavaScript");
        } else {
            // Fallback: inject in onPageFinished (handled in WGPaymentWebViewClient.onPageFinished)
            log("ensureCreated: DOCUMENT_START_SCRIPT not supported — polyfill will be injected in onPageFinished (fallback)");
        }

        mWebView.setWebViewClient(new WGPaymentWebViewClient());

        mContainer.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Fullscreen translucent application window overlay, added hidden.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        mWindowManager.addView(mContainer, lp);
        // The overlay is attached hidden. It appears only after setVisible(true), and setVisible
        // does nothing before creation because the container is null.
        mContainer.setVisibility(View.GONE);

        log("ensureCreated: done — container added to WindowManager (GONE), TYPE_APPLICATION MATCH_PARENT TRANSLUCENT");
    }

    private void destroyInternal() {
        log("destroy: start — mWebView=" + (mWebView != null ? "non-null" : "null")
            + " mVisible=" + mVisible);
        cancelLoadWatchdog();
        // The flag set here, together with the cancel above it, keeps a timeout from firing while
        // teardown runs.
        mHasReportedLoadError = true; // prevent stale watchdog callback
        if (mWebView != null) {
            log("destroy: stopping and destroying WebView");
            mWebView.stopLoading();
            // The load is stopped before the WebView is destroyed, so no navigation is still
            // running when it goes away.
            mWebView.destroy();
            mWebView = null;
        }
        if (mContainer != null && mWindowManager != null) {
            try {
                // An exception here is only logged, so the rest of the reset still runs and the
                // references are cleared.
                mWindowManager.removeView(mContainer);
                log("destroy: container removed from WindowManager");
            } catch (Exception e) {
                log("destroy: removeView exception: " + e.getMessage());
            }
            mContainer = null;
        }
        mVisible = false;
        mWindowManager = null;
        mActivity = null;
        mHasReceivedCheckoutReady = false;
        // Every field ends at its initial value, so a later ensureCreated plus loadURL starts from
        // a fresh state.
        mHasReportedLoadError = false;
        log("destroy: done — all state reset");
    }

    private void loadURLInternal(String url) {
        if (url == null || url.isEmpty()) {
            log("loadURL: empty url — abort");
            return;
        }
        if (mWebView == null) {
            log("loadURL: webView is null — abort (ensureCreated not called?)");
            return;
        }
        log("loadURL: " + url);
        log("loadURL: reset state — hasReportedLoadError=false hasReceivedCheckoutReady=false");
        // The flags are reset before loading because stopLoading, clearContent or an earlier error
        // leave mHasReportedLoadError true, which would otherwise suppress every error and the
        // timeout for this navigation.
        mLastMainFrameUrl = url;
        mHasReportedLoadError = false;
        mHasReceivedCheckoutReady = false;
        // The same WebView instance is reused for every load, so the bridge, the polyfill
        // registration and the client stay in place.
        mWebView.loadUrl(url);
        // The watchdog is armed only after a load has actually been issued. An empty URL or a
        // missing WebView returns earlier and leaves any previous watchdog state untouched.
        scheduleLoadWatchdog();
    }

    private void setVisibleInternal(Activity activity, boolean visible) {
        if (mContainer == null) {
            log("setVisible: container is null — abort");
            return;
        }
        log("setVisible: " + visible);
        // The flag changes only while a container exists, so after destroy isVisible stays false.
        mVisible = visible;
        if (visible) {
            mContainer.setVisibility(View.VISIBLE);
            log("setVisible: container VISIBLE");
        } else {
            mContainer.setVisibility(View.GONE);
            log("setVisible: container GONE");
        }
    }

    private void stopLoadingInternal() {
        log("stopLoading: cancel watchdog + suppress future error callbacks");
        cancelLoadWatchdog();
        mHasReportedLoadError = true; // suppress any in-flight onReceivedError / timeout
        if (mWebView != null) {
            mWebView.stopLoading();
            log("stopLoading: webView.stopLoading() called");
        } else {
            log("stopLoading: webView is null, skip");
        }
    }

    private void clearContentInternal() {
        log("clearContent: loading about:blank to clear checkout page");
        cancelLoadWatchdog();
        mHasReportedLoadError = true; // about:blank is not a checkout page
        if (mWebView != null) {
            mWebView.stopLoading();
            // clearContent leaves mLastMainFrameUrl and mHasReceivedCheckoutReady unchanged. Only
            // loadURL resets them.
            mWebView.loadUrl("about:blank");
            log("clearContent: about:blank loaded");
        } else {
            log("clearContent: webView is null, skip");
        }
    }

    // Starts (or restarts) the load watchdog on the main thread.
    private void scheduleLoadWatchdog() {
        cancelLoadWatchdog();
        // Captured so the timeout message reports the interval this watchdog was armed with, even
        // if setLoadTimeout changes the field before it fires.
        final float timeoutSeconds = mLoadTimeoutSeconds;
        if (timeoutSeconds <= 0) {
            log("scheduleLoadWatchdog: skipped (timeout=" + mLoadTimeoutSeconds + "<=0)");
            return;
        }
        mLoadWatchdogRunnable = () -> {
            // Every error report, stopLoading, clearContent and destroy sets this flag. A timeout
            // therefore never follows another report for the same navigation.
            if (mHasReportedLoadError) {
                log("watchdog fired but error already reported for current nav — skip");
                return;
            }
            log("watchdog fired: main-frame load did not finish within "
                + timeoutSeconds + "s — reporting timeout");
            mHasReportedLoadError = true;
            if (mWebView != null) {
                mWebView.stopLoading();
            }
            notifyUnityLoadError("timeout", 0, mLastMainFrameUrl,
                "Payment page load timed out", "WGPaymentTimeout", 0);
        };
        // The delay is in whole milliseconds, truncated: 30f gives 30000 ms and 2.5f gives 2500
        // ms. One delayed runnable is live at a time, because scheduling always cancels the
        // previous one first.
        mMainHandler.postDelayed(mLoadWatchdogRunnable, (long)(mLoadTimeoutSeconds * 1000f));
        log("scheduleLoadWatchdog: " + mLoadTimeoutSeconds + "s");
    }

    private void cancelLoadWatchdog() {
        if (mLoadWatchdogRunnable != null) {
            mMainHandler.removeCallbacks(mLoadWatchdogRunnable);
            mLoadWatchdogRunnable = null;
            log("cancelLoadWatchdog");
        }
    }

    // Sends payment result URL to Unity.
    private void notifyUnityReturnURL(String url) {
        log("notifyUnityReturnURL: " + (url != null ? url : "(null)"));
        if (url == null || url.isEmpty()) {
            log("notifyUnityReturnURL: empty url — abort");
            return;
        }
        UnityPlayer.UnitySendMessage(UNITY_GAMEOBJECT, "OnPaymentResultDeepLink", url);
        log("notifyUnityReturnURL: UnitySendMessage sent");
    }

    private void notifyUnityCheckoutReady() {
        log("notifyUnityCheckoutReady: sending UnitySendMessage OnPaymentWebViewCheckoutReady");
        UnityPlayer.UnitySendMessage(UNITY_GAMEOBJECT, "OnPaymentWebViewCheckoutReady", "");
    }

    // Line-based key=value format:
    // type=<network|http|web|timeout>
    // status=<int>
    // url=<string>
    // description=<string>
    // domain=<string>
    // code=<int>
    // timestamp=<long ms>
    private void notifyUnityLoadError(String type, int status, String url,
                                      String description, String domain, int code) {
        // Milliseconds since the Unix epoch.
        long timestamp = new Date().getTime();
        // sanitize turns CR and LF into spaces so a value cannot add or split lines. For example,
        // a description of "a\nb" is sent as "a b". The last line has no trailing newline.
        String msg = "type=" + sanitize(type) + "\n"
                   + "status=" + status + "\n"
                   + "url=" + sanitize(url) + "\n"
                   + "description=" + sanitize(description) + "\n"
                   + "domain=" + sanitize(domain) + "\n"
                   + "code=" + code + "\n"
                   + "timestamp=" + timestamp;
        log("notifyUnityLoadError: " + msg.replace("\n", " | "));
        UnityPlayer.UnitySendMessage(UNITY_GAMEOBJECT, "OnPaymentWebViewLoadError", msg);
        log("notifyUnityLoadError: UnitySendMessage sent");
    }

    // Matches URLs like:
    // wowsb://payment/result?operationResult=success&paymentExternalId=...
    private boolean isPaymentResultUrl(String urlStr) {
        if (urlStr == null || urlStr.isEmpty()) {
            log("isPaymentResultUrl: null/empty — NO");
            return false;
        }
        try {
            Uri uri = Uri.parse(urlStr);
            String scheme = uri.getScheme() != null ? uri.getScheme() : "";
            if (!"wowsb".equalsIgnoreCase(scheme)) {
                log("isPaymentResultUrl: scheme not wowsb (scheme=" + scheme + " host=" + uri.getHost() + " abs=" + urlStr + ") — NO");
                return false;
            }
            String host = uri.getHost() != null ? uri.getHost() : "";
            String path = uri.getPath() != null ? uri.getPath() : "";
            // Trim slashes
            String pathTrim = path.replaceAll("^/+|/+$", "");
            // Match host/path combos: payment/result
            if ("payment".equalsIgnoreCase(host) && "result".equalsIgnoreCase(pathTrim)) {
                log("isPaymentResultUrl: YES (host+path) abs=" + urlStr);
                return true;
            }
            if ("payment/result".equalsIgnoreCase(pathTrim)) {
                log("isPaymentResultUrl: YES (pathTrim) abs=" + urlStr);
                return true;
            }
            log("isPaymentResultUrl: NO host=" + host + " pathTrim=" + pathTrim + " abs=" + urlStr);
            return false;
        } catch (Exception e) {
            log("isPaymentResultUrl: parse exception url=" + urlStr + " err=" + e.getMessage());
            return false;
        }
    }

    // Matches http(s) URLs on the legal portal host or any of its subdomains
    private boolean isLegalPortalUrl(String urlStr) {
        if (urlStr == null) return false;
        try {
            Uri uri = Uri.parse(urlStr);
            String scheme = uri.getScheme() != null ? uri.getScheme() : "";
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) return false;

            String host = uri.getHost() != null ? uri.getHost().toLowerCase() : "";
            boolean matchesLegalHost =
                    host.equals("legal.publisher.example") || host.endsWith(".legal.publisher.example");
            if (matchesLegalHost) {
                log("isLegalPortalUrl: YES host=" + host);
            }
            return matchesLegalHost;
        } catch (Exception e) {
            log("isLegalPortalUrl: parse exception err=" + e.getMessage());
            return false;
        }
    }

    private void openSystemBrowser(String url) {
        log("openSystemBrowser: " + url);
        if (mActivity == null || url == null) {
            log("openSystemBrowser: activity or url is null — abort");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the browser start in its own task rather than on top of the game
            // activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(mActivity, intent);
            log("openSystemBrowser: startActivity sent");
        } catch (Exception e) {
            log("openSystemBrowser: failed — " + e.getMessage());
        }
    }

    private static String sanitize(String s) {
        if (s == null) return "";
        return s.replace("\r", " ").replace("\n", " ");
    }

    // Dispatches Runnable to the Android main looper; runs immediately if already on main thread.
    private void runOnUiThread(Runnable r) {
        // Called on the main thread, the work runs before the public method returns. Called from
        // another thread, the public method returns first and the work runs later in post order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMainHandler.post(r);
        }
    }

    private void log(String msg) {
        if (mLogEnabled) {
            Log.d(TAG, "[WGPayment][android] " + msg);
        }
    }

    // SafeDK wrapper around Activity.startActivity; skips a null intent.
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // =========================================================================
    // JS→Native bridge: receives callbacks from the window.webkit.messageHandlers polyfill.
    //   - checkoutReady()          → cancel watchdog, notify Unity OnPaymentWebViewCheckoutReady
    //   - checkoutError(code, msg) → notify Unity OnPaymentWebViewLoadError
    // Methods run on a background thread (NOT the UI thread); dispatched to main via mMainHandler.
    // =========================================================================
    private class WGPaymentJSBridge {

        @JavascriptInterface
        public void checkoutReady() {
            log("didReceiveScriptMessage name=checkoutReady (JS thread, posting to main)");
            // JavascriptInterface methods run on a WebView background thread. All state fields are
            // read and written only on the main thread, so the work is posted there.
            mMainHandler.post(() -> {
                // Readiness cancels the watchdog but leaves mHasReportedLoadError unchanged. A
                // later main-frame error on the same navigation is still reported.
                if (mHasReceivedCheckoutReady) {
                    log("checkoutReady received again — ignored (already ready)");
                    return;
                }
                log("checkoutReady: first receipt — cancel watchdog, notify Unity");
                mHasReceivedCheckoutReady = true;
                cancelLoadWatchdog();
                notifyUnityCheckoutReady();
            });
        }

        @JavascriptInterface
        public void checkoutError(String code, String message) {
            log("didReceiveScriptMessage name=checkoutError code=" + code
                + " message=" + message + " (JS thread, posting to main)");
            mMainHandler.post(() -> {
                // checkoutError shares this flag with the network, HTTP, SSL and timeout paths, so
                // only the first of them reaches Unity per navigation.
                if (mHasReportedLoadError) {
                    log("checkoutError received but error already reported for current nav — ignored");
                    return;
                }
                log("checkoutError: code=" + code + " message=" + message + " — cancel watchdog, notify Unity type=web");
                mHasReportedLoadError = true;
                cancelLoadWatchdog();
                int errCode = 0;
                // A null, empty or non-numeric code becomes 0. For example "42" gives 42 and "E42"
                // gives 0.
                try { errCode = Integer.parseInt(code); } catch (Exception ignored) {}
                // Reported against the last URL passed to loadURL, with status 0. The polyfill
                // turns a missing message into an empty string.
                notifyUnityLoadError("web", 0, mLastMainFrameUrl, message, "WGPaymentWebError", errCode);
            });
        }
    }

    // =========================================================================
    // Inner WebViewClient: URL interception and load error reporting
    // =========================================================================
    private class WGPaymentWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            log("onPageStarted: url=" + url);
        }

        // Injects the window.webkit.messageHandlers polyfill as a fallback on WebViews
        // that do not support DOCUMENT_START_SCRIPT. On supported WebViews the polyfill
        // was already registered via WebViewCompat.addDocumentStartJavaScript.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            log("onPageFinished: url=" + url);
            // In fallback mode the polyfill exists only after the page finishes loading, so page
            // script that posts to messageHandlers earlier finds no handler. The polyfill runs
            // again on every finished page, including about:blank.
            if (!WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
                log("onPageFinished: injecting polyfill (DOCUMENT_START_SCRIPT not supported)");
                view.evaluateJavascript(JS_POLYFILL, null);
            }
        }

        // WebResourceRequest overload.
        // Returns true = WebView does NOT navigate to this URL.
        // Returns false = the URL is loaded in the WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            boolean isMainFrame = request.isForMainFrame();
            log("shouldOverrideUrlLoading (API24+ WebResourceRequest) isMainFrame=" + isMainFrame + " url=" + url);
            return handleUrlLoading(url, isMainFrame);
        }

        // Deprecated String overload. It has no frame info, so navigations are treated as main-frame.
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            log("shouldOverrideUrlLoading (deprecated String, API<24) url=" + url);
            return handleUrlLoading(url, true);
        }

        // Shared dispatch for both overloads. The payment result callback is only fired for
        // main-frame navigations; result URLs in subframes are blocked without notifying Unity.
        private boolean handleUrlLoading(String url, boolean isMainFrame) {
            // The result URL is checked first so it wins over every other rule. Subframe matches
            // are still cancelled, but they are not forwarded.
            if (isPaymentResultUrl(url)) {
                if (isMainFrame) {
                    log("handleUrlLoading: payment result deeplink (main frame) -> notifyUnityReturnURL, cancel nav");
                    notifyUnityReturnURL(url);
                } else {
                    log("handleUrlLoading: payment result URL in subframe — ignored for Unity callback");
                }
                return true; // cancel WebView navigation; Unity receives the URL via callback
            }

            // This runs before the http(s) allow rule, because legal portal links are http(s) and
            // would otherwise open inside the WebView.
            if (isLegalPortalUrl(url)) {
                log("handleUrlLoading: legal portal -> system browser");
                openSystemBrowser(url);
                return true;
            }

            // HTTP(S) and about: always allowed; error handling via onReceivedError / onReceivedHttpError.
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("about:")) {
                log("handleUrlLoading: http(s)/about -> allow");
                return false;
            }

            // Other custom scheme: forward as a VIEW intent if some app can handle it, otherwise drop it.
            log("handleUrlLoading: custom scheme -> try system browser");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(mActivity, intent);
                    log("handleUrlLoading: custom scheme sent to system");
                } else {
                    log("handleUrlLoading: custom scheme — no handler found, drop");
                }
            } catch (Exception e) {
                log("handleUrlLoading: custom scheme failed — " + e.getMessage());
            }
            // Every remaining scheme is consumed whether or not an app handled it, so the WebView
            // never tries to load it itself.
            return true;
        }

        // Main-frame load errors.
        //
        // (A) ERROR_UNSUPPORTED_SCHEME: a navigation to a custom scheme the WebView cannot load.
        //     If it is a payment result URL, it is forwarded to Unity; otherwise it is dropped silently.
        //
        // (B) Other network failures are reported to Unity once per navigation (mHasReportedLoadError).
        //     ERROR_UNKNOWN is treated as spurious and not reported.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            int code = error.getErrorCode();
            String desc = error.getDescription() != null ? error.getDescription().toString() : "Network error";
            // When the request carries no URL, the report falls back to the last URL passed to
            // loadURL.
            String urlStr = request.getUrl() != null ? request.getUrl().toString() : mLastMainFrameUrl;
            boolean isMainFrame = request.isForMainFrame();
            log("onReceivedError: isMainFrame=" + isMainFrame + " code=" + code + " desc=" + desc + " url=" + urlStr);

            if (!isMainFrame) {
                log("onReceivedError: subframe error ignored (not main frame)");
                return;
            }

            // Case A: ERROR_UNSUPPORTED_SCHEME
            if (code == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                log("onReceivedError: ERROR_UNSUPPORTED_SCHEME — attempting manual intercept for url=" + urlStr);
                if (isPaymentResultUrl(urlStr)) {
                    log("onReceivedError: payment result deeplink recovered from UNSUPPORTED_SCHEME redirect -> notifyUnityReturnURL");
                    notifyUnityReturnURL(urlStr);
                } else {
                    log("onReceivedError: UNSUPPORTED_SCHEME but not a payment result URL — drop silently");
                }
                return;
            }

            if (mHasReportedLoadError) {
                log("onReceivedError: already reported for current nav — skip");
                return;
            }

            // Case B: ERROR_UNKNOWN is suppressed as spurious.
            if (code == WebViewClient.ERROR_UNKNOWN) {
                log("onReceivedError: ERROR_UNKNOWN (-1) — suppressed (spurious)");
                return;
            }

            log("onReceivedError: reporting to Unity type=network code=" + code);
            mHasReportedLoadError = true;
            cancelLoadWatchdog();
            notifyUnityLoadError("network", 0, urlStr, desc, "WebViewError", code);
        }

        // Main-frame HTTP 5xx response → report error to Unity.
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            boolean isMainFrame = request.isForMainFrame();
            int statusCode = errorResponse != null ? errorResponse.getStatusCode() : 0;
            String urlStr = request.getUrl() != null ? request.getUrl().toString() : mLastMainFrameUrl;
            log("onReceivedHttpError: isMainFrame=" + isMainFrame + " status=" + statusCode + " url=" + urlStr);

            if (!isMainFrame) {
                log("onReceivedHttpError: subframe HTTP error ignored (not main frame)");
                return;
            }

            // Only 5xx is treated as a fatal load error.
            if (statusCode >= 500 && statusCode <= 599) {
                if (mHasReportedLoadError) {
                    log("onReceivedHttpError: already reported for current nav — skip");
                    return;
                }
                log("onReceivedHttpError: HTTP 5xx — reporting to Unity type=http status=" + statusCode);
                mHasReportedLoadError = true;
                cancelLoadWatchdog();
                notifyUnityLoadError("http", statusCode, urlStr, "HTTP " + statusCode, "HTTPStatus", statusCode);
            } else {
                log("onReceivedHttpError: status=" + statusCode + " not in 5xx range — not reporting as fatal");
            }
        }

        // SSL certificate error: always cancel the load (never proceed) and report it to Unity
        // once per navigation.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is cancelled before the duplicate check, so every SSL error is refused even
            // when it is not reported. No main-frame filter is applied, and the report always
            // carries the last loaded URL, whichever resource failed.
            handler.cancel();
            log("onReceivedSslError: primaryError=" + error.getPrimaryError()
                + " url=" + mLastMainFrameUrl + " — cancelled (security policy)");
            if (mHasReportedLoadError) {
                log("onReceivedSslError: already reported for current nav — skip Unity notify");
                return;
            }
            mHasReportedLoadError = true;
            cancelLoadWatchdog();
            notifyUnityLoadError("network", 0, mLastMainFrameUrl,
                "SSL certificate error", "SSLError", error.getPrimaryError());
        }
    }
}
