/*
 * Checks WGPaymentWebView, a single shared instance that puts a WebView in its own window over the
 * running game and reports to the Unity object WGPaymentWebViewHost. The tests call the WebView
 * client's callbacks directly, call the page bridge _WGPayBridge by reflection, and run the main
 * looper's clock to fire the load watchdog. Errors are reported at most once per loadURL, and each
 * new load reopens reporting. @Before creates the overlay; @After destroys it and resets the
 * timeout, because the instance outlives each test.
 */
package net.galderex.wows.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.galderex.wows.notifications.NotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSslErrorHandler;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class WGPaymentWebViewTest {
    private static final String CHECKOUT = "https://pay.test/checkout";
    /**
     * The result link that the client hands to the game instead of loading it.
     */
    private static final String RESULT = "wowsb://payment/result?operationResult=success&paymentExternalId=9";

    private final WGPaymentWebView payment = WGPaymentWebView.getInstance();
    private Activity game;
    private ShadowWindowManagerImpl windows;
    /**
     * The number of windows before creation, so the overlay is the window at this index.
     */
    private int windowsBefore;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void createOnTheRunningGame() {
        game = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)).setup().get();
        windows = Shadow.extract(game.getWindowManager());
        windowsBefore = windows.getViews().size();
        payment.ensureCreated(game);
        View container = windows.getViews().get(windowsBefore);
        webView = (WebView) ((ViewGroup) container).getChildAt(0);
        client = shadowOf(webView).getWebViewClient();
    }

    @After
    public void destroy() {
        payment.destroy();
        // The instance is shared across tests, so the 30-second timeout is restored after tests
        // that change it.
        payment.setLoadTimeout(30f);
    }

    private static List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Only the url and the main-frame flag vary; the other answers are fixed.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static WebResourceError error(int code, String description) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return description; }
        };
    }

    private void bridge(String method, Object... args) throws Exception {
        // Finds the bridge method by name with one String parameter per argument, then drains the
        // main looper so anything the call queued there has run before the assertions.
        Object bridge = shadowOf(webView).getJavascriptInterface("_WGPayBridge");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String loadError(String type, int status, String url, String description, String domain, int code) {
        // Builds the expected key=value lines of a load error, in the order type, status, url,
        // description, domain and code, ending with an empty timestamp.
        return "type=" + type + "\nstatus=" + status + "\nurl=" + url + "\ndescription=" + description
                + "\ndomain=" + domain + "\ncode=" + code + "\ntimestamp=";
    }

    /** The messages, with each load error's timestamp value cut off. */
    private static List<String> messagesWithoutTimestamps() {
        // A message ending in timestamp=123) becomes one ending in timestamp=), so expected text
        // can be compared exactly.
        return unityMessages().stream().map(m -> m.replaceAll("timestamp=\\d+\\)$", "timestamp=)"))
                .collect(Collectors.toList());
    }

    @Test
    public void checkoutRunsInAHiddenOverlayUntilDestroyed() throws Exception {
        // The overlay from @Before starts hidden, and a second ensureCreated adds no second
        // window.
        payment.ensureCreated(game);
        assertEquals(windowsBefore + 1, windows.getViews().size());
        View container = windows.getViews().get(windowsBefore);
        assertEquals(View.GONE, container.getVisibility());

        payment.setVisible(game, true);
        assertTrue(payment.isVisible());
        assertEquals(View.VISIBLE, container.getVisibility());
        // An empty URL is ignored and nothing is loaded.
        payment.loadURL("");
        assertNull(shadowOf(webView).getLastLoadedUrl());
        payment.loadURL(CHECKOUT);
        assertEquals(CHECKOUT, shadowOf(webView).getLastLoadedUrl());

        client.onPageFinished(webView, CHECKOUT);
        // Once the page finishes, the client runs script that mentions
        // window.webkit.messageHandlers.checkoutReady.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.webkit.messageHandlers.checkoutReady"));
        // Two ready calls produce a single ready message.
        bridge("checkoutReady");
        bridge("checkoutReady");
        assertEquals(List.of("WGPaymentWebViewHost.OnPaymentWebViewCheckoutReady()"), unityMessages());

        payment.setVisible(game, false);
        assertFalse(payment.isVisible());
        // destroy removes the overlay window and destroys the WebView.
        payment.destroy();
        assertEquals(windowsBefore, windows.getViews().size());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void linksGoToTheGameTheBrowserTheWebViewOrNowhere() {
        // The result link from a subframe is blocked with no message; from the main frame it is
        // blocked and reported.
        assertTrue(client.shouldOverrideUrlLoading(webView, request(RESULT, false)));
        assertTrue(unityMessages().isEmpty());
        assertTrue(client.shouldOverrideUrlLoading(webView, request(RESULT, true)));
        assertEquals(List.of("WGPaymentWebViewHost.OnPaymentResultDeepLink(" + RESULT + ")"), unityMessages());

        // This https link is handed to the browser as ACTION_VIEW instead of being loaded.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://docs.legal.publisher.example/terms", true)));
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://docs.legal.publisher.example/terms", browser.getDataString());

        // Links on the checkout host and about:blank load in the WebView; an unknown scheme is
        // blocked without opening anything or sending a message.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://pay.test/step2", true)));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("about:blank", true)));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("nowhere://app", true)));
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(1, unityMessages().size());
    }

    @Test
    public void bridgeErrorsAreReportedOncePerLoadAsKeyValueLines() throws Exception {
        payment.loadURL(CHECKOUT);
        // Only the first bridge error of a load is reported. Code 42 is parsed from the string,
        // and CR and LF each become a space, which gives card and declined separated by two
        // spaces.
        bridge("checkoutError", "42", "card\r\ndeclined");
        bridge("checkoutError", "43", "again");
        // A new loadURL allows one more report; a code that is not a number, such as E42, is
        // reported as 0.
        payment.loadURL(CHECKOUT + "?retry");
        bridge("checkoutError", "E42", "m");

        assertEquals(List.of(
                "WGPaymentWebViewHost.OnPaymentWebViewLoadError(" + loadError("web", 0, CHECKOUT, "card  declined", "WGPaymentWebError", 42) + ")",
                "WGPaymentWebViewHost.OnPaymentWebViewLoadError(" + loadError("web", 0, CHECKOUT + "?retry", "m", "WGPaymentWebError", 0) + ")"),
                messagesWithoutTimestamps());
    }

    @Test
    public void loadErrorsAreFilteredAndReportedOncePerLoad() {
        payment.loadURL(CHECKOUT);
        // ERROR_UNKNOWN on the main frame is not reported and does not use up the load's one
        // report, and subframe errors are ignored.
        client.onReceivedError(webView, request(CHECKOUT, true), error(WebViewClient.ERROR_UNKNOWN, "?"));
        client.onReceivedError(webView, request("https://cdn.test/a.js", false), error(WebViewClient.ERROR_HOST_LOOKUP, "sub"));
        // An unsupported-scheme error on the result link is turned into the deep-link message.
        client.onReceivedError(webView, request(RESULT, true), error(WebViewClient.ERROR_UNSUPPORTED_SCHEME, "scheme"));
        // The host-lookup error is reported as a network error; the timeout after it falls in the
        // same load and is dropped.
        client.onReceivedError(webView, request(CHECKOUT, true), error(WebViewClient.ERROR_HOST_LOOKUP, "no host"));
        client.onReceivedError(webView, request(CHECKOUT, true), error(WebViewClient.ERROR_TIMEOUT, "again"));

        payment.loadURL(CHECKOUT);
        // The 404 is not reported, while the 503 is reported as an http error described as HTTP
        // 503.
        client.onReceivedHttpError(webView, request(CHECKOUT, true), new WebResourceResponse("text/html", "utf-8", 404, "Not Found", Map.of(), null));
        client.onReceivedHttpError(webView, request(CHECKOUT, true), new WebResourceResponse("text/html", "utf-8", 503, "Unavailable", Map.of(), null));

        payment.loadURL(CHECKOUT);
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        // An SSL error cancels the handler and is reported with its SSL error code.
        client.onReceivedSslError(webView, handler, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, CHECKOUT));
        assertTrue(((ShadowSslErrorHandler) Shadow.extract(handler)).wasCancelCalled());

        assertEquals(List.of(
                "WGPaymentWebViewHost.OnPaymentResultDeepLink(" + RESULT + ")",
                "WGPaymentWebViewHost.OnPaymentWebViewLoadError(" + loadError("network", 0, CHECKOUT, "no host", "WebViewError", WebViewClient.ERROR_HOST_LOOKUP) + ")",
                "WGPaymentWebViewHost.OnPaymentWebViewLoadError(" + loadError("http", 503, CHECKOUT, "HTTP 503", "HTTPStatus", 503) + ")",
                "WGPaymentWebViewHost.OnPaymentWebViewLoadError(" + loadError("network", 0, CHECKOUT, "SSL certificate error", "SSLError", SslError.SSL_UNTRUSTED) + ")"),
                messagesWithoutTimestamps());
    }

    @Test
    public void theWatchdogReportsATimeoutUnlessOffStoppedOrCleared() {
        // With 2f, the timeout report arrives within two seconds of looper time after loadURL.
        payment.setLoadTimeout(2f);
        payment.loadURL(CHECKOUT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("WGPaymentWebViewHost.OnPaymentWebViewLoadError("
                + loadError("timeout", 0, CHECKOUT, "Payment page load timed out", "WGPaymentTimeout", 0) + ")"),
                messagesWithoutTimestamps());

        payment.loadURL(CHECKOUT);
        // After stopLoading, a late error is not reported.
        payment.stopLoading();
        client.onReceivedError(webView, request(CHECKOUT, true), error(WebViewClient.ERROR_CONNECT, "late"));
        payment.loadURL(CHECKOUT);
        // clearContent loads about:blank, and the two seconds that follow bring no timeout for the
        // load it replaced.
        payment.clearContent();
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A timeout of 0 turns the watchdog off: 60 seconds pass without a report, which leaves
        // only the first timeout message.
        payment.setLoadTimeout(0f);
        payment.loadURL(CHECKOUT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, unityMessages().size());
    }
}
