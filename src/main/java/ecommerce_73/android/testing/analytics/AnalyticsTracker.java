/*
 * Turns page-view JSON into analytics events and sends them to CleverTap and Google Analytics.
 * trackPage reads the page type and calls one private track method, which builds an ordered macro
 * map and an events object holding a feature name and an action. It then calls trackEvent.
 * trackEvent normalizes the macros and walks the analytics entries in the default config from
 * AppConfigManager. For each entry it finds the instruction for that feature and action, writes
 * the macro values into the instruction's text and passes the result to sendCleverTapEvent and
 * sendGoogleAnalytics. The static context, AppState.currency and the cached CleverTap client are
 * shared by all calls, and getInstance must run before anything else.
 */
package ecommerce_73.android.testing.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import ecommerce_73.android.testing.background.AppState;
import ecommerce_73.android.testing.resources.R;
import ecommerce_73.android.testing.model.Cart;
import ecommerce_73.android.testing.model.CartItem;
import ecommerce_73.android.testing.model.Credential;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each private track method builds its own macros and events and shares nothing with the others,
 * so adding a page type means adding a switch case in trackPage and a method that ends in
 * trackEvent.
 */
public class AnalyticsTracker {

    /**
     * Used as the log tag only by sendGoogleAnalytics; every other method logs under "Analytics".
     */
    private static final String TAG = AnalyticsTracker.class.getSimpleName();
    /**
     * Created on first use by getCleverTapInstance. It stays null when creation throws, so the
     * next call tries again.
     */
    private static CleverTapAPI cleverTapInstance;
    /**
     * Lazily created singleton; getInstance creates it once and returns the same object from then
     * on.
     */
    private static AnalyticsTracker instance = null;
    /**
     * Set only on the call that creates the instance, so a context passed to later getInstance
     * calls is ignored; every resource lookup and preferences write goes through it.
     */
    private static Context context = null;
    /**
     * Supplies the default config JSON whose "analytics" array holds the instructions that
     * trackEvent looks up.
     */
    private AppConfigManager configManager = null;

    /**
     * Reads the static context, so that field must be assigned first, as getInstance does just
     * before calling this.
     */
    private AnalyticsTracker() {
        configManager = AppConfigManager.getInstance(context);
    }

    /**
     * Only the first call's context is stored; later calls return the existing object whatever
     * context they pass.
     */
    public static AnalyticsTracker getInstance(Context applicationContext) {
        if (instance == null) {
            context = applicationContext;
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Returns null when "id" or "type" is missing, because the JSONException is caught. With
     * isVariantRequired false no items are attached, which is how the add-to-cart path calls it.
     */
    private Cart parseProduct(JSONObject productObject, boolean isVariantRequired) {
        Cart cart = null;
        try {

            // Basic Info
            cart = new Cart();
            // The product id is kept in the cart's name and the product type in its description;
            // the track methods read these fields back by the same setters.
            cart.setName(productObject.getString("id"));
            cart.setDescription(productObject.getString("type"));
            // The link is taken from AppState.label, not from the product JSON.
            cart.setLink(AppState.label);

            // Variants
            if (isVariantRequired && productObject.has("variants")
                    && productObject.getJSONArray("variants") != null
                    && productObject.get("variants") instanceof JSONArray
                    && productObject.getJSONArray("variants").length() > 0) {

                // Reached only when "variants" exists and is a non-empty array. Otherwise the cart
                // has no items and trackProductView later fails on its first item.
                JSONArray products = productObject.getJSONArray("variants");
                ArrayList<CartItem> cartItems = new ArrayList<>();
                // Each variant's name is set to the product id, so trackProductView can read the
                // product id from the first item alone.
                for (int p = 0; p < products.length(); p++) {
                    CartItem cartItem = parseVariant((JSONObject) products.get(p));
                    cartItem.setName(productObject.getString("id"));
                    cartItems.add(cartItem);
                }
                cart.setItems(cartItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            cart = null;
        }
        return cart;
    }

    /**
     * isNull is true for a missing key as well as a JSON null, so both give null, and trackPage
     * then sends no search event.
     */
    private String getSearchString(JSONObject searchObject) {
        String search = null;
        try {
            if (!searchObject.isNull("search_string")) {
                search = searchObject.getString("search_string");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return search;
    }

    /**
     * Walks data, then the feature name, then the action in one analytics entry, using the two
     * values the track method put into events. For example, events holding feature "f" and action
     * "a" select data.f.a. Any missing level throws and is caught, so the method returns null and
     * trackEvent skips that entry.
     */
    private JSONObject getFeatureData(JSONObject dataObject, JSONObject events) {

        JSONObject featuredata = null;
        try {
            if (!dataObject.isNull("data")) {
                // The feature name and action are read from events through the same resource keys
                // the track methods used to write them.
                featuredata = dataObject.getJSONObject("data").getJSONObject(events.getString(context.getString(R.string.tag_analytics_feature_name)));
                DebugLog.debug("Analytics", "Feature Name : " + events.getString(context.getString(R.string.tag_analytics_feature_name)));
                DebugLog.debug("Analytics", "Action       : " + events.getString(context.getString(R.string.tag_analytics_action)));
                return featuredata.getJSONObject(events.getString(context.getString(R.string.tag_analytics_action)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The category id arrives in the credential's username and its title in its password, as
     * parseCategory filled them. A null category throws inside the try, so no event is sent.
     */
    private void trackCategoryClick(Credential category, String sourceScreen) {
        String feature_name = null;
        String action = null;
        try {

            // Macros
            LinkedHashMap<String, Object> macroList = new LinkedHashMap<>();
            // Every macro key is a string resource, and trackEvent replaces each occurrence of
            // that key's text in the instruction with the value.
            macroList.put(context.getString(R.string.tag_analytics_macro_category_id), category.getUsername());
            macroList.put(context.getString(R.string.tag_analytics_macro_category_name), category.getPassword());
            macroList.put(context.getString(R.string.tag_analytics_macro_ecom_platform), context.getString(R.string.tag_analytics_macro_value_ecom_platform));
            macroList.put(context.getString(R.string.tag_analytics_macro_platform), context.getString(R.string.tag_analytics_macro_value_platform));

            // Events
            JSONObject events = new JSONObject();
            // The feature name and action together select the instruction in getFeatureData.
            feature_name = context.getString(R.string.tag_analytics_category);
            action = context.getString(R.string.action_category_click);
            events.put(context.getString(R.string.tag_analytics_feature_name), feature_name);
            events.put(context.getString(R.string.tag_analytics_action), action);

            // Send Event
            macroList.put(context.getString(R.string.tag_analytics_macro_source_screen), sourceScreen);
            trackEvent(macroList, events);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fields as trackCartRemoval fills them: product id in the cart's name, title in its
     * image URL, variant id in the item's SKU and variant title in the item's image URL. This is
     * the only track method that adds a quantity macro.
     */
    private void trackRemoveFromCart(Cart cart, CartItem cartItem) {
        String feature_name = null;
        String action = null;
        try {

            // Macros
            LinkedHashMap<String, Object> macroList = new LinkedHashMap<>();
            macroList.put(context.getString(R.string.tag_analytics_macro_product_id), cart.getName());
            macroList.put(context.getString(R.string.tag_analytics_macro_product_title), cart.getImageUrl());
            // A double becomes text such as "1999.0", which contains a dot and therefore becomes a
            // Float in sendCleverTapEvent.
            macroList.put(context.getString(R.string.tag_analytics_macro_product_price), String.valueOf(cartItem.getPrice()));
            macroList.put(context.getString(R.string.tag_analytics_macro_variant_id), cartItem.getSku());
            macroList.put(context.getString(R.string.tag_analytics_macro_variant_name), cartItem.getImageUrl());
            // Stored as plain text such as "2"; normalizeEventMap later turns it into "2.0".
            macroList.put(context.getString(R.string.tag_analytics_macro_quantity), cartItem.getQuantity() + "");
            macroList.put(context.getString(R.string.tag_analytics_macro_ecom_platform), context.getString(R.string.tag_analytics_macro_value_ecom_platform));
            macroList.put(context.getString(R.string.tag_analytics_macro_platform), context.getString(R.string.tag_analytics_macro_value_platform));

            //Events Tag
            JSONObject events = new JSONObject();
            feature_name = context.getString(R.string.tag_analytics_cart);
            action = context.getString(R.string.action_remove_from_cart);
            events.put(context.getString(R.string.tag_analytics_feature_name), feature_name);
            events.put(context.getString(R.string.tag_analytics_action), action);

            // Send Event
            trackEvent(macroList, events);

        } catch (Exception e) {
        }
    }

    /**
     * Sends the same product macros as removal plus the source screen, but no quantity. The price
     * is the one trackPage computed: variant price plus extra price, times 100.
     */
    private void trackAddToCart(Cart cart, CartItem cartItem, String sourceScreen) {
        String feature_name = null;
        String action = null;
        try {

            // Macros
            LinkedHashMap<String, Object> macroList = new LinkedHashMap<>();
            macroList.put(context.getString(R.string.tag_analytics_macro_product_id), cart.getName());
            macroList.put(context.getString(R.string.tag_analytics_macro_product_title), cart.getImageUrl());
            // The price here is already multiplied by 100 in trackPage, unlike the price used for
            // removal.
            macroList.put(context.getString(R.string.tag_analytics_macro_product_price), String.valueOf(cartItem.getPrice()));
            macroList.put(context.getString(R.string.tag_analytics_macro_variant_id), cartItem.getSku());
            macroList.put(context.getString(R.string.tag_analytics_macro_variant_name), cartItem.getImageUrl());
            macroList.put(context.getString(R.string.tag_analytics_macro_source_screen), sourceScreen);
            macroList.put(context.getString(R.string.tag_analytics_macro_ecom_platform), context.getString(R.string.tag_analytics_macro_value_ecom_platform));
            macroList.put(context.getString(R.string.tag_analytics_macro_platform), context.getString(R.string.tag_analytics_macro_value_platform));

            // Events
            JSONObject events = new JSONObject();
            feature_name = context.getString(R.string.tag_analytics_pdp);
            action = context.getString(R.string.action_add_to_cart);
            events.put(context.getString(R.string.tag_analytics_feature_name), feature_name);
            events.put(context.getString(R.string.tag_analytics_action), action);

            // Send Event
            trackEvent(macroList, events);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the first variant. If parseProduct attached no items, the get call throws and no
     * event is sent.
     */
    private void trackProductView(Cart cart, String sourceScreen) {
        try {
            // parseProduct set this item's name to the product id, so the id, title and price all
            // come from one variant.
            CartItem cartItem = cart.getItems().get(0);

            // Events
            JSONObject events = new JSONObject();
            events.put(context.getString(R.string.tag_analytics_feature_name), context.getString(R.string.tag_analytics_pdp));
            events.put(context.getString(R.string.tag_analytics_action), context.getString(R.string.action_product_view));

            // Macros
            LinkedHashMap<String, Object> macroList = new LinkedHashMap<>();
            // The product title macro gets the variant name (stored in the item's image URL), not
            // the product title.
            macroList.put(context.getString(R.string.tag_analytics_macro_product_id), cartItem.getName());
            macroList.put(context.getString(R.string.tag_analytics_macro_product_title), cartItem.getImageUrl());
            macroList.put(context.getString(R.string.tag_analytics_macro_product_price), String.valueOf(cartItem.getPrice()));

            // Macros must add
            macroList.put(context.getString(R.string.tag_analytics_macro_ecom_platform), context.getString(R.string.tag_analytics_macro_value_ecom_platform));
            macroList.put(context.getString(R.string.tag_analytics_macro_platform), context.getString(R.string.tag_analytics_macro_value_platform));
            macroList.put(context.getString(R.string.tag_analytics_macro_source_screen), sourceScreen);

            // Send Event
            trackEvent(macroList, events);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the macros for text substitution. String values get backslashes and quotes escaped,
     * so the instruction JSON stays valid after replacement. The cart items JSON is left alone
     * because sendCleverTapEvent parses it. A null or empty map is left unchanged, including no
     * app name.
     */
    private void normalizeEventMap(LinkedHashMap<String, Object> macros) {

        if (macros != null && macros.size() > 0) {
            for (Map.Entry<String, Object> entry : macros.entrySet()) {
                // Replacing the value of a key that already exists does not change a
                // LinkedHashMap's structure, so updating entries inside this loop is allowed.
                if (!entry.getKey().equalsIgnoreCase(context.getString(R.string.cart_items_json))) {
                    if (entry.getValue() instanceof String) {
                        // For example, the title 12" Pan becomes 12\" Pan, which reads back as 12"
                        // Pan once the substituted text is parsed as JSON.
                        String value = escapeQuotes((String) entry.getValue());
                        macros.put(entry.getKey(), value);
                    }
                }
            }

            // Adding ".0" makes "3" into "3.0". That value contains a dot and parses as a number,
            // so sendCleverTapEvent sends it as the Float 3.0 rather than the String "3".
            if (macros.containsKey(context.getString(R.string.tag_analytics_macro_quantity))) {
                macros.put(context.getString(R.string.tag_analytics_macro_quantity),
                        macros.get(context.getString(R.string.tag_analytics_macro_quantity)) + ".0");
            }
            if (macros.containsKey(context.getString(R.string.tag_analytics_macro_previous_quantity))) {
                macros.put(context.getString(R.string.tag_analytics_macro_previous_quantity),
                        macros.get(context.getString(R.string.tag_analytics_macro_previous_quantity)) + ".0");
            }
            if (macros.containsKey(context.getString(R.string.tag_analytics_macro_new_quantity))) {
                macros.put(context.getString(R.string.tag_analytics_macro_new_quantity),
                        macros.get(context.getString(R.string.tag_analytics_macro_new_quantity)) + ".0");
            }
            // Added after the escaping loop, so the app name is inserted unescaped.
            macros.put(context.getString(R.string.tag_analytics_macro_app_name),
                    context.getString(R.string.app_name));
        }
    }

    /**
     * Does nothing unless the page carries a non-null "cart_data". trackPage calls it twice for
     * one thank-you page with different actions, and each action selects its own instruction.
     */
    private void trackCheckout(JSONObject jsonResponse, String action) {
        try {
            if (jsonResponse.has("cart_data") && !jsonResponse.isNull("cart_data")) {

                //Events
                JSONObject events = null;
                // Macros
                LinkedHashMap<String, Object> macroList = new LinkedHashMap<>();
                String totalPrice = "";
                // The total and discount fall back to "" when missing, so their placeholders are
                // replaced by empty text rather than left in place.
                if (jsonResponse.has("paTotalPrice") && !jsonResponse.isNull("paTotalPrice")) {
                    totalPrice = jsonResponse.getString("paTotalPrice");
                }
                String discount = "";
                if (jsonResponse.has("paDiscount") && !jsonResponse.isNull("paDiscount")) {
                    discount = jsonResponse.getString("paDiscount");
                }
                macroList.put(context.getString(R.string.tag_analytics_macro_cart_amount), totalPrice);
                macroList.put(context.getString(R.string.tag_analytics_macro_coupon_code_price), discount);
                // "order_id" is required; without it getString throws and no checkout event is
                // sent.
                JSONObject cart_data = jsonResponse.getJSONObject("cart_data");
                macroList.put(context.getString(R.string.tag_analytics_macro_charged_id), cart_data.getString("order_id"));
                String paymentMode = "";
                // Only a missing key gives "". A JSON null payment_mode is read by getString as
                // the text "null".
                if (!cart_data.has("payment_mode")) {
                    paymentMode = "";
                } else {
                    paymentMode = cart_data.getString("payment_mode");
                }
                macroList.put(context.getString(R.string.tag_analytics_macro_payment_mode), paymentMode);
                macroList.put(context.getString(R.string.tag_analytics_macro_ecom_platform), context.getString(R.string.tag_analytics_macro_value_ecom_platform));
                macroList.put(context.getString(R.string.tag_analytics_macro_platform), context.getString(R.string.tag_analytics_macro_value_platform));

                events = new JSONObject();
                events.put(context.getString(R.string.tag_analytics_feature_name), context.getString(R.string.tag_analytics_checkout));
                events.put(context.getString(R.string.tag_analytics_action), action);
                // The items array is stored as JSON text under the cart items key.
                // normalizeEventMap skips escaping for this key, and sendCleverTapEvent reads it
                // back to build the Charged items.
                macroList.put(context.getString(R.string.cart_items_json), cart_data.getJSONArray("items").toString());

                // Send Event
                trackEvent(macroList, events);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instruction has already had its macros replaced. "event_name" is required, or the whole
     * send is dropped. Each property value is HTML-decoded, stripped of newlines and typed, and
     * the event is pushed either plain or with its properties. A "Charged" event also needs the
     * cart items macro and is pushed with one map per item.
     */
    private void sendCleverTapEvent(JSONObject appInstruction, LinkedHashMap<String, Object> macros) {
        try {
            DebugLog.debug("Analytics", "Analytics : Clevertap");
            String eventName = appInstruction.getString("event_name");
            DebugLog.debug("Analytics", "Event Name : " + eventName);

            // Property Object
            LinkedHashMap<String, Object> propertymap = null;
            // When "properties" is absent or not an object, the map stays null and the event is
            // pushed by name only.
            if (!appInstruction.isNull("properties") && appInstruction.get("properties") instanceof JSONObject) {
                DebugLog.debug("Analytics", "Properties :");
                propertymap = new LinkedHashMap<>();
                JSONObject properties = appInstruction.getJSONObject("properties");
                JsonParser gsonParser = new JsonParser();
                // The properties are re-parsed with Gson only to iterate over primitive values by
                // key.
                JsonObject parsedObject = gsonParser.parse(properties.toString()).getAsJsonObject();

                for (Map.Entry<String, JsonElement> element : parsedObject.entrySet()) {
                    String key = element.getKey();
                    // An object, array or null value makes getAsJsonPrimitive throw, and the catch
                    // at the end drops the whole event, not just that property.
                    JsonPrimitive value = parsedObject.getAsJsonPrimitive(key);
                    // fromHtml decodes entities such as &amp; and turns block tags into line
                    // breaks, which are removed below.
                    String object = android.text.Html.fromHtml(value.getAsString().trim()).toString();
                    if (object.contains("\n")) {
                        object = object.replace("\n", "");
                    }

                    // A value that still contains one of these four placeholder texts had no macro
                    // to replace it, so the property is left out.
                    boolean ok = true;
                    if (object.contains(context.getString(R.string.tag_analytics_macro_gift_card_price))) ok = false;
                    if (object.contains(context.getString(R.string.tag_analytics_macro_coupon_code_price))) ok = false;
                    if (object.contains(context.getString(R.string.tag_analytics_macro_coupon_discount_price))) ok = false;
                    if (object.contains(context.getString(R.string.tag_analytics_macro_variant_name))) ok = false;

                    if (ok) {
                        // Only text with a dot that also parses as a double becomes a Float:
                        // "12.50" gives 12.5f, while "12" has no dot and is sent as the String
                        // "12".
                        if (object.contains(".") && isNumeric(object)) {
                            propertymap.put(key, Float.parseFloat(object));
                            DebugLog.debug("Analytics", key + " : " + propertymap.get(key) + " : Float");
                        } else if (object.trim().equalsIgnoreCase("true") || object.trim().equalsIgnoreCase("false")) {
                            propertymap.put(key, Boolean.parseBoolean(object));
                            DebugLog.debug("Analytics", key + " : " + propertymap.get(key) + " : Boolean");
                        } else {
                            // Empty String
                            if (TextUtils.isEmpty(object)) {
                                // Each key appears once in this loop, so removing it simply leaves
                                // the empty value out of the map.
                                propertymap.remove(key);
                            } else {
                                String val = unescapeQuotes(object);
                                propertymap.put(key, val);
                                DebugLog.debug("Analytics", key + " : " + propertymap.get(key) + " : String");
                            }
                        }
                    }
                }
            }

            // The config's event name is compared ignoring case, but a Charged event is always
            // pushed with the exact name "Charged".
            if (!eventName.equalsIgnoreCase("Charged")) {

                // Send CleverTap Event without Items
                if (propertymap == null) {
                    CleverTapAPI cleverTap = getCleverTapInstance(context);
                    cleverTap.event.push(eventName);
                } else {
                    CleverTapAPI cleverTap = getCleverTapInstance(context);
                    cleverTap.event.push(eventName, propertymap);
                }

            } else {

                // Send CleverTap Charged Event
                if (macros.containsKey(context.getString(R.string.cart_items_json))) {

                    // Item Objects
                    String itemsjson = macros.get(context.getString(R.string.cart_items_json)).toString();
                    // This is the items JSON text that trackCheckout stored. Without that macro
                    // the Charged branch sends nothing.
                    JSONArray items = new JSONArray(itemsjson);

                    // Each order item is built from the instruction's "product_details" template,
                    // so the instruction's fields and the item's data together decide the item
                    // keys.
                    ArrayList<HashMap<String, Object>> itemsList = new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject jItem = items.getJSONObject(i);
                        // An item whose build fails still adds a map, either empty or partly
                        // filled.
                        LinkedHashMap<String, Object> orderitem = buildChargedItem(jItem, appInstruction);
                        itemsList.add(orderitem);
                    }

                    CleverTapAPI cleverTap = getCleverTapInstance(context);
                    // propertymap may be null here when the instruction had no properties object.
                    cleverTap.event.push("Charged", propertymap, itemsList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when CleverTap throws for missing metadata or permissions. A caller's push on
     * null then throws, the caller's own catch absorbs it, and the event is dropped.
     */
    public static CleverTapAPI getCleverTapInstance(Context context) {
        if (cleverTapInstance == null) {
            try {
                cleverTapInstance = CleverTapAPI.getInstance(context);
            } catch (CleverTapMetaDataNotFoundException e) {
                e.printStackTrace();
            } catch (CleverTapPermissionsNotSatisfied e) {
                e.printStackTrace();
            }
        }
        return cleverTapInstance;
    }

    /**
     * Fills the "product_details" template from one cart item, parses the result and types each
     * value like sendCleverTapEvent does, except that empty strings are kept. Returns an empty map
     * when the template is null. If a step throws, the map holds only what was added before the
     * failure.
     */
    private LinkedHashMap<String, Object> buildChargedItem(JSONObject jItem, JSONObject clevertapJson) {
        LinkedHashMap<String, Object> orderitem = new LinkedHashMap<>();
        try {
            if (!clevertapJson.isNull("product_details")) {

                // The template is handled as text so that placeholders can be replaced anywhere,
                // including inside longer strings.
                String item = clevertapJson.getJSONObject("product_details").toString();
                // The title is HTML-decoded and has newlines removed, the same treatment property
                // values get.
                String product_title = android.text.Html.fromHtml(jItem.getString("product_title")).toString();
                if (product_title.contains("\n")) {
                    product_title = product_title.replace("\n", "");
                }
                // The item price is divided by 100 and given two decimals, so 12345 gives
                // "123.45". It is formatted with Locale.US, so the separator is always '.' and the
                // Float rule below applies.
                String product_price = android.text.Html.fromHtml(String.format(Locale.US, "%.2f", (float) jItem.getDouble("price") / 100f)).toString();
                if (product_price.contains("\n")) {
                    product_price = product_price.replace("\n", "");
                }
                String variant_title = "";
                if (!jItem.isNull("variant_title")) {
                    variant_title = android.text.Html.fromHtml(jItem.getString("variant_title")).toString();
                    if (variant_title.contains("\n")) {
                        variant_title = variant_title.replace("\n", "");
                    }
                }
                // Values are inserted as text. The title and variant name have their double quotes
                // and backslashes escaped, so the parse below reads them back unchanged.
                item = item.replace(context.getString(R.string.tag_analytics_macro_product_id), jItem.getString("id"));
                item = item.replace(context.getString(R.string.tag_analytics_macro_product_title), escapeQuotes(product_title));
                item = item.replace(context.getString(R.string.tag_analytics_macro_product_price), product_price);
                item = item.replace(context.getString(R.string.tag_analytics_macro_variant_id), jItem.getString("variant_id"));
                item = item.replace(context.getString(R.string.tag_analytics_macro_variant_name), escapeQuotes(variant_title));
                item = item.replace(context.getString(R.string.tag_analytics_macro_quantity), jItem.getString("quantity"));

                // The shipping placeholder becomes one of two resource texts, depending on the
                // item's requires_shipping flag; a missing flag throws.
                if (jItem.getBoolean("requires_shipping")) {
                    item = item.replace(context.getString(R.string.tag_analytics_macro_shipping), context.getString(R.string.tag_analytics_macro_require_shipping));
                } else {
                    item = item.replace(context.getString(R.string.tag_analytics_macro_shipping), context.getString(R.string.tag_analytics_macro_no_require_shipping));
                }

                // Parsing here fails if a substituted value broke the JSON text, and the item map
                // then stays empty.
                JsonParser gsonParser = new JsonParser();
                JsonObject parsedObject = gsonParser.parse(item).getAsJsonObject();

                for (Map.Entry<String, JsonElement> element : parsedObject.entrySet()) {
                    String key = element.getKey();
                    // getAsString throws for object or array values, which ends the loop with the
                    // map partly filled.
                    String object = parsedObject.get(key).getAsString();
                    if (object.contains(".") && isNumeric(object)) {
                        orderitem.put(key, Float.parseFloat(object));
                        DebugLog.debug("Analytics", key + " : " + orderitem.get(key) + " : Float");
                    } else if (object.trim().equalsIgnoreCase("true") || object.trim().equalsIgnoreCase("false")) {
                        orderitem.put(key, Boolean.parseBoolean(object));
                        DebugLog.debug("Analytics", key + " : " + orderitem.get(key) + " : Boolean");
                    } else {
                        // A quantity such as "2" has no dot, so it stays a String unless it was
                        // written with a decimal point.
                        orderitem.put(key, object);
                        DebugLog.debug("Analytics", key + " : " + orderitem.get(key) + " : String");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderitem;
    }

    /**
     * "discount_code", "price" and "action" are all required; if any is missing, no event is sent.
     */
    private void trackDiscount(JSONObject jsonResponse) {
        try {
            // Discount details
            String discountcode = jsonResponse.getString("discount_code");
            // The page's own "action" becomes a macro, while the event's action is always the
            // fixed discount action.
            String couponcodeprice = jsonResponse.getString("price");
            String action = jsonResponse.getString("action");

            // Macros
            LinkedHashMap<String, Object> macroList = new LinkedHashMap<>();
            macroList.put(context.getString(R.string.tag_analytics_macro_discount_code), discountcode);
            macroList.put(context.getString(R.string.tag_analytics_macro_coupon_discount_price), couponcodeprice);
            macroList.put(context.getString(R.string.tag_analytics_macro_action), action);

            JSONObject events = new JSONObject();
            events.put(context.getString(R.string.tag_analytics_feature_name), context.getString(R.string.tag_analytics_payment));
            events.put(context.getString(R.string.tag_analytics_action), context.getString(R.string.action_discount));

            // Send Event
            trackEvent(macroList, events);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads category, action, label and value from the instruction's "events" object and sends one
     * event hit with the given tracking ID. Missing text fields default to "" and the value to 0.
     * Nothing is sent when "events" is null.
     */
    private void sendGoogleAnalytics(JSONObject appInstruction, String trackingId) {
        DebugLog.debug(TAG, "Google Analytics");
        DebugLog.debug(TAG, "Tracking ID : " + trackingId);
        try {
            String category = "";
            String action = "";
            String label = "";
            long value = 0;

            // isNull is true for both a missing and a null "events", so either case sends nothing.
            if (!appInstruction.isNull("events")) {
                JSONObject events = appInstruction.getJSONObject("events");

                // Send Action
                if (!events.isNull("action")) {
                    action = events.getString("action");
                    DebugLog.debug(TAG, "Action : " + action);
                }

                // Send Category
                if (!events.isNull("category")) {
                    category = events.getString("category");
                    DebugLog.debug(TAG, "Category : " + category);
                }

                // Send Label
                if (!events.isNull("label")) {
                    label = events.getString("label");
                    DebugLog.debug(TAG, "Label : " + label);
                }

                // Send Value
                if (!events.isNull("value")) {
                    String valueText = events.getString("value");
                    // The value text is parsed as a float and rounded: "12.6" gives 13 and "2.5"
                    // gives 3. Non-numeric text throws and no hit is sent.
                    value = Math.round(Float.parseFloat(valueText));
                    DebugLog.debug(TAG, "Value : " + valueText);
                }

                // Send the event hit through the tracker
                GoogleAnalytics.getInstance(context).newTracker(trackingId)
                        .send(new HitBuilders.EventBuilder()
                                .setCategory(category)
                                .setAction(action)
                                .setLabel(label)
                                .setValue(Math.round(value))
                                .build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts anything Double.parseDouble accepts, such as " 2.0 ", "1e3" or "NaN"; null gives
     * false because its exception is caught too.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Sends only the keyword and platform macros plus a fixed "1", with no source screen.
     */
    private void trackSearch(String search) {
        try {
            // Macro objects
            LinkedHashMap<String, Object> macroList = new LinkedHashMap<>();
            macroList.put(context.getString(R.string.tag_analytics_macro_keyword), search);
            JSONObject events = new JSONObject();
            events.put(context.getString(R.string.tag_analytics_feature_name), context.getString(R.string.tag_analytics_search));
            events.put(context.getString(R.string.tag_analytics_action), context.getString(R.string.action_search_product));

            // Macro
            macroList.put(context.getString(R.string.tag_analytics_macro_send_nothing), String.valueOf(1));
            macroList.put(context.getString(R.string.tag_analytics_macro_ecom_platform), context.getString(R.string.tag_analytics_macro_value_ecom_platform));
            macroList.put(context.getString(R.string.tag_analytics_macro_platform), context.getString(R.string.tag_analytics_macro_value_platform));

            // Send Event
            trackEvent(macroList, events);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the page object. It finds the first cart item whose properties.builder_id equals
     * cart_data.builder_id, ignoring case, and sends exactly one removal event for it. Items
     * without "properties" are skipped. A properties object without builder_id throws and ends the
     * search.
     */
    private void trackCartRemoval(JSONObject jsonResponse) {
        try {
            if (jsonResponse.has("cart_data")) {
                JSONObject cart_data = jsonResponse.getJSONObject("cart_data");
                // Without a non-null builder_id there is nothing to match, so no event is sent.
                if (cart_data.has("builder_id") && !cart_data.isNull("builder_id")) {
                    String builderId = cart_data.getString("builder_id");
                    if (cart_data.has("items") && !cart_data.isNull("items")) {
                        JSONArray items = cart_data.getJSONArray("items");
                        for (int ci = 0; ci < items.length(); ci++) {
                            JSONObject item = items.getJSONObject(ci);
                            if (item.has("properties")) {
                                JSONObject properties = item.getJSONObject("properties");
                                // For example, a builder_id of "AB1" matches an item whose
                                // properties hold "ab1".
                                if (builderId.equalsIgnoreCase(properties.getString("builder_id"))) {

                                    Cart cart = new Cart();
                                    CartItem cartItem = new CartItem();
                                    cart.setName(item.getString("product_id"));
                                    cart.setImageUrl(item.getString("title"));
                                    cartItem.setSku(item.getString("variant_id"));
                                    if (!item.isNull("variant_title")) {
                                        cartItem.setImageUrl(item.getString("variant_title"));
                                    }
                                    // The cart price is passed unchanged here, while add-to-cart
                                    // multiplies by 100.
                                    cartItem.setPrice(item.getDouble("price"));
                                    cartItem.setQuantity(item.getInt("quantity"));
                                    trackRemoveFromCart(cart, cartItem);
                                    // Returning after the first match means later items with the
                                    // same builder_id produce no event.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts "resourceId" into the username and "title" into the password; returns null if either
     * key is missing.
     */
    private Credential parseCategory(JSONObject categoryObject) {
        Credential credential = null;
        try {
            credential = new Credential();
            credential.setUsername(categoryObject.getString("resourceId"));
            credential.setPassword(categoryObject.getString("title"));
        } catch (Exception e) {
            e.printStackTrace();
            credential = null;
        }
        return credential;
    }

    /**
     * Backslashes are doubled first, so the backslashes added before quotes are not doubled again:
     * a"b\c becomes a\"b\\c.
     */
    private String escapeQuotes(String object) {
        return object.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Maps the variant's "id" to the SKU, "price" to the price, "name" to the image URL and "sku"
     * to the description. Returns null if any key is missing.
     */
    private CartItem parseVariant(JSONObject variantObject) {
        CartItem cartItem = null;
        try {
            cartItem = new CartItem();
            cartItem.setSku(variantObject.getString("id"));
            cartItem.setPrice(variantObject.getDouble("price"));
            cartItem.setImageUrl(variantObject.getString("name"));
            cartItem.setDescription(variantObject.getString("sku"));
        } catch (Exception e) {
            e.printStackTrace();
            cartItem = null;
        }
        return cartItem;
    }

    /**
     * Turns doubled backslashes into single ones, then backslash-quote into a plain quote; applied
     * to String property values just before they are pushed.
     */
    private String unescapeQuotes(String object) {
        return object.replace("\\\\", "\\").replace("\\\"", "\"");
    }

    /**
     * The only public entry that starts tracking. Invalid JSON, or any failure below, is caught
     * and nothing is sent. The page type picks the track method; types with an empty case or no
     * case send nothing.
     */
    public void trackPage(String pageView) {
        try {
            JSONObject object = new JSONObject(pageView);

            if (object.has("currency")) {
                // Stored so that trackEvent can replace the currency placeholder in every later
                // instruction, including those for pages without a currency.
                AppState.currency = object.getString("currency");
            }

            if (object.has("page")) {

                JSONObject pageObject = object.getJSONObject("page");

                String pagetype = "";
                // An empty page type matches no case, so such a page sends nothing.
                if (pageObject.has("pageType") && !pageObject.isNull("pageType")) {
                    pagetype = pageObject.getString("pageType");
                }

                // Override pagetype with action_handle
                if (pageObject.has("action_handle")) {
                    // When both keys are present, action_handle wins.
                    pagetype = pageObject.getString("action_handle");
                }

                String label = "";
                if (pageObject.has("title")) {
                    label = pageObject.getString("title");
                }

                // Most cases pass the page object itself rather than the whole page JSON, so those
                // methods look for their keys under "page".
                switch (pagetype) {
                    case "product":

                        // PDP VIEW
                        if (object.has("product")) {
                            JSONObject productObject = object.getJSONObject("product");
                            if (productObject != null) {

                                // Send PDP View
                                Cart product = parseProduct(productObject, true);
                                // A null cart means "id" or "type" was missing, so no event is
                                // sent.
                                if (product != null) {
                                    trackProductView(product, context.getString(R.string.tag_analytics_source_screen_pdp));
                                }
                            }
                        }
                        break;

                    case "add_to_cart":

                        // Add to Cart
                        if (object.has("product")) {
                            JSONObject productObject = object.getJSONObject("product");
                            // "selectedVariantId" is required whenever "product" is present; if it
                            // is missing, the add-to-cart event is skipped.
                            String variantid = object.getString("selectedVariantId");
                            if (productObject != null) {

                                Cart product = parseProduct(productObject, false);
                                // For add-to-cart the product title comes from the page title, not
                                // from the product JSON.
                                product.setImageUrl(label);
                                CartItem cartitem = null;
                                if (productObject.has("variants") && productObject.getJSONArray("variants") != null
                                        && productObject.get("variants") instanceof JSONArray && productObject.getJSONArray("variants").length() > 0) {
                                    JSONArray variants = productObject.getJSONArray("variants");
                                    // The extra price defaults to 0 when "pa_extra_price" is
                                    // absent.
                                    double extraprice = 0;
                                    if (productObject.has("pa_extra_price")) {
                                        extraprice = productObject.getDouble("pa_extra_price");
                                    }
                                    // When no variant array is present cartitem stays null and
                                    // nothing is sent.
                                    for (int v = 0; v < variants.length(); v++) {
                                        JSONObject variant = variants.getJSONObject(v);
                                        // Variant ids are compared ignoring case and the first
                                        // match wins; with no match no event is sent.
                                        if (variant.getString("id").equalsIgnoreCase(variantid)) {
                                            cartitem = parseVariant(variants.getJSONObject(v));
                                            // Variant price 20.5 plus extra 4 gives 24.5, which is
                                            // sent as 2450.0.
                                            cartitem.setPrice((extraprice + cartitem.getPrice()) * 100);
                                            break;
                                        }
                                    }
                                }

                                // Send add to cart
                                if (product != null && cartitem != null) {
                                    trackAddToCart(product, cartitem, context.getString(R.string.tag_analytics_source_screen_pdp));
                                }
                            }
                        }
                        break;

                    case "remove_from_cart":
                        // Remove from Cart
                        trackCartRemoval(pageObject);
                        break;

                    case "edit_from_cart":
                        // Update Cart
                        break;

                    case "register":
                        // Registeration
                        break;

                    case "login":
                        // Login
                        break;

                    case "guest_login":
                        // Guest Login
                        break;

                    case "collection":
                        // A collection page with a missing "resourceId" or "title" yields a null
                        // category and sends nothing.
                        trackCategoryClick(parseCategory(pageObject), context.getString(R.string.tag_analytics_category));
                        break;

                    case "thank_you":
                        // Both calls use the same macros. The two actions select separate
                        // instructions, so one thank-you page can send two events.
                        trackCheckout(pageObject, context.getString(R.string.action_payment_success));
                        trackCheckout(pageObject, context.getString(R.string.payment_success_order_id));
                        break;

                    case "discount_coupon":
                        trackDiscount(pageObject);
                        break;

                    case "logout":
                        // Logout
                        break;

                    case "searchresults":
                        // Searching
                        String search = getSearchString(pageObject);
                        // A missing or null search string sends no event.
                        if (search != null) {
                            trackSearch(search);
                        }
                        break;

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only when both values are non-empty. trackEvent calls this once for each analytics
     * entry on every event, so a later entry with credentials overwrites an earlier one; apply
     * writes in the background.
     */
    public void saveCredentials(String clevertap_account_id, String clevertap_token) {
        if (!TextUtils.isEmpty(clevertap_account_id) && !TextUtils.isEmpty(clevertap_token)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("clever_tap", Context.MODE_PRIVATE).edit();
            editor.putString("clever_tap_account_id", clevertap_account_id);
            editor.putString("clever_tap_access_token", clevertap_token);
            editor.apply();
        }
    }

    /**
     * Public, so it can also be called directly with custom macros; the map passed in is changed
     * in place by normalizeEventMap. Each analytics entry is handled on its own, so one event can
     * reach several configured instructions.
     */
    public void trackEvent(LinkedHashMap<String, Object> macroList, JSONObject events) {
        try {

            normalizeEventMap(macroList);
            // An empty config sends nothing, though the macros have already been normalized.
            String data = configManager.getDefaultConfigJson();

            // Check for app instructions
            if (!TextUtils.isEmpty(data)) {

                JSONObject dataObject = new JSONObject(data);
                // "analytics" must be an array; any other value makes getJSONArray throw and
                // nothing is sent.
                if (!dataObject.isNull("analytics")) {

                    // JSONObjects
                    JSONObject appInstruction = null;
                    JSONArray analyticsData = dataObject.getJSONArray("analytics");
                    // An entry without matching feature data is skipped, but its credentials are
                    // still saved.
                    for (int a = 0; a < analyticsData.length(); a++) {

                        JSONObject analyticsjson = analyticsData.getJSONObject(a);

                        // Parameters
                        String clevertap_account_id = null;
                        if (!analyticsjson.isNull("clevertap_account_id")) {
                            clevertap_account_id = analyticsjson.getString("clevertap_account_id");
                        }
                        String clevertap_token = null;
                        if (!analyticsjson.isNull("clevertap_token")) {
                            clevertap_token = analyticsjson.getString("clevertap_token");
                        }
                        String trackingId = null;
                        if (!analyticsjson.isNull("ga_tracking_id")) {
                            trackingId = analyticsjson.getString("ga_tracking_id");
                        }
                        // Credentials are saved before the instruction lookup, so they are stored
                        // even for events this entry does not handle.
                        saveCredentials(clevertap_account_id, clevertap_token);


                        //Check Event Name for Clevertap Instructions
                        appInstruction = getFeatureData(analyticsjson, events);

                        // Check if event contains returns
                        if (appInstruction != null) {

                            JSONObject resJSON = appInstruction;

                            // Macros
                            String macros = null;
                            String currency = "";
                            // With a null or empty map, macros stays null and the instruction is
                            // used exactly as configured.
                            if (macroList != null && macroList.size() > 0) {
                                currency = AppState.currency;
                                // Actual Macro Values
                                macros = appInstruction.toString().replace(context.getString(R.string.tag_analytics_macro_currency), currency);
                                // Substitution is plain text replacement over the whole
                                // instruction, in macroList insertion order. Every replaced value
                                // must be a String, or the cast throws and the whole loop ends.
                                // The currency placeholder is replaced first, with the value
                                // trackPage stored in AppState.currency.
                                for (Map.Entry<String, Object> entry : macroList.entrySet()) {
                                    // Entries under the products list key are never written into
                                    // the text.
                                    if (!entry.getKey().equalsIgnoreCase(context.getString(R.string.tag_clever_tap_products_list))) {
                                        if (entry.getValue() != null) {
                                            macros = macros.replace(entry.getKey(), (String) entry.getValue());
                                        }
                                    }
                                }
                            }

                            // macros is null only when there were no macros, because otherwise at
                            // least the currency replacement sets it.
                            if (macros == null) {

                                // Simple Instruction
                                resJSON = appInstruction;
                            } else {

                                // Updated Instruction
                                resJSON = new JSONObject(macros);
                            }

                            // Presence is checked on the original instruction, but the value sent
                            // comes from the substituted copy.
                            if (!appInstruction.isNull("clevertap")) {
                                // Only an object value is sent; any other type for "clevertap" is
                                // ignored.
                                Object clevertapObject = resJSON.get("clevertap");
                                if (clevertapObject instanceof JSONObject) {
                                    sendCleverTapEvent((JSONObject) clevertapObject, macroList);
                                }
                            }

                            // Google Analytics is skipped entirely when the macro map is null.
                            if (!appInstruction.isNull(context.getString(R.string.tag_google_analytics))) {
                                Boolean isAllowedGA = true;
                                if (macroList != null) {
                                    // Without this macro the hit is allowed.
                                    if (macroList.containsKey(context.getString(R.string.tag_analytics_send_ga))) {
                                        String sendGooglAnalytics = (String) macroList.get(context.getString(R.string.tag_analytics_send_ga));
                                        // Boolean.valueOf is true only for "true" in any case, so
                                        // "yes" or "1" blocks the hit just like "false".
                                        isAllowedGA = Boolean.valueOf(sendGooglAnalytics);
                                    }
                                    // The tracking ID comes from this same analytics entry and may
                                    // be null if the entry has none.
                                    if (isAllowedGA) {
                                        JSONObject googleobject = resJSON.getJSONObject(context.getString(R.string.tag_google_analytics));
                                        sendGoogleAnalytics(googleobject, trackingId);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
