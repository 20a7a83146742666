/*
 * Launches the main activity, with pages and policies saved in its preferences where needed, then
 * taps its views or calls its JavaScript bridge and web view client by hand. Results are read from
 * what Robolectric records: the next started activity intent, toasts, view visibility, the web
 * view's last loaded URL, and CleverTap and Google Analytics log lines. The helpers share the
 * activity field, so launchWithPages or an assignment from launch must come before any of them.
 */
package ecommerce_73.android.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ecommerce_73.android.testing.analytics.DampedCosineInterpolator;
import ecommerce_73.android.testing.resources.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** More tab, drawer, JavaScript bridge, deep links, share and tap bounce. */
public class ScreensTest extends AppTestBase {

    /**
     * Four pages: one with a URL, one with body_html, one with a plain body and one with an empty
     * body_html; the More tab is expected to list three of them and the drawer all four.
     */
    private static final String PAGES = "[{\"title\":\"About us\",\"url\":\"https://shop.example/pages/about?view=pa.ma.pd\"},"
            + "{\"title\":\"Story\",\"body_html\":\"<p>Since 1990</p>\"},"
            + "{\"title\":\"Care\",\"body\":\"Wash cold\"},"
            + "{\"title\":\"Empty\",\"body_html\":\"\"}]";
    /**
     * One policy, which opens by its URL.
     */
    private static final String POLICIES = "{\"policies\":[{\"title\":\"Refunds\",\"url\":\"https://shop.example/policies/refund-policy\"}]}";

    /**
     * Set by each test's launch; nextStarted and drawerRow read it.
     */
    private MainMenuThree activity;

    private MainMenuThree launchWithPages() {
        // Written before launch so the activity finds them while starting.
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString("pages", PAGES).putString("policies", POLICIES).commit();
        activity = launch().get();
        return activity;
    }

    private Intent nextStarted() {
        // Takes the recorded activity starts in order, one per call, and gives null once none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertCustomTab(String url, Intent intent) {
        // A custom tab is a VIEW intent on the URL that carries the custom tabs session extra.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    private boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private View drawerRow(int position) {
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        // Only rows already laid out have view holders, so this reaches the rows visible after
        // launch.
        return drawer.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void moreTabListsPagesAndPoliciesAndOpensThem() throws Exception {
        launchWithPages();
        activity.findViewById(R.id.info_imageButton).performClick();

        LinearLayout info = activity.findViewById(R.id.more_info_LinearLayout);
        // The page with the empty body_html is left out, so the third row is Care.
        assertEquals(3, info.getChildCount());
        assertEquals("Care", ((TextView) info.getChildAt(2).findViewById(R.id.more_list_item_TextView)).getText().toString());
        LinearLayout policies = activity.findViewById(R.id.more_LinearLayout);
        assertEquals(1, policies.getChildCount());

        // A page with a URL opens in a custom tab and logs a More Pages event; a page with
        // body_html opens WebViewActivity with the HTML under elements_json in feature_details.
        info.getChildAt(0).performClick();
        assertCustomTab("https://shop.example/pages/about?view=pa.ma.pd", nextStarted());
        assertTrue(logged("CleverTap", "event More Pages {\"Page Name\":\"About us\"}"));
        policies.getChildAt(0).performClick();
        assertCustomTab("https://shop.example/policies/refund-policy", nextStarted());
        info.getChildAt(1).performClick();
        Intent story = nextStarted();
        assertEquals(WebViewActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("<p>Since 1990</p>", new JSONObject(story.getStringExtra("feature_details")).getJSONObject("elements_json").getString("body_html"));

        activity.findViewById(R.id.layout_contact_us).performClick();
        assertCustomTab(string(R.string.contact_us_url), nextStarted());
        activity.findViewById(R.id.layout_rate_us).performClick();
        // Rate us opens the store listing for the app's package id.
        assertEquals("market://details?id=ecommerce_73.android.testing", nextStarted().getDataString());
        activity.findViewById(R.id.layout_share_app).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void drawerHasTheHeaderTheThreeActionsAndThePages() {
        launchWithPages();
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        // Header, three actions and all four pages, the empty one included: 1 + 3 + 4 = 8.
        assertEquals(1 + 3 + 4, drawer.getAdapter().getItemCount());
        assertEquals(string(R.string.app_name), ((TextView) drawerRow(0).findViewById(R.id.tvCompanyName)).getText().toString());
        assertEquals("Rate us", ((TextView) drawerRow(2).findViewById(R.id.textViewName)).getText().toString());

        // Rows 1 to 3 are contact, rate and share, in that order.
        drawerRow(1).performClick();
        assertCustomTab(string(R.string.contact_us_url), nextStarted());

        drawerRow(2).performClick();
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=ecommerce_73.android.testing", rate.getDataString());
        // Rating marks isAppRate in the app's preferences and reports to both CleverTap and Google
        // Analytics.
        assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getBoolean("isAppRate", false));
        assertTrue(logged("CleverTap", "event App Rated"));
        assertTrue(logged("GoogleAnalytics", "action=Android_rate_app_init_click, label=Northwind, value=1"));

        drawerRow(3).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the share message, a newline and the shop's www address.
        assertEquals(string(R.string.app_share_message1) + "\nhttp://www.shop.example", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(logged("CleverTap", "event App Shared"));

        // Rows 4 and 5 are the first two pages, opened the same way as from the More tab.
        drawerRow(4).performClick();
        assertCustomTab("https://shop.example/pages/about?view=pa.ma.pd", nextStarted());
        drawerRow(5).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bridgeSharesGoesHomeCountsTheCartOpensTheDrawerAndTracksPages() throws Exception {
        activity = launch().get();
        WebView home = activity.findViewById(R.id.webview_1_webview);
        WebView cart = activity.findViewById(R.id.cartWebView);
        MainMenuThree.JsBridge bridge = (MainMenuThree.JsBridge) shadowOf(home).getJavascriptInterface("AndroidBridge");
        // Both web views register the same bridge object.
        assertEquals(bridge, shadowOf(cart).getJavascriptInterface("AndroidBridge"));

        bridge.shareData("Saved to your list");
        assertEquals("Saved to your list", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.searchImageButton).performClick();
        // Called after switching to the search tab, so the return to home shows in the tab
        // selector.
        bridge.takeToHome();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSelectorHome).getVisibility());

        // A count of 2 shows the badge and reloads the cart web view at cart_url; a count of 0
        // hides the badge.
        bridge.updateCartCount("2");
        TextView badge = activity.findViewById(R.id.cart_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        assertEquals(string(R.string.cart_url), shadowOf(cart).getLastLoadedUrl());
        bridge.updateCartCount("0");
        assertEquals(View.GONE, badge.getVisibility());

        bridge.toggleNaviagtionBar();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        View decor = activity.getWindow().getDecorView();
        // The drawer opens through an animation, so each frame draws the decor view into a bitmap
        // canvas and advances the clock 16 ms, for at most 60 frames, stopping once the drawer is
        // open.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60 && !drawerLayout.isDrawerOpen(Gravity.LEFT); frame++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawerLayout.isDrawerOpen(Gravity.LEFT));

        // A checkout page whose action_handle is thank_you still counts as an order: it logs
        // Charged and shows the home progress bar once the looper runs.
        bridge.getAnalyticsData("{\"currency\":\"USD\",\"page\":{\"pageType\":\"checkout\",\"action_handle\":\"thank_you\","
                + "\"paTotalPrice\":\"59.90\",\"cart_data\":{\"order_id\":\"1001\",\"items\":[]}}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_1_progressBar).getVisibility());
        assertTrue(logged("CleverTap", "event Charged"));
    }

    @Test
    public void finishedPagesGetTheAppScriptAndItsReadyCall() {
        activity = launch().get();
        WebView home = activity.findViewById(R.id.webview_1_webview);

        // onPageFinished is called by hand; the client answers with a javascript: URL that adds a
        // script element whose source is base64 text decoded by atob in the page.
        shadowOf(home).getWebViewClient().onPageFinished(home, string(R.string.web_url));
        String script = shadowOf(home).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:(function() {"));
        assertTrue(script.contains("document.createElement('script')"));
        int start = script.indexOf("atob('") + 6;
        String encoded = script.substring(start, script.indexOf("')", start));
        assertTrue(new String(android.util.Base64.decode(encoded, 0)).contains("function ready()"));
        // Once the looper has run 300 ms, the client calls ready() in the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("javascript:ready()", shadowOf(home).getLastLoadedUrl());
    }

    @Test
    public void aDeepLinkOtherThanTheShopRootOpensInWebViewActivityAfterTheSplash() throws Exception {
        // A link into the shop that is not its root address.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/products/trail-boots"), app, MainMenuThree.class);
        activity = launch(link).get();
        // Nothing opens at launch; the link waits for the first finished page, after the splash.
        assertNull(nextStarted());
        WebView home = activity.findViewById(R.id.webview_1_webview);

        shadowOf(home).getWebViewClient().onPageFinished(home, string(R.string.web_url));

        // The link opens as a browsable VIEW intent kept inside this app's package, with its URL
        // also in feature_details, and resolves to WebViewActivity.
        Intent opened = nextStarted();
        assertEquals("https://www.shop.example/products/trail-boots", opened.getDataString());
        assertEquals(app.getPackageName(), opened.getPackage());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://www.shop.example/products/trail-boots",
                new JSONObject(opened.getStringExtra("feature_details")).getJSONObject("elements_json").getString("url"));
        assertEquals(WebViewActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        // A second finished page opens nothing, so the link is used only once.
        shadowOf(home).getWebViewClient().onPageFinished(home, string(R.string.web_url));
        assertNull("the link opens once", nextStarted());
    }

    @Test
    public void theShopRootStaysInTheAppAndAppLinkDataIsFollowed() {
        Intent root = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example"));
        // The package manager routes the bare shop address to the main activity itself.
        assertEquals(MainMenuThree.class.getName(), app.getPackageManager().resolveActivity(root, 0).activityInfo.name);
        activity = launch(new Intent(root).setClass(app, MainMenuThree.class)).get();
        WebView home = activity.findViewById(R.id.webview_1_webview);
        shadowOf(home).getWebViewClient().onPageFinished(home, string(R.string.web_url));
        // The root address starts no other activity.
        assertNull(nextStarted());

        Bundle appLink = new Bundle();
        appLink.putString("target_url", "https://www.shop.example/collections/sale");
        // A target_url in al_applink_data is followed even when the page only reports an error
        // through onReceivedError.
        activity = launch(new Intent(app, MainMenuThree.class).putExtra("al_applink_data", appLink)).get();
        home = activity.findViewById(R.id.webview_1_webview);
        shadowOf(home).getWebViewClient().onReceivedError(home, -2, "offline", string(R.string.web_url));
        assertEquals("https://www.shop.example/collections/sale", nextStarted().getDataString());
    }

    @Test
    public void shareSendsTheCurrentPagesDeepLink() {
        activity = launch().get();
        WebView home = activity.findViewById(R.id.webview_1_webview);
        // The loaded URL becomes the current page that the share button reads.
        home.loadUrl("https://shop.example/products/trail-boots");

        activity.findViewById(R.id.ivShareBtn).performClick();

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The expected text is the share message, a spaced newline, the formatted product message,
        // then the page's address rewritten to http and the www host.
        assertEquals(string(R.string.app_share_message1) + " \n "
                        + String.format(string(R.string.product_share_message), "Northwind", "")
                        + "http://www.shop.example/products/trail-boots",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingTheDrawerLogoBouncesIt() {
        activity = launch().get();
        // Row 0 is the drawer header, which holds the logo.
        View logo = drawerRow(0).findViewById(R.id.ivLogo);

        logo.performClick();

        // The bounce is an animation driven by DampedCosineInterpolator.
        assertTrue(logo.getAnimation().getInterpolator() instanceof DampedCosineInterpolator);
    }
}
