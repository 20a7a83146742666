/*
 * Feeds store page JSON to analytics, either through the activity's JavaScript bridge or straight
 * to AnalyticsTracker.trackPage, then reads the results back from the log. CleverTap events are
 * parsed back into JSON from their log lines by event(), and Google Analytics hits are matched as
 * plain text by hit(). The JSON constants are shared inputs whose prices are in cents, so each
 * expected amount is the cents divided by one hundred, plus any extra price the page adds.
 */
package ecommerce_73.android.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ecommerce_73.android.testing.analytics.AnalyticsTracker;
import ecommerce_73.android.testing.resources.R;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Pages the store reports become CleverTap events and Google Analytics hits. */
public class AnalyticsTest extends AppTestBase {

    /**
     * Two variants and no selectedVariantId, so the event is expected to describe the first
     * variant: id 456, name "Trail boots - 42", 1999 cents giving 19.99.
     */
    static final String PRODUCT = "{\"currency\":\"USD\",\"page\":{\"pageType\":\"product\",\"title\":\"Trail boots\"},"
            + "\"product\":{\"id\":\"123\",\"type\":\"Boots\",\"variants\":[{\"id\":\"456\",\"price\":1999,\"name\":\"Trail boots - 42\",\"sku\":\"TB-42\"},"
            + "{\"id\":\"457\",\"price\":2099,\"name\":\"Trail boots - 43\",\"sku\":\"TB-43\"}]}}";
    /**
     * The selected variant 457 costs 2099 cents and pa_extra_price adds 5, so the expected price
     * is 20.99 + 5 = 25.99, and the hit value 26 is that amount rounded; the escaped quotes in the
     * title must reach the event unescaped.
     */
    static final String ADD_TO_CART = "{\"currency\":\"USD\",\"selectedVariantId\":\"457\",\"page\":{\"pageType\":\"product\","
            + "\"action_handle\":\"add_to_cart\",\"title\":\"Trail \\\"Pro\\\" boots\"},"
            + "\"product\":{\"id\":\"123\",\"type\":\"Boots\",\"pa_extra_price\":5,\"variants\":[{\"id\":\"456\",\"price\":1999,\"name\":\"42\",\"sku\":\"TB-42\"},"
            + "{\"id\":\"457\",\"price\":2099,\"name\":\"43\",\"sku\":\"TB-43\"}]}}";
    /**
     * The cart's builder_id b2 matches the Cap item's B2 only when case is ignored, so the removed
     * item is expected to be Cap, quantity 2, 1250 cents, whose variant_title is null; the hit
     * value 13 is 12.50 rounded.
     */
    static final String REMOVE_FROM_CART = "{\"currency\":\"USD\",\"page\":{\"pageType\":\"cart\",\"action_handle\":\"remove_from_cart\","
            + "\"cart_data\":{\"builder_id\":\"b2\",\"items\":[{\"product_id\":\"1\",\"title\":\"Socks\",\"variant_id\":\"11\",\"variant_title\":\"M\","
            + "\"price\":500,\"quantity\":1,\"properties\":{\"builder_id\":\"b1\"}},{\"product_id\":\"2\",\"title\":\"Cap\",\"variant_id\":\"21\","
            + "\"variant_title\":null,\"price\":1250,\"quantity\":2,\"properties\":{\"builder_id\":\"B2\"}}]}}}";
    static final String COLLECTION = "{\"page\":{\"pageType\":\"collection\",\"resourceId\":\"77\",\"title\":\"Boots\"}}";
    /**
     * paTotalPrice 59.90 gives Amount 59.9 and the conversion hit value 60; the empty paDiscount
     * must not become a Discount Price property.
     */
    static final String THANK_YOU = "{\"currency\":\"USD\",\"page\":{\"pageType\":\"thank_you\",\"paTotalPrice\":\"59.90\",\"paDiscount\":\"\","
            + "\"cart_data\":{\"order_id\":\"1001\",\"payment_mode\":\"card\",\"items\":[{\"id\":\"123\",\"product_title\":\"Trail boots\","
            + "\"price\":2499,\"variant_id\":\"456\",\"variant_title\":\"42\",\"quantity\":2,\"requires_shipping\":true}]}}}";
    static final String DISCOUNT = "{\"currency\":\"USD\",\"page\":{\"pageType\":\"checkout\",\"action_handle\":\"discount_coupon\","
            + "\"discount_code\":\"SPRING\",\"price\":\"5.00\",\"action\":\"applied\"}}";
    /**
     * The search string False is expected as a boolean Keyword in CleverTap, while the Google
     * Analytics label keeps it as text.
     */
    static final String SEARCH = "{\"page\":{\"pageType\":\"searchresults\",\"search_string\":\"False\"}}";

    /** The properties of the last CleverTap event of that name, as the stand-in logged them. */
    private JSONObject event(String name) throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CleverTap");
        // Walks the log from newest to oldest, so when a name was logged more than once the latest
        // event wins.
        for (int i = logs.size() - 1; i >= 0; i--) {
            String msg = logs.get(i).msg;
            if (msg.startsWith("event " + name + " {")) {
                // A line reads "event", the name, the JSON properties, an optional " items " part,
                // then " account " and what follows; the cut keeps everything between the name and
                // the last " account ".
                String json = msg.substring(("event " + name + " ").length(), msg.lastIndexOf(" account "));
                // Lines that carry items have the array after " items "; it is parsed separately
                // and put under the items key, 7 being the length of " items ".
                if (json.contains(" items ")) {
                    JSONObject details = new JSONObject(json.substring(0, json.indexOf(" items ")));
                    return details.put("items", new JSONArray(json.substring(json.indexOf(" items ") + 7)));
                }
                return new JSONObject(json);
            }
        }
        // Null when no event of that name was logged, which the first test's assertNotNull checks
        // for each name.
        return null;
    }

    /**
     * True when any Google Analytics log line contains the text, so a fragment of a hit is enough
     * to match.
     */
    private boolean hit(String text) {
        return ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Calls the tracker directly, bypassing the activity and the bridge, so these calls need no
     * launched activity.
     */
    private void track(String page) {
        AnalyticsTracker.getInstance(app).trackPage(page);
    }

    @Test
    public void pagesFromTheBridgeBecomeEventsAndHits() throws Exception {
        MainMenuThree activity = launch().get();
        // The bridge is the object the home web view registered as its AndroidBridge JavaScript
        // interface, the same one the page scripts call.
        MainMenuThree.JsBridge bridge = (MainMenuThree.JsBridge) shadowOf(
                (android.webkit.WebView) activity.findViewById(R.id.webview_1_webview)).getJavascriptInterface("AndroidBridge");

        for (String page : new String[]{PRODUCT, ADD_TO_CART, REMOVE_FROM_CART, COLLECTION, THANK_YOU, DISCOUNT, SEARCH}) {
            bridge.getAnalyticsData(page);
        }

        // Each page above maps to one event name, listed in the same order as the pages.
        for (String name : new String[]{"Product Viewed", "Added to Cart", "Removed from Cart", "Category Viewed",
                "Charged", "Discount Coupon", "In App Search"}) {
            assertNotNull(name, event(name));
        }
        assertEquals("Boots", event("Category Viewed").getString("Category Name"));
        assertTrue(hit("hit UA-XXXXXXXX-X {category=Shopify_Place Orders, action=Android_add_to_cart_click, label=Northwind_USD, value=26}"));
        assertTrue(hit("action=Android_conversion_successful_orderid, label=Northwind_USD_1001, value=60"));
        // Launching the activity stores the CleverTap account id and token in the clever_tap
        // preferences file.
        assertEquals("YOUR_CLEVERTAP_ACCOUNT_ID", app.getSharedPreferences("clever_tap", 0).getString("clever_tap_account_id", ""));
        assertEquals("YOUR_CLEVERTAP_TOKEN", app.getSharedPreferences("clever_tap", 0).getString("clever_tap_access_token", ""));
    }

    @Test
    public void productAndCartEventsCarryTypedEscapedValuesOfTheRightVariant() throws Exception {
        track(PRODUCT);
        JSONObject viewed = event("Product Viewed");
        assertEquals("123", viewed.get("Product Id"));
        assertEquals("Trail boots - 42", viewed.get("Product Title"));
        assertEquals(19.99, ((Number) viewed.get("Price")).doubleValue(), 0.001);

        track(ADD_TO_CART);
        JSONObject added = event("Added to Cart");
        assertEquals("Trail \"Pro\" boots", added.get("Product Title"));
        assertEquals("457", added.get("Variant Id"));
        assertEquals("43", added.get("Variant Name"));
        assertEquals(25.99, ((Number) added.get("Price")).doubleValue(), 0.001);

        track(REMOVE_FROM_CART);
        JSONObject removed = event("Removed from Cart");
        assertEquals("2", removed.get("Product Id"));
        assertEquals("Cap", removed.get("Product Title"));
        // Quantity is a number here, while Charged items carry it as the string "2".
        assertEquals(2.0, ((Number) removed.get("Quantity")).doubleValue(), 0.001);
        assertFalse("unfilled placeholder left out", removed.has("Variant Name"));
        assertTrue(hit("action=Android_product_removed_from_cart_click, label=Northwind_USD, value=13"));

        // Counts CleverTap log lines before two pages that must log nothing, so any new line makes
        // the count differ.
        int events = ShadowLog.getLogsForTag("CleverTap").size();
        track("{\"page\":{\"pageType\":\"product\"},\"product\":{\"id\":\"9\",\"type\":\"Hat\"}}");
        track("{\"page\":{\"pageType\":\"unknown\"}}");
        assertEquals("a product without variants and an unknown page send nothing", events, ShadowLog.getLogsForTag("CleverTap").size());
    }

    @Test
    public void chargedCarriesItsItemsAndLeavesOutEmptyAndUnfilledValues() throws Exception {
        track(THANK_YOU);
        JSONObject charged = event("Charged");
        assertEquals(59.9, ((Number) charged.get("Amount")).doubleValue(), 0.001);
        assertEquals("1001", charged.get("Charged ID"));
        assertEquals("card", charged.get("Payment Mode"));
        // Discount Price is left out because paDiscount is empty, Gift Card Price because the page
        // carries no such value.
        assertFalse(charged.has("Discount Price"));
        assertFalse(charged.has("Gift Card Price"));
        JSONObject item = charged.getJSONArray("items").getJSONObject(0);
        assertEquals(24.99, ((Number) item.get("Product Price")).doubleValue(), 0.001);
        assertEquals("2", item.get("Quantity"));
        // requires_shipping true is reported as Yes.
        assertEquals("Yes", item.get("Shipping"));

        // A German default locale writes decimals with a comma; the default is restored in finally
        // so later tests run under the usual locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // The replacements put an escaped quote into the product title and an escaped
            // backslash into the variant title, both of which must reach the event unescaped.
            track(THANK_YOU.replace("Trail boots", "Pan 12\\\" steel").replace("\"42\"", "\"L\\\\XL\""));
        } finally {
            Locale.setDefault(locale);
        }
        item = event("Charged").getJSONArray("items").getJSONObject(0);
        assertEquals("Pan 12\" steel", item.get("Product Title"));
        assertEquals("L\\XL", item.get("Variant Name"));
        assertEquals("a comma locale still gives a number", 24.99, ((Number) item.get("Product Price")).doubleValue(), 0.001);

        track(SEARCH);
        assertEquals(Boolean.FALSE, event("In App Search").get("Keyword"));
        assertTrue(hit("action=Android_in_app_searches, label=Northwind_False, value=1"));
    }
}
