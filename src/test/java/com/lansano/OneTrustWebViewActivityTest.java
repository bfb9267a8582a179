/*
 * Checks OneTrustWebViewActivity, which shows a WebView that loads the url extra shortly after
 * start and passes the OTExternalConsent extra to the page once it has loaded. It closes from the
 * home item or, when there is no action bar, from its own back button. Setup does not load the url
 * itself, so each test advances the main looper's clock before looking for it.
 */
package com.lansano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OneTrustWebViewActivityTest {
    private static final String CONSENT = "{\"consent\":true}";

    private static Intent consentPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneTrustWebViewActivity.class)
                .putExtra("OTExternalConsent", CONSENT);
        // A null url leaves the extra out, for a launch with nothing to load.
        return url == null ? intent : intent.putExtra("url", url);
    }

    private static void waitForLoad() {
        // Advances the main looper's clock by 200 ms, which is enough for the delayed load to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static ViewGroup content(ActivityController<OneTrustWebViewActivity> controller) {
        return controller.get().findViewById(android.R.id.content);
    }

    @Test
    public void loadsTheUrlSetsTheConsentOnPageEventsAndHomeCloses() {
        ActivityController<OneTrustWebViewActivity> controller =
                Robolectric.buildActivity(OneTrustWebViewActivity.class, consentPage("https://consent.example/prefs")).setup();
        WebView webView = (WebView) content(controller).getChildAt(0);
        WebSettings settings = webView.getSettings();
        // Pages may not reach other files or origins from file URLs, and insecure content is never
        // loaded into a secure page.
        assertFalse(settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        ShadowWebView page = shadowOf(webView);
        assertNull(page.getLastLoadedUrl());
        waitForLoad();
        assertEquals("https://consent.example/prefs", page.getLastLoadedUrl());

        WebViewClient client = page.getWebViewClient();
        client.onPageFinished(webView, "https://consent.example/prefs");
        // The consent JSON is injected as a global assignment to window.OTExternalConsent.
        assertEquals("window.OTExternalConsent = " + CONSENT + ";", page.getLastEvaluatedJavascript());

        assertTrue(controller.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withoutAnActionBarABackButtonCloses() {
        ActivityController<OneTrustWebViewActivity> controller =
                Robolectric.buildActivity(OneTrustWebViewActivity.class, consentPage("https://consent.example/prefs"));
        // The theme takes effect only if it is set before setup runs onCreate.
        controller.get().setTheme(android.R.style.Theme_Material_Light_NoActionBar);
        controller.setup();

        ViewGroup layout = (ViewGroup) content(controller).getChildAt(0);
        // Without an action bar, the content is a layout whose first child is the back button.
        Button back = (Button) layout.getChildAt(0);
        assertEquals("← Back", back.getText().toString());
        assertFalse(controller.get().isFinishing());
        back.performClick();
        assertTrue(controller.get().isFinishing());
        waitForLoad();
    }

    @Test
    public void aNewIntentLoadsItsUrlAndOneWithoutUrlNothing() {
        ActivityController<OneTrustWebViewActivity> controller =
                Robolectric.buildActivity(OneTrustWebViewActivity.class, consentPage(null)).setup();
        waitForLoad();
        ShadowWebView page = shadowOf((WebView) content(controller).getChildAt(0));
        assertNull(page.getLastLoadedUrl());

        // A new intent with a url loads it in the same WebView once the delay has passed.
        controller.newIntent(consentPage("https://consent.example/other"));
        waitForLoad();
        assertEquals("https://consent.example/other", page.getLastLoadedUrl());
    }
}
