/*
 * Checks MainMenuThree's bottom tabs by driving its views and WebViewClients by hand: tab clicks,
 * back presses, and direct calls to onPageFinished and onReceivedError. Each test launches a fresh
 * activity and stores it in the activity field, which every helper reads, so a helper called
 * before launch fails on null. Web views load nothing here, so what a tab loaded is read from the
 * shadow's last loaded URL.
 */
package ecommerce_73.android.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import ecommerce_73.android.testing.resources.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Tabs and back stack; page load, retry and error screen. */
public class TabsTest extends AppTestBase {

    private MainMenuThree activity;

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
     */
    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private WebView web(int id) {
        return activity.findViewById(id);
    }

    private WebViewClient client(int id) {
        return shadowOf(web(id)).getWebViewClient();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void eachTabIsSelectedAndLoadedOnceAndBackPopsTheTabsThenLeaves() {
        activity = launch().get();

        // A selected tab shows its selector bar and web view and gets a color filter on its
        // button. The home button is left unfiltered.
        click(R.id.wish_listImageButton);
        assertTrue(shown(R.id.tvSelectorWishlist));
        assertFalse(shown(R.id.tvSelectorHome));
        assertNotNull(((ImageButton) activity.findViewById(R.id.wish_listImageButton)).getColorFilter());
        assertNull(((ImageButton) activity.findViewById(R.id.homeImageButton)).getColorFilter());
        assertTrue(shown(R.id.favoriteWebView));
        assertFalse(shown(R.id.webview_1_webview));
        assertEquals("https://shop.example/pages/wishlist", shadowOf(web(R.id.favoriteWebView)).getLastLoadedUrl());

        click(R.id.searchImageButton);
        assertEquals(string(R.string.search_url), shadowOf(web(R.id.searchWebView)).getLastLoadedUrl());
        click(R.id.info_imageButton);
        assertTrue(shown(R.id.more_page_main_linearlayout));
        assertFalse(shown(R.id.relative1));

        // Back walks the tabs in reverse order of visit: More, search, wishlist, then home. The
        // fourth press, on home, finishes the activity.
        activity.onBackPressed();
        assertTrue(shown(R.id.tvSelectorSearch));
        assertTrue(shown(R.id.relative1));
        assertTrue(shown(R.id.searchWebView));
        activity.onBackPressed();
        assertTrue(shown(R.id.tvSelectorWishlist));
        activity.onBackPressed();
        assertTrue(shown(R.id.tvSelectorHome));
        assertTrue(shown(R.id.webview_1_webview));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsUseTheServersUrlsAndTheCacheWhenOffline() {
        // The stored init response gets ?app=1 on its cart URL, so the loaded URL proves the cart
        // tab takes it from that stored response.
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString(string(R.string.review_client_details), string(R.string.init_response).replace("https://shop.example/cart", "https://shop.example/cart?app=1"))
                .commit();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile and Wi-Fi are both reported disconnected before launch, so the activity starts
        // offline.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        activity = launch().get();

        click(R.id.cartImageButton);

        assertEquals("https://shop.example/cart?app=1", shadowOf(web(R.id.cartWebView)).getLastLoadedUrl());
        // Offline, both the cart and home views are set to prefer the cache over the network.
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web(R.id.cartWebView).getSettings().getCacheMode());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web(R.id.webview_1_webview).getSettings().getCacheMode());
        // Within 300 ms of looper time the cart view is sent the openCart script, so that call is
        // posted with a delay of at most that.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("javascript:openCart()", shadowOf(web(R.id.cartWebView)).getLastLoadedUrl());
    }

    @Test
    public void homeFinishingHidesTheSplashPreloadsTheNextTabAndShowsTheToolbarOffTheRoot() {
        activity = launch().get();
        WebView home = web(R.id.webview_1_webview);

        // A finish at the start URL hides the splash and the progress bar and preloads the
        // wishlist tab.
        client(R.id.webview_1_webview).onPageFinished(home, string(R.string.web_url));

        assertFalse(shown(R.id.main_menu_splash_view));
        assertFalse(shown(R.id.webview_1_progressBar));
        assertFalse(shown(R.id.toolbar));
        assertEquals("https://shop.example/pages/wishlist", shadowOf(web(R.id.favoriteWebView)).getLastLoadedUrl());

        // A finish on a product page, off the root URL, brings the toolbar back.
        client(R.id.webview_1_webview).onPageFinished(home, "https://shop.example/products/boots");
        assertTrue(shown(R.id.toolbar));
    }

    @Test
    public void errorsAreRetriedUpToMaxRetriesThenTheErrorScreenRetriesTheFailingUrl() {
        activity = launch().get();
        WebView home = web(R.id.webview_1_webview);
        WebViewClient client = client(R.id.webview_1_webview);

        // The first five errors are retried silently with the progress bar up. The sixth shows the
        // error screen, so the limit is five retries.
        for (int i = 0; i < 5; i++) {
            client.onReceivedError(home, WebViewClient.ERROR_HOST_LOOKUP, "offline", string(R.string.web_url));
            assertFalse(shown(R.id.error_screen_view));
            assertTrue(shown(R.id.webview_1_progressBar));
        }
        client.onReceivedError(home, WebViewClient.ERROR_HOST_LOOKUP, "offline", string(R.string.web_url));
        assertTrue(shown(R.id.error_screen_view));
        assertFalse(shown(R.id.main_menu_splash_view));

        // Loading another URL first proves the retry button reloads the URL that failed, not the
        // view's last one.
        home.loadUrl("about:blank");
        click(R.id.error_screen_retry_btn);

        assertFalse(shown(R.id.error_screen_view));
        assertEquals(string(R.string.web_url), shadowOf(home).getLastLoadedUrl());
    }
}
