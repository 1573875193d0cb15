/*
 * Checks MainActivity under Robolectric after a launcher-style start with one connected Wi-Fi
 * network. Each test drives the activity or its WebView client through Robolectric shadows, then
 * reads back what was loaded, evaluated or started. The tests cover the start page, back handling,
 * rotation, the network check, finished pages, and links handed to other apps.
 */
package com.bk.winline;

import static com.bk.winline.Start.launch;
import static com.bk.winline.Start.network;
import static com.bk.winline.Start.networks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String START = "https://cdn.start-portal.example/start/win/index.html";

    ActivityController<?> controller;
    MainActivity activity;
    WebView webView;

    @Before
    public void startOnline() throws Exception {
        // The network must be in place before launch, since the activity checks it at start and
        // otherwise hands over to OffActivity.
        networks(network(ConnectivityManager.TYPE_WIFI, "WIFI", true));
        controller = launch();
        activity = (MainActivity) controller.get();
        webView = activity.findViewById(R.id.webView);
    }

    @Test
    public void onlineStartLoadsStartPage() {
        assertFalse(activity.isFinishing());
        assertEquals(START, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
    }

    @Test
    public void backGoesBackInHistoryElseFinishes() {
        shadowOf(webView).setCanGoBack(true);
        // With history available, back is consumed and turned into exactly one goBack call.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        // Both halves of the key press are sent because the framework's default back handling acts
        // on key up; with no history the activity finishes instead of calling goBack.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationKeepsActivityAndPage() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A recreated activity would be a different object, so assertSame shows the activity kept
        // its instance through the change.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertEquals(START, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void haveNetworkCountsOnlyConnectedWifiOrMobile() {
        // Disconnected Wi-Fi and connected Ethernet both count as offline; a connected mobile
        // network counts even with its type name in lower case.
        networks(network(ConnectivityManager.TYPE_WIFI, "WIFI", false));
        assertFalse(activity.haveNetwork());
        networks(network(ConnectivityManager.TYPE_ETHERNET, "ETHERNET", true));
        assertFalse(activity.haveNetwork());
        networks(network(ConnectivityManager.TYPE_MOBILE, "mobile", true));
        assertTrue(activity.haveNetwork());
    }

    @Test
    public void finishedPageIsRecordedAndBannersHidden() {
        String page = "https://cdn.start-portal.example/start/win/live.html";
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        assertEquals(page, activity.currentUrl);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript()
                .contains("querySelectorAll('.ad-banner-class, ww-banner-app-mob')"));
    }

    @Test
    public void paymentAndBankLinksLeaveTheWebView() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        for (String link : new String[] {"sberpay://pay?order=7", "bank100000000111://pay"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link));
            // getNextStartedActivity takes the intent off Robolectric's queue, so each link is
            // checked against its own intent, and the null check below proves the https link
            // started nothing.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(link), intent.getData());
        }
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://cdn.start-portal.example/news"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An intent: link is unpacked into its embedded scheme and data and addressed to the named
        // package.
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://pay?order=7#Intent;scheme=sberpay;package=ru.bank.app;end"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("sberpay://pay?order=7"), intent.getData());
        assertEquals("ru.bank.app", intent.getPackage());

        // From here Robolectric throws when no installed app can take a started intent, so this
        // shows that a link with no handler is still consumed without closing the activity.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "tg://resolve?domain=portal"));
        assertFalse(activity.isFinishing());
    }
}
