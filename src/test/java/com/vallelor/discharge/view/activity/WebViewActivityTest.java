/*
 * Opens WebViewActivity with title and url extras and checks it through Robolectric's
 * ShadowWebView. The first test sees the title and the loaded page, drives the WebChromeClient's
 * progress to hide and show the bar that sits as the WebView's first child, and calls the
 * JavaScript interface registered as cdb. The second test drives the WebViewClient: tel: links are
 * not loaded, web links load in the same view, and the back button walks back through history and
 * then closes the screen once none is left.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.view.ui.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen, its progress bar and the page's "cdb" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String PAGE = "http://www.app-host.example:8082/use.html";

    private WebViewActivity open() {
        Intent intent = new Intent(TestHost.app(), WebViewActivity.class).putExtra("title", "使用说明").putExtra("url", PAGE);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsPageWithProgressAndAnswersBridge() {
        WebViewActivity activity = open();
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("使用说明", activity.titleText.getText().toString());
        assertEquals(PAGE, shadow.getLastLoadedUrl());

        View progress = web.getChildAt(0);
        // At 100 the bar hides, and a later lower value shows it again, so hiding is not
        // permanent.
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // What the page's script calls: cdb.call(phone) and cdb.getVersion().
        ProgressWebView.JsInterface cdb = (ProgressWebView.JsInterface) shadow.getJavascriptInterface("cdb");
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and nothing is actually dialled.
        cdb.call("4008001234");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4008001234"), dial.getData());
        assertEquals("1.0", cdb.getVersion());
    }

    @Test
    public void linksLoadInsideAndBackWalksHistoryThenCloses() {
        WebViewActivity activity = open();
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the WebView does not load the link itself; the last loaded url is
        // still the page, so tel: never reaches the view.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4008001234"));
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // This also returns true, yet the url is now loaded: the client loads http(s) links itself
        // in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.app-host.example/help.html"));
        assertEquals("https://www.app-host.example/help.html", shadowOf(web).getLastLoadedUrl());

        // The engine's history of the two pages (the shadow keeps none of its own).
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory("https://www.app-host.example/help.html");
        // With two entries canGoBack is true, so the button calls goBack instead of finishing.
        activity.backButton.performClick();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // The shadow's goBack dropped the last entry and left one, so canGoBack is now false and
        // this press finishes the activity.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
