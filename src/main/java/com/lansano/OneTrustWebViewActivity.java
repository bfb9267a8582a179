/*
 * Shows a web page in a full-screen WebView and puts a consent value, passed in the launching
 * Intent, into the page as a JavaScript global. On each resume the WebView is disposed and
 * rebuilt, then the url and consent extras are read and the URL is loaded after a short delay.
 * onNewIntent stores the new Intent, so later resumes read its extras too. The WebViewClient
 * injects the consent again at page start, at navigation and at page finish. The action bar's home
 * button, or a back button built above the WebView when there is no action bar, disposes the
 * WebView and finishes.
 */
package com.lansano;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

public class OneTrustWebViewActivity extends Activity {
    private static final String TAG = "OneTrustWebView";
    /**
     * Rebuilt on each resume and nulled by disposeWebView, so delayed tasks must check it for null
     * before use.
     */
    private WebView webView;
    /**
     * Raw JavaScript text from the OTExternalConsent extra, put unquoted into an assignment, so it
     * must be a valid expression such as a JSON object.
     */
    private String consentData;
    /**
     * Comes from the url extra; while it is null nothing is loaded.
     */
    private String targetUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only sets up the action bar; the content view is set later in initializeWebView, which
        // runs on each resume.
        super.onCreate(savedInstanceState);
        
        // Setup ActionBar
        if (getActionBar() != null) {
            getActionBar().show();
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(true);
            // An empty title leaves only the up arrow, whose press arrives in
            // onOptionsItemSelected as android.R.id.home.
            getActionBar().setTitle("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before handleIntent, because loadUrlWithConsent does nothing while webView is
        // null.
        initializeWebView();
        // 处理加载请求
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent called");
        // setIntent makes getIntent in the next onResume return this Intent, so the rebuilt
        // WebView loads the new URL.
        setIntent(intent);
        // 处理新的URL和同意数据
        handleIntent(intent);
    }

    /**
     * Always rebuilds from scratch: an existing WebView is disposed first, so each resume starts
     * with an empty cache and history.
     */
    private void initializeWebView() {
        // 如果WebView已存在，先清理它
        if (webView != null) {
            disposeWebView();
        }
        
        // Create new WebView
        if (getActionBar() == null) {
            // If no action bar, create a layout with a back button
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            
            // Create a simple back button header
            Button backButton = new Button(this);
            backButton.setText("← Back");
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disposeWebView();
                    finish();
                }
            });
            
            // Create WebView
            webView = new WebView(this);
            webView.setWebViewClient(new OTWebViewClient());
            webView.setWebChromeClient(new OTWebChromeClient());
            
            WebSettings webSettings = webView.getSettings();
            // JavaScript must be on for evaluateJavascript to set the consent global; file access
            // stays on, cross-origin file URL access stays off, and HTTP content on HTTPS pages is
            // blocked.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            
            String defaultUserAgent = webSettings.getUserAgentString();
            // Requests carry the default user agent with this suffix added.
            webSettings.setUserAgentString(defaultUserAgent + " OneTrustSDK");
            
            // 设置视口和缩放，确保内容正确显示
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            
            // 设置文本编码
            webSettings.setDefaultTextEncodingName("utf-8");
            
            // 设置图片加载（需要网络访问）
            webSettings.setBlockNetworkImage(false);
            webSettings.setBlockNetworkLoads(false);
            webSettings.setLoadsImagesAutomatically(true);
            
            // Cache and history are cleared on the new instance, and with LOAD_NO_CACHE every load
            // goes to the network.
            webView.clearCache(true);
            webView.clearHistory();
            
            // Height 0 with weight 1 gives the WebView all the vertical space the back button
            // leaves.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, 
                0, 
                1.0f
            );
            webView.setLayoutParams(params);
            
            layout.addView(backButton);
            layout.addView(webView);
            setContentView(layout);
        } else {
            // With action bar
            webView = new WebView(this);
            webView.setWebViewClient(new OTWebViewClient());
            webView.setWebChromeClient(new OTWebChromeClient());
            
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            
            String defaultUserAgent = webSettings.getUserAgentString();
            webSettings.setUserAgentString(defaultUserAgent + " OneTrustSDK");
            
            // 设置视口和缩放，确保内容正确显示
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            
            // 设置文本编码
            webSettings.setDefaultTextEncodingName("utf-8");
            
            // 设置图片加载（需要网络访问）
            webSettings.setBlockNetworkImage(false);
            webSettings.setBlockNetworkLoads(false);
            webSettings.setLoadsImagesAutomatically(true);
            
            webView.clearCache(true);
            webView.clearHistory();
            setContentView(webView);
        }
        // disposeWebView pauses the timers of every WebView in the process: start them again.
        webView.resumeTimers();
    }

    /**
     * Both extras are read again on every call, so a missing consent extra clears any earlier
     * consent; without a url nothing loads.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            consentData = intent.getStringExtra("OTExternalConsent");
            targetUrl = intent.getStringExtra("url");
            
            if (targetUrl != null) {
                // 加载URL
                loadUrlWithConsent();
            }
        }
    }

    private void loadUrlWithConsent() {
        if (webView != null && targetUrl != null) {
            Log.d(TAG, "Loading URL: " + targetUrl);
            
            // Posting on the WebView runs the load 200 ms later on the UI thread.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The WebView is gone when the user left before the delay ran out.
                    if (webView == null) {
                        return;
                    }
                    // If loadUrl throws, a fixed fallback page is loaded instead.
                    try {
                        if (targetUrl.startsWith("https://consent.example")) {
                            Log.d(TAG, "Loading OneTrust URL directly");
                            webView.loadUrl(targetUrl);
                        } else {
                            // 否则加载用户指定的URL
                            webView.loadUrl(targetUrl);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error loading URL: " + e.getMessage());
                        // 如果加载失败，回退到Google
                        webView.loadUrl("https://www.google.com");
                    }
                }
            }, 200);
        }
    }

    /**
     * Builds the assignment and runs it in the current page; a consent of {} gives
     * window.OTExternalConsent = {};. The callback is null, so script errors are not reported
     * back.
     */
    private void sendConsentToWebView() {
        if (webView != null && consentData != null) {
            String js = "window.OTExternalConsent = " + consentData + ";";
            Log.d(TAG, "sendConsentToWebView: " + js);
            webView.evaluateJavascript(js, null);
        }
    }

    /**
     * Injects the consent at page start, at each navigation request and at page finish, since a
     * global set in one document does not carry over to the next page.
     */
    class OTWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted: " + url);
            sendConsentToWebView();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(TAG, "shouldOverrideUrlLoading: " + request.getUrl().toString());
            sendConsentToWebView();
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading: " + url);
            sendConsentToWebView();
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished: " + url);
            sendConsentToWebView();
            super.onPageFinished(view, url);
        }
        
        /**
         * Errors are only logged and passed to the default handler; nothing is retried or shown by
         * this code.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.e(TAG, "WebView error for URL: " + request.getUrl().toString());
            Log.e(TAG, "Error code: " + error.getErrorCode() + ", Description: " + error.getDescription());
            super.onReceivedError(view, request, error);
        }
        
        /**
         * Older-API form of the same error callback, logged the same way.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(TAG, "WebView error for URL: " + failingUrl);
            Log.e(TAG, "Error code: " + errorCode + ", Description: " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
    
    class OTWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d(TAG, "Loading progress: " + newProgress + "%");
            super.onProgressChanged(view, newProgress);
        }
        
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d(TAG, "Console: " + consoleMessage.message() + " -- From line "
                + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing here also covers a destroy the system starts; disposeWebView ignores a null
        // field, so a second call after a back press does nothing.
        super.onDestroy();
        disposeWebView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen the same way as the fallback back button.
        if (item.getItemId() == android.R.id.home) {
            disposeWebView();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * 清理WebView资源，防止内存泄露
     */
    private void disposeWebView() {
        // Blanks the page, pauses it and stops timers before destroy; nulling the field turns
        // later calls into no-ops and lets delayed tasks see the disposal.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.onPause();
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.pauseTimers();
            webView.destroy();
            webView = null;
        }
    }
}
