/*
 * Opens WebViewActivity from either a feature_details JSON extra or a VIEW URI and checks what its
 * web view was given to load and how its title bar, progress bar and back handling react.
 */
package ecommerce_73.android.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import ecommerce_73.android.testing.resources2.ResourceIds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** The web page screen. */
public class WebViewActivityTest extends AppTestBase {

    /**
     * setClass aims the caller's intent at the activity, and setup runs it through the full launch
     * lifecycle before returning it.
     */
    private WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent.setClass(app, WebViewActivity.class)).setup().get();
    }

    @Test
    public void showsTheFeatureUrlOnTheStoreDomainWithItsTitleAndCloses() {
        WebViewActivity activity = open(new Intent().putExtra("feature_details",
                "{\"elements_json\":{\"url\":\"https://www.shop.example/pages/faq\",\"title\":\"FAQ\"}}"));
        WebView web = activity.findViewById(ResourceIds.ViewIds.webView);
        View progress = activity.findViewById(ResourceIds.ViewIds.progressBar);

        assertEquals("https://shop.example/pages/faq", shadowOf(web).getLastLoadedUrl());
        assertEquals("FAQ", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://shop.example/pages/faq");
        assertEquals(View.GONE, progress.getVisibility());

        shadowOf(web).setCanGoBack(true);
        // the key as the window hands it to the web view's key listener
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // With canGoBack true, back is consumed and becomes exactly one goBack call.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        activity.findViewById(ResourceIds.ViewIds.ivBackBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsBodyHtmlWithoutATitleAndTheLinkItWasOpenedWith() {
        WebViewActivity activity = open(new Intent().putExtra("feature_details",
                "{\"elements_json\":{\"body_html\":\"<p>Wash cold</p>\"}}"));
        WebView web = activity.findViewById(ResourceIds.ViewIds.webView);
        // body_html goes through loadData rather than a URL, and with no title the action bar is
        // hidden.
        assertEquals("<p>Wash cold</p>", shadowOf(web).getLastLoadData().data);
        assertFalse(activity.getSupportActionBar().isShowing());

        activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/products/trail-boots")));
        assertEquals("https://shop.example/products/trail-boots", shadowOf((WebView) activity.findViewById(ResourceIds.ViewIds.webView)).getLastLoadedUrl());
    }
}
