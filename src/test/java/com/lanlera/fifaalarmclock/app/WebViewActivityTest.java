/*
 * Tests WebViewActivity through the URI it gets as intent data. An http URL is loaded as a page,
 * and any other string is loaded as text/html data. The web chrome client's title and progress
 * callbacks drive the back label and the progress bar, and back steps through page history before
 * finishing.
 */
package com.lanlera.fifaalarmclock.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Uri.parse takes any string, so even raw HTML travels as the intent's data. setup() takes the
     * activity through create, start and resume before the asserts run.
     */
    private WebViewActivity open(String data) {
        Intent intent = new Intent().setData(Uri.parse(data));
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(WebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    @Test
    public void loadsANetworkUrlAsAPageAndShowsItsTitleAndProgress() {
        WebViewActivity activity = open("http://localhost/page");
        ShadowWebView web = web(activity);
        assertEquals("http://localhost/page", web.getLastLoadedUrl());
        // No load data shows the URL went through loadUrl and not loadData.
        assertNull(web.getLastLoadData());

        WebView view = (WebView) activity.findViewById(R.id.web_view);
        web.getWebChromeClient().onReceivedTitle(view, "Page title");
        assertEquals("Page title", ((TextView) activity.findViewById(R.id.back)).getText().toString());
        web.getWebChromeClient().onProgressChanged(view, 40);
        // Idles the main looper so anything the progress callback posted has run before visibility
        // is read; progress 40 leaves the bar shown, and 100 hides it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        web.getWebChromeClient().onProgressChanged(view, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void loadsAnyOtherStringAsHtml() {
        WebViewActivity activity = open("<h1>Knockout</h1>");
        assertEquals("<h1>Knockout</h1>", web(activity).getLastLoadData().data);
        assertEquals("text/html", web(activity).getLastLoadData().mimeType);
    }

    @Test
    public void backWalksThePageHistoryFirst() {
        WebViewActivity activity = open("http://localhost/page");
        // setCanGoBack sets what the WebView reports. With history, back calls goBack once and
        // keeps the activity; without it, back finishes the activity.
        web(activity).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web(activity).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
