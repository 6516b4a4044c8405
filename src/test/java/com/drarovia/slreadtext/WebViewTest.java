/*
 * Tests WebViewActivity, which takes "title" and "url" extras. The test checks that the title bar
 * shows the title, that the url loads with JavaScript on, and that a loading dialog stays up until
 * the page finishes. It also checks that links load in the same WebView, that a new Intent to the
 * single-top activity swaps both title and page, and that the back part finishes it.
 */
package com.drarovia.slreadtext;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarovia.slreadtext.Activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewTest extends AppTestBase {

    /**
     * findViewsWithText matches text that contains the given text, ignoring case, and exactly one
     * match is required, so a title that is also in another part's text fails here.
     */
    private static View part(WebViewActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.id_title_bar).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static Intent page(String title, String url) {
        return new Intent().putExtra("title", title).putExtra("url", url);
    }

    @Test
    public void showsThePageUnderItsTitleWithALoadingDialog() throws Exception {
        ActivityController<WebViewActivity> controller = start(WebViewActivity.class, page("帮助", "http://localhost/help"));
        WebViewActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.webView);
        part(activity, "帮助");
        assertEquals("http://localhost/help", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // The test calls the client's methods itself: onPageFinished must dismiss the loading
        // dialog, and shouldOverrideUrlLoading must return true after loading the url in this
        // WebView.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, "http://localhost/help");
        assertFalse(loading.isShowing());
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost/next"));
        assertEquals("http://localhost/next", shadowOf(webView).getLastLoadedUrl());

        // The launch mode is read from the manifest, because newIntent below reaches the running
        // instance only when it is single-top.
        ActivityInfo info = activity.getPackageManager().getActivityInfo(new ComponentName(activity, WebViewActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        controller.newIntent(page("关于", "http://localhost/about"));
        part(activity, "关于");
        assertEquals("http://localhost/about", shadowOf(webView).getLastLoadedUrl());

        // The back part must finish the activity through the title bar's listener.
        part(activity, "返回").performClick();
        assertTrue(activity.isFinishing());
    }
}
