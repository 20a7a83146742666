/*
 * Reads and writes app settings through SharedPreferences behind one lazily created instance,
 * whose context comes from the first getInstance call. Device values (MAC id, token-sent flag, and
 * the regId with the version code it was saved under) live in a preferences file named "GCM", and
 * getRegId drops a regId saved under another version code. loadAppConfig parses a JSON config
 * stored in the package-named preferences file and copies its app, theme and currency-separator
 * fields into the static AppState. getDefaultConfigJson returns fixed JSON text that no other
 * method here reads. Every method reads the static context, so getInstance must run first.
 */
package ecommerce_73.android.testing.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONObject;

import ecommerce_73.android.testing.background.AppState;
import ecommerce_73.android.testing.resources.R;
import ecommerce_73.android.testing.model.Recipient;
import ecommerce_73.android.testing.net.ErrorReporter;

/**
 * Keeps one shared instance that reads and writes app settings in SharedPreferences and copies the
 * stored app config into AppState.
 */
public class AppConfigManager {
	/**
	 * Holds the single instance. It stays null until the first getInstance call and is never
	 * cleared afterward, so every later call returns this same object.
	 */
	private static AppConfigManager instance = null ;
	/**
	 * Context used by every instance method. It is static and assigned only inside getInstance, so
	 * it holds whatever the first caller passed.
	 */
	private static Context appContext = null;
	/**
	 * Private, so the only way to get an object is through getInstance, which also sets the
	 * context the methods depend on.
	 */
	private AppConfigManager (){
	}

	/**
	 * Lazily creates the shared instance. Example: getInstance(a) followed by getInstance(b)
	 * returns the same object both times, and the methods keep using a, because b is never stored.
	 */
	public static AppConfigManager getInstance(Context context) {
		// Only the first call gets past this check. After that, the context argument is not used
		// at all.
		if (instance == null){
			// The context is stored before the instance is created, so any method on the returned
			// object already has a context to read from.
			appContext = context;
			instance = new AppConfigManager();
		}
		return instance;
	}


	/**
	 * Reads the installed package's versionCode through the PackageManager. Unlike getAppVersion,
	 * any failure is swallowed and reported as 0.
	 */
	public int getVersionCode()	{
		// Returned when the lookup throws, so a caller cannot tell a failed lookup from a real
		// version code of 0.
		int versionCode = 0;
		try
		{
			// Flag 0 requests only the basic PackageInfo. versionCode is an int field on it.
			versionCode = appContext.getPackageManager ().getPackageInfo (appContext.getPackageName (), 0).versionCode;
		}
		catch (Exception e) {}
		return versionCode;
	}

	/**
	 * Stores the given value under SP_MAC_ID in the private "GCM" file, replacing any earlier
	 * value. getMacAddress reads it back.
	 */
	public void saveMacAddress(String macAddress){
		// MODE_PRIVATE limits the file to this app. The same file name is shared by saveTokenSent,
		// saveRegId, isTokenSent, getMacAddress and getRegId, so all of them must use these exact
		// key strings.
		final SharedPreferences sharedPreferences = appContext.getSharedPreferences("GCM", Context.MODE_PRIVATE);
		DebugLog.debug(AppConfigManager.class.getSimpleName(), "Saving mac address in shared pref = " + macAddress);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// A null argument is stored as a removal of the key, and getMacAddress then returns its ""
		// default.
		editor.putString ("SP_MAC_ID", macAddress);
		// commit writes synchronously and returns a boolean that is not used here, so this method
		// gives its caller no sign of whether the write succeeded.
		editor.commit();
	}

	/**
	 * Records under SP_DEVICE_TOKEN_SENT whether the token has been sent. isTokenSent reads this
	 * flag and returns false when it was never saved.
	 */
	public void saveTokenSent(boolean isSent){
		final SharedPreferences sharedPreferences = appContext.getSharedPreferences("GCM", Context.MODE_PRIVATE);
		DebugLog.debug(AppConfigManager.class.getSimpleName(), "Saving isTokenSent in shared pref = " + isSent);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The key must match the one read in isTokenSent exactly, otherwise the flag would always
		// read back as false.
		editor.putBoolean("SP_DEVICE_TOKEN_SENT", isSent);
		editor.commit();
	}

	/**
	 * Parses the stored config JSON and copies app name, ids, paths, menu type, theme, start
	 * feature, deep link flag and currency separator into AppState. Nothing is returned and no
	 * exception escapes.
	 */
	public void loadAppConfig() { //load global config
		// Any exception from the preferences, the resources or the JSON parsing lands in the catch
		// below, so callers never see a failure from this method.
		try{
			// This file is named after the package, separate from the "GCM" file used by the other
			// methods.
			SharedPreferences preferences = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
			// The preference key is the text of a string resource, not a literal. Changing that
			// resource makes any config stored under the old text unreachable. A missing key
			// yields "".
			String storedConfig = preferences.getString(appContext.getResources().getString(R.string.review_client_details), "");
			// An empty or missing config leaves every AppState value untouched and reports
			// nothing.
			if (!TextUtils.isEmpty(storedConfig)){
				// Text that is not a JSON object throws here, and the catch reports it.
				JSONObject jsonResp = new JSONObject(storedConfig);
				// getInt throws when "error" is absent or not numeric, so that config is reported
				// instead of loaded. A numeric string such as "0" is coerced and accepted.
				int errorCode = jsonResp.getInt("error"); //"error":0 ,if success..

				// Any nonzero code skips the whole copy and leaves AppState as it was, with no
				// report.
				if (errorCode == 0){
					// Every required key (menu_type, name, app_id, theme_json, logo_path,
					// features_json, splash_path) is read before the first AppState setter runs.
					// If one is missing, getString or getJSONObject throws into the catch and no
					// global has been changed yet.
					JSONObject jsonAppObj = jsonResp.getJSONObject("app");
					String menuType = jsonAppObj.getString("menu_type");

					// Theme holder filled from optional color keys below. A color whose key is
					// absent is never set on it by this method.
					Recipient recipientAppTheme = new Recipient();
					String appName = jsonAppObj.getString("name");
					String appId = jsonAppObj.getString("app_id");
					// getJSONObject needs theme_json to be a nested object. A string holding JSON
					// text throws here, unlike the header value below.
					JSONObject jsonThemeObj = jsonAppObj.getJSONObject("theme_json");

					// Starts empty, so a theme with neither header_color nor header.bg_color gives
					// an empty header color rather than null.
					String headerColor = "";
					if (jsonThemeObj.has("header_color")){
						headerColor = jsonThemeObj.getString("header_color");
					}
					// The header value is read as text and parsed again, so this works whether
					// header is stored as a nested object or as a string containing JSON.
					if (jsonThemeObj.has("header")) {
						JSONObject headerObj = new JSONObject(jsonThemeObj.getString("header"));
						// bg_color inside header wins over the top-level header_color. Example:
						// header_color "#111111" with header {"bg_color":"#222222"} gives
						// "#222222". Without bg_color it stays "#111111".
						if (headerObj.has("bg_color"))
							headerColor = headerObj.getString("bg_color");

						// The status bar, text and icon colors are each set only when their key is
						// present inside header. With no header object none of the three is set.
						if (headerObj.has("status_bar_color"))
							recipientAppTheme.setStatusBarColor(headerObj.getString("status_bar_color"));

						if (headerObj.has("text_color"))
							recipientAppTheme.setTextColor(headerObj.getString("text_color"));

						if (headerObj.has("icon_color"))
							recipientAppTheme.setIconColor(headerObj.getString("icon_color"));
					}
					//App theme;
					recipientAppTheme.setHeaderColor(headerColor);
					// Required. A missing logo_path throws before any AppState setter runs.
					String appLogoUrl = jsonAppObj.getString("logo_path");
					// value unused, but the key must be present
					jsonAppObj.getString("features_json");
					// Required, like logo_path. It is read before the setters, so a missing key
					// changes nothing.
					String splashImage = jsonAppObj.getString("splash_path");
					// Empty by default, so AppState always gets a non-null start feature.
					String startFeature = "";
					// isNull is true both for a missing key and for an explicit JSON null, so
					// either case leaves the start feature empty.
					if(!jsonAppObj.isNull("start_feature")){
						startFeature = jsonAppObj.getString("start_feature");
					}

					//Saving all
					AppState.setStartFeature(startFeature);
					// AppState is written from here on. An exception later in this method leaves
					// every value already set in place.
					AppState.setMenuType(menuType);
					// The platform is a fixed literal and is written on every successful load,
					// whatever the config says.
					AppState.setPlatform("Testing");
					// Set only when the key is present. Otherwise whatever client id was set
					// earlier stays in AppState.
					if (jsonAppObj.has("client_id")){
						String client_id = jsonAppObj.getString("client_id");
						AppState.setClientId(client_id);
					}
					// These values were all read before the first setter, so these calls cannot
					// fail on missing keys.
					AppState.setAppName(appName);
					AppState.setLogoPath(appLogoUrl);
					AppState.setSplashPath(splashImage);
					AppState.setAppId(appId);
					AppState.setTheme(recipientAppTheme);
					// The currency and label are reset to "" on every load that reaches this
					// point, whatever they held before.
					AppState.setCurrency("");
					AppState.setLabel("");

					// When deep_link is absent or null, the deep link flag set by an earlier load
					// stays. getBoolean throws for a value it cannot read as a boolean, which
					// jumps to the catch and skips the currency separator step below.
					if (jsonAppObj.has("deep_link") && !jsonAppObj.isNull("deep_link")){
						AppState.setDeepLink(jsonAppObj.getBoolean("deep_link"));
					}
					//currency separator
					if(!jsonAppObj.isNull("dependency_json")){
						// Each level of dependency_json, ecomm, settings and currency is checked
						// with isNull, so a missing level just skips the separator. A level that
						// is present but not an object makes getJSONObject throw, and the catch
						// runs after the setters above have already taken effect.
						JSONObject dependency_json = jsonAppObj.getJSONObject("dependency_json");
						if(!dependency_json.isNull("ecomm")){
							JSONObject ecomm = dependency_json.getJSONObject("ecomm");
							if(!ecomm.isNull("settings")){
								JSONObject settings = ecomm.getJSONObject("settings");
								if(!settings.isNull("currency")){
									JSONObject currency = settings.getJSONObject("currency");

									// Example path that reaches the setter:
									// {"dependency_json":{"ecomm":{"settings":{"currency":{"separator_format":"..."}}}}}.
									if(!currency.isNull("separator_format")){
										// The separator is set only at the end of this chain. When
										// any level is missing it keeps its earlier value, unlike
										// currency and label, which were cleared above.
										AppState.setCurrencySeparator(currency.getString("separator_format"));
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			// The exception goes to ErrorReporter with the stored context, a fixed label, the API
			// key currently in AppState and an empty final argument, and execute() is called.
			// Nothing is rethrown.
			new ErrorReporter(
					appContext,
					e,
					"Example Functions",
					AppState.getApiKey(),
					"").execute();
		}
	}

	/**
	 * Stores the regId together with the current version code, so that getRegId can reject a regId
	 * saved under a different version code.
	 */
	public void saveRegId(String regId){
		final SharedPreferences sharedPreferences = appContext.getSharedPreferences("GCM", Context.MODE_PRIVATE);
		// getAppVersion throws a RuntimeException if the package lookup fails. The editor has not
		// been opened yet, so nothing is written in that case.
		int appVersion = getAppVersion();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("regId", regId);
		// Both values go through the same editor, so the single commit below writes the regId and
		// its version together.
		editor.putInt("appVersion", appVersion);
		editor.commit();
	}


	/**
	 * Returns false when the flag was never saved.
	 */
	public boolean isTokenSent(){
		final SharedPreferences sharedPreferences = appContext.getSharedPreferences("GCM", Context.MODE_PRIVATE);
		// The false default covers a fresh install and a cleared preferences file alike.
		boolean isSent = sharedPreferences.getBoolean("SP_DEVICE_TOKEN_SENT", false);
		DebugLog.debug(AppConfigManager.class.getSimpleName(), "isTokenSent=" + isSent);
		return isSent;
	}
	/**
	 * Returns "" when no MAC value has been saved.
	 */
	public String getMacAddress() {
		final SharedPreferences sharedPreferences = appContext.getSharedPreferences("GCM", Context.MODE_PRIVATE);
		String mac = sharedPreferences.getString("SP_MAC_ID", "");
		DebugLog.debug(AppConfigManager.class.getSimpleName(), "MAC_ID=" + mac);
		return mac;
	}

	/**
	 * Returns the saved regId only if it was saved under the current version code. Otherwise it
	 * returns "".
	 */
	public String getRegId() {
		final SharedPreferences sharedPreferences 	= appContext.getSharedPreferences("GCM", Context.MODE_PRIVATE);
		// A missing key yields "", so regId is never null here.
		String regId 								= sharedPreferences.getString("regId", "");

		// With no saved regId the stored version is not read at all, and "" is returned.
		if (regId.isEmpty()) {
			regId = "";
		}
		else {
			// Integer.MIN_VALUE is the default when appVersion is missing, so a regId saved
			// without a version is rejected unless the current version code is itself
			// Integer.MIN_VALUE.
			int registeredVersion 	= sharedPreferences.getInt("appVersion", Integer.MIN_VALUE);
			int currentVersion 		= getAppVersion();
			// Example: a regId saved at version 5, app now at version 6. Since 5 != 6, "" is
			// returned until saveRegId stores a regId under version 6.
			if (registeredVersion != currentVersion){
				regId = "";
			}
		}

		return regId;
	}

	/**
	 * Same lookup as getVersionCode, but a missing package becomes an unchecked RuntimeException
	 * wrapping the original exception instead of returning 0.
	 */
	public int getAppVersion() {
		try {
			// Looks up this app's own package name, so NameNotFoundException is caught only for
			// that lookup.
			PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns fixed JSON text built only from literals. It takes no parameters and reads no state,
	 * so every call gives equal text, and nothing in this class parses or stores it.
	 */
	public String getDefaultConfigJson(){
		// Layout: a top-level "error" of 0, plus "status" and "message". Next is an "analytics"
		// array holding one object with id keys and a "data" object keyed by screen name, where
		// each screen maps event names to clevertap and google_analytics templates plus a
		// "screens" entry. Last is a top-level "data" array holding one object whose "events" and
		// "screens" maps hold the strings "true" and "false", not booleans. Some "screens" and
		// "properties" values are empty arrays rather than objects, so a reader of this text must
		// accept both shapes. Upper-case values such as PRODUCT_ID are kept as literal text.
		String strDefaultConfig = "{"+
				"\"error\":0,"+
				"\"status\":200,"+
				"\"message\":\"OK\","+
				"\"analytics\":[{"+
				"\"ga_tracking_id\":\"UA-XXXXXXXX-X\","+
				"\"gcm_sender_id\":\"\","+
				"\"intercom_app_id\":\"\","+
				"\"intercom_api_key\":\"\","+
				"\"clevertap_account_id\":\"YOUR_CLEVERTAP_ACCOUNT_ID\","+
				"\"clevertap_token\":\"YOUR_CLEVERTAP_TOKEN\","+
				"\"data\":{"+
				"\"Home\":{"+
				"\"add_to_favorite\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Favorite\","+
				"\"properties\":{"+
				"\"Action\":\"ACTION\","+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_add_to_favorite_click\","+
				"\"category\":\"ECOMPLATFORM_Engagement\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"PRODUCT_PRICE\"}}},"+


				"\"product_share\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Product Shared\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\""+
				"}}},"+
				"\"screens\":{"+
				"\"google_analytics\":\"SCREEN_NAME\"}},"+

				"\"Category\":{"+
				"\"category_click\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Category Viewed\","+
				"\"properties\":{"+
				"\"Category Id\":\"MAIN_CATEGORY_ID\","+
				"\"Category Name\":\"MAIN_CATEGORY_NAME\"}}},"+


				"\"subcategory_click\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Sub Category Viewed\","+
				"\"properties\":{"+
				"\"Category Id\":\"MAIN_CATEGORY_ID\","+
				"\"Category Name\":\"MAIN_CATEGORY_NAME\","+
				"\"Sub Category Id\":\"SUB_CATEGORY_ID\","+
				"\"Sub Category Name\":\"SUB_CATEGORY_NAME\"}}},"+


				"\"screens\":{"+
				"\"google_analytics\":\"SCREEN_NAME\"}},"+

				"\"Favorite\":{"+
				"\"add_to_cart\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Added to Cart\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Variant Id\":\"VARIANT_ID\","+
				"\"Variant Name\":\"VARIANT_NAME\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_add_to_cart_click\","+
				"\"category\":\"ECOMPLATFORM_Place Orders\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"add_to_favorite\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Favorite\","+
				"\"properties\":{"+
				"\"Action\":\"ACTION\","+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\"}},"+

				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_add_to_favorite_click\","+
				"\"category\":\"ECOMPLATFORM_Engagement\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"screens\":{"+
				"\"google_analytics\":\"SCREEN_NAME\"}},"+


				"\"Cart\":{"+
				"\"edit_from_cart\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Cart Edited\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Variant Id\":\"VARIANT_ID\","+
				"\"Variant Name\":\"VARIANT_NAME\","+
				"\"Previous Quantity\":\"PREVIOUS_QUANTITY\","+
				"\"New Quantity\":\"NEW_QUANTITY\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\","+
				"\"Action\":\"ACTION\"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_cart_edited_click\","+
				"\"category\":\"ECOMPLATFORM_Place Orders\","+
				"\"label\":\"APP_NAME_ACTION_CURRENCY\","+
				"\"value\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"remove_from_cart\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Removed from Cart\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Variant Id\":\"VARIANT_ID\","+
				"\"Variant Name\":\"VARIANT_NAME\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\","+
				"\"Quantity\":\"QUANTITY\"" +
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_product_removed_from_cart_click\","+
				"\"category\":\"ECOMPLATFORM_Place Orders\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"PRODUCT_PRICE\"}}},"+


				"\"remove_from_cart_out_of_stock\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Removed from Cart - Out Of Stock\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Variant Id\":\"VARIANT_ID\","+
				"\"Variant Name\":\"VARIANT_NAME\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\","+
				"\"Quantity\":\"QUANTITY\"" +
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_product_removed_from_cart_out_of_stock\","+
				"\"category\":\"ECOMPLATFORM_Place Orders\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"place_order\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Order Placed Payment Pending\","+
				"\"properties\":{"+
				"\"Total Products\":\"NO_OF_PRODUCTS\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Cart Amount\":\"CART_AMOUNT\","+
				"\"Quantity\":\"QUANTITY\"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_order_placed_payment_pending_click\","+
				"\"category\":\"ECOMPLATFORM_Place Orders\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"CART_AMOUNT\"" +
				"}}},"+


				"\"screens\":{"+
				"\"google_analytics\":\"SCREEN_NAME\"}},"+

				"\"More\":{"+
				"\"app_rate\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"App Rated\","+
				"\"properties\":[]},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_rate_app_init_click\","+
				"\"category\":\"ECOMPLATFORM_Engagement\","+
				"\"label\":\"APP_NAME\","+
				"\"value\":\"SEND_DEFAULT\"" +
				"}}},"+


				"\"app_share\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"App Shared\","+
				"\"properties\":[]},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_app_shared_init_click\","+
				"\"category\":\"ECOMPLATFORM_Engagement\","+
				"\"label\":\"APP_NAME\","+
				"\"value\":\"SEND_DEFAULT\"" +
				"}}},"+


				"\"more_page_click\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"More Pages\","+
				"\"properties\":{"+
				"\"Page Name\":\"PAGE_NAME\"" +
				"}}},"+


				"\"logout\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"User Logout\","+
				"\"properties\":{"+
				"\"Name\":\"CUSTOMER_NAME\","+
				"\"Email\":\"CUSTOMER_EMAIL\","+
				"\"Source\":\"SOURCE_SCREEN\","+
				"\"Identity\":\"CUSTOMER_ID\"" +
				"}}},"+


				"\"screens\":{"+
				"\"google_analytics\":\"SCREEN_NAME\"}},"+

				"\"ProductListing\":{"+
				"\"add_to_favorite\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Favorite\","+
				"\"properties\":{"+
				"\"Action\":\"ACTION\","+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\"" +
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_add_to_favorite_click\","+
				"\"category\":\"ECOMPLATFORM_Engagement\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"product_share\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Product Shared\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"sorting\":{"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_sorting_options_on_product_listings\","+
				"\"category\":\"ECOMPLATFORM_Engagement\","+
				"\"label\":\"APP_NAME_SORTING_OPTION\","+
				"\"value\":\"SEND_DEFAULT\"" +
				"}}},"+

				"\"screens\":{"+
				"\"google_analytics\":\"productlisting\"}},"+

				"\"Search\":{"+
				"\"add_to_favorite\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Favorite\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Action\":\"ACTION\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\"" +
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_add_to_favorite_click\","+
				"\"category\":\"ECOMPLATFORM_Engagement\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"category_click\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Category Viewed\","+
				"\"properties\":{"+
				"\"Category Id\":\"MAIN_CATEGORY_ID\","+
				"\"Category Name\":\"MAIN_CATEGORY_NAME\""+
				"}}},"+

				"\"search_product\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"In App Search\","+
				"\"properties\":{"+
				"\"Keyword\":\"KEYWORD\""+
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_in_app_searches\","+
				"\"category\":\"ECOMPLATFORM_Engagement\","+
				"\"label\":\"APP_NAME_KEYWORD\","+
				"\"value\":\"SEND_DEFAULT\"" +
				"}}},"+

				"\"subcategory_click\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Sub Category Viewed\","+
				"\"properties\":{"+
				"\"Category Id\":\"MAIN_CATEGORY_ID\","+
				"\"Category Name\":\"MAIN_CATEGORY_NAME\","+
				"\"Sub Category Id\":\"SUB_CATEGORY_ID\","+
				"\"Sub Category Name\":\"SUB_CATEGORY_NAME\"}}},"+

				"\"product_share\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Product Shared\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\"" +
				"}}},"+

				"\"screens\":{"+
				"\"google_analytics\":\"searchproduct\"}},"+

				"\"PDP\":{"+
				"\"add_to_cart\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Added to Cart\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Variant Id\":\"VARIANT_ID\","+
				"\"Variant Name\":\"VARIANT_NAME\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\"" +
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_add_to_cart_click\","+
				"\"category\":\"ECOMPLATFORM_Place Orders\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"product_view\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Product Viewed\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"add_to_favorite\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Favorite\","+
				"\"properties\":{"+
				"\"Price\":\"PRODUCT_PRICE\","+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Action\":\"ACTION\","+
				"\"Currency\":\"CURRENCY\""+
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_add_to_favorite_click\","+
				"\"category\":\"ECOMPLATFORM_Engagement\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"buy_now\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Buy Now\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Variant Id\":\"VARIANT_ID\","+
				"\"Variant Name\":\"VARIANT_NAME\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\"" +
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_buy_now_payment_pending\","+
				"\"category\":\"ECOMPLATFORM_Place Orders\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"product_share\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Product Shared\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"screens\":{"+
				"\"google_analytics\":\"productpage\"}},"+


				"\"Address\":{"+
				"\"select_address\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Select Address\","+
				"\"properties\":{"+
				"\"Name\":\"NAME\","+
				"\"Company\":\"COMPANY\","+
				"\"Address\":\"ADDRESS\","+
				"\"City\":\"CITY\","+
				"\"Province\":\"PROVINCE\","+
				"\"Country\":\"COUNTRY\","+
				"\"Zipcode\":\"ZIPCODE\","+
				"\"Mobile Number\":\"MOBILE_NO\"" +
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_select_address_payment_pending\","+
				"\"category\":\"ECOMPLATFORM_Place Orders\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"CART_AMOUNT\"" +
				"}}},"+


				"\"screens\":{"+
				"\"google_analytics\":\"addresslisting\"}},"+



				"\"Shipping\":{"+
				"\"shipping_rate\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Choose Shipping Rate\","+
				"\"properties\":{"+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRICE\","+
				"\"Title\":\"TITLE\"" +
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_choose_shipping_rate_payment_pending\","+
				"\"category\":\"ECOMPLATFORM_Place Orders\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"CART_AMOUNT\"" +
				"}}},"+

				"\"screens\":{"+
				"\"google_analytics\":\"shippingrate\"}},"+

				"\"Payment\":{"+
				"\"discount_coupon\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Discount Coupon\","+
				"\"properties\":{"+
				"\"Action\":\"ACTION\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Discount Code\":\"DISCOUNT_CODE\","+
				"\"Price\":\"COUPON_PRICE\"" +
				"}}},"+

				"\"gift_card\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Gift Card\","+
				"\"properties\":{"+
				"\"Action\":\"ACTION\","+
				"\"Gift card code\":\"GIFT_CARD_CODE\","+
				"\"Amount Used\":\"AMOUNT_USED\","+
				"\"Balance\":\"BALANCE\","+
				"\"Currency\":\"CURRENCY\"" +
				"}}},"+

				"\"payment_option\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Choose Payment Mode\","+
				"\"properties\":{"+
				"\"Payment Mode\":\"PAYMENT_MODE\"" +
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_choose_payment_mode_payment_pending\","+
				"\"category\":\"ECOMPLATFORM_Place Orders\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"CART_AMOUNT\"" +
				"}}},"+


				"\"screens\":{"+
				"\"google_analytics\":\"paymentoption\"}},"+


				"\"Checkout\":{"+
				"\"payment_success\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Charged\","+
				"\"product_details\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Variant Id\":\"VARIANT_ID\","+
				"\"Variant Name\":\"VARIANT_NAME\","+
				"\"Product Price\":\"PRODUCT_PRICE\","+
				"\"Quantity\":\"QUANTITY\","+
				"\"Shipping\":\"REQUIRES_SHIPPING\"},"+
				"\"properties\":{"+
				"\"Amount\":\"CART_AMOUNT\","+
				"\"Charged ID\":\"CHARGED_ID\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Discount Price\":\"COUPON_CODE_PRICE\","+
				"\"Gift Card Price\":\"GIFT_CARD_PRICE\","+
				"\"Payment Mode\":\"PAYMENT_MODE\"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_conversions_successful_pageview\","+
				"\"category\":\"ECOMPLATFORM_Payment\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"CART_AMOUNT\"}}},"+


				"\"payment_success_order_id\":{"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_conversion_successful_orderid\","+
				"\"category\":\"ECOMPLATFORM_Payment\","+
				"\"label\":\"APP_NAME_CURRENCY_CHARGED_ID\","+
				"\"value\":\"CART_AMOUNT\"}}},"+


				"\"screens\":{"+
				"\"google_analytics\":\"thankyou\"}},"+


				"\"CheckoutFail\":{"+
				"\"payment_fail\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Conversion Failed\","+
				"\"properties\":{"+
				"\"Payment Mode\":\"PAYMENT_MODE\","+
				"\"Amount\":\"CART_AMOUNT\","+
				"\"Currency\":\"CURRENCY\"" +
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_conversions_failed_pageview\","+
				"\"category\":\"ECOMPLATFORM_Payment\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"CART_AMOUNT\"" +
				"}}},"+

				"\"screens\":{"+
				"\"google_analytics\":\"thankyou\"}},"+


				"\"Order\":{"+
				"\"my_orders\":{"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_my_orders_pageview\","+
				"\"category\":\"ECOMPLATFORM_Engagement\","+
				"\"label\":\"APP_NAME\","+
				"\"value\":\"SEND_DEFAULT\"" +
				"}}},"+


				"\"track_order\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Track Order\","+
				"\"properties\":{"+
				"\"Order ID\":\"ORDER_ID\","+
				"\"Source\":\"SOURCE_SCREEN\","+
				"\"Amount\":\"CART_AMOUNT\","+
				"\"Currency\":\"CURRENCY\"" +
				"}}},"+

				"\"screens\":[]},"+


				"\"MyProfile\":{"+
				"\"my_profile\":{"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_my_profile_pageview\","+
				"\"category\":\"ECOMPLATFORM_Engagement\","+
				"\"label\":\"APP_NAME\","+
				"\"value\":\"SEND_DEFAULT\"" +
				"}}},"+


				"\"add_to_cart\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Added to Cart\","+
				"\"properties\":{"+
				"\"Product Id\":\"PRODUCT_ID\","+
				"\"Product Title\":\"PRODUCT_TITLE\","+
				"\"Variant Id\":\"VARIANT_ID\","+
				"\"Variant Name\":\"VARIANT_NAME\","+
				"\"Currency\":\"CURRENCY\","+
				"\"Price\":\"PRODUCT_PRICE\"" +
				"}},"+
				"\"google_analytics\":{"+
				"\"events\":{"+
				"\"action\":\"PLATFORM_add_to_cart_click\","+
				"\"category\":\"ECOMPLATFORM_Place Orders\","+
				"\"label\":\"APP_NAME_CURRENCY\","+
				"\"value\":\"PRODUCT_PRICE\"" +
				"}}},"+


				"\"track_order\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"Track Order\","+
				"\"properties\":{"+
				"\"Order ID\":\"ORDER_ID\","+
				"\"Source\":\"SOURCE_SCREEN\","+
				"\"Amount\":\"CART_AMOUNT\","+
				"\"Currency\":\"CURRENCY\"" +
				"}}},"+


				"\"view_more\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"View More\","+
				"\"properties\":{"+
				"\"Source\":\"SOURCE_SCREEN\"" +
				"}}},"+

				"\"logout\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"User Logout\","+
				"\"properties\":{"+
				"\"Name\":\"CUSTOMER_NAME\","+
				"\"Email\":\"CUSTOMER_EMAIL\","+
				"\"Source\":\"SOURCE_SCREEN\","+
				"\"Identity\":\"CUSTOMER_ID\"" +
				"}}},"+


				"\"screens\":[]},"+


				"\"CreditCard\":{\"screens\":[]},"+



				"\"Filter\":{"+
				"\"screens\":{"+
				"\"google_analytics\":\"filter\"}},"+


				"\"ContactUs\":{"+
				"\"screens\":{"+
				"\"google_analytics\":\"contactus\"}},"+

				"\"FAQ\":{"+
				"\"screens\":{"+
				"\"google_analytics\":\"faq\"}},"+

				"\"AboutUs\":{"+
				"\"screens\":{"+
				"\"google_analytics\":\"aboutus\"}},"+

				"\"Login\":{"+

				"\"login\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"User Login\","+
				"\"properties\":{"+
				"\"Name\":\"CUSTOMER_NAME\","+
				"\"Email\":\"CUSTOMER_EMAIL\","+
				"\"Source\":\"SOURCE_SCREEN\","+
				"\"Identity\":\"CUSTOMER_ID\"" +
				"}}},"+
				"\"screens\":{"+
				"\"google_analytics\":\"login\"}},"+

				"\"Logout\":{"+
				"\"logout\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"User Logout\","+
				"\"properties\":{"+
				"\"Name\":\"CUSTOMER_NAME\","+
				"\"Email\":\"CUSTOMER_EMAIL\","+
				"\"Source\":\"SOURCE_SCREEN\","+
				"\"Identity\":\"CUSTOMER_ID\"" +
				"}}},"+

				"\"screens\":{"+
				"\"google_analytics\":\"logout\"}},"+

				"\"Register\":{"+


				"\"register\":{"+
				"\"clevertap\":{"+
				"\"event_name\":\"New Registration\","+
				"\"properties\":{"+
				"\"Name\":\"CUSTOMER_NAME\","+
				"\"Email\":\"CUSTOMER_EMAIL\","+
				"\"Source\":\"SOURCE_SCREEN\","+
				"\"Identity\":\"CUSTOMER_ID\"" +
				"}}},"+

				"\"screens\":{"+
				"\"google_analytics\":\"register\"}},"+

				"\"GuestLogin\":{"+

				"\"guest_login\":{"+

				"\"clevertap\":{"+
				"\"event_name\":\"Guest User Login\","+
				"\"properties\":{"+
				"\"Email\":\"CUSTOMER_EMAIL\","+
				"\"Source\":\"SOURCE_SCREEN\"" +
				"}}},"+

				"\"screens\":{"+
				"\"google_analytics\":\"guestlogin\"}},"+

				"\"WebviewCheckout\":{"+
				"\"screens\":{"+
				"\"google_analytics\":\"webviewcheckout\"}},"+

				"\"Webview\":{"+
				"\"screens\":{"+
				"\"google_analytics\":\"webview\"}},"+

				"\"AddEditAddress\":{"+
				"\"screens\":{"+
				"\"google_analytics\":\"addeditaddress\"}},"+



				"\"OrderConfirmation\":{"+
				"\"screens\":{"+
				"\"google_analytics\":\"orderconfirm\"}},"+

				"\"BankDeposit\":{"+
				"\"screens\":{"+
				"\"google_analytics\":\"bankdeposit\"}}"+
				"}"+
				"}"+
				"],"+
				"\"data\":[{"+
				"\"tracking_id\":\"UA-XXXXXXXX-X\","+
				"\"events\":{"+
				"\"my_orders_pageview\":\"true\","+
				"\"my_profile_pageview\":\"true\","+
				"\"add_to_cart\":\"true\","+
				"\"remove_from_cart\":\"true\","+
				"\"edit_from_cart\":\"true\","+
				"\"add_to_favorite\":\"true\","+
				"\"payment_option\":\"true\","+
				"\"place_order\":\"true\","+
				"\"payment_success\":\"true\","+
				"\"payment_fail\":\"true\","+
				"\"product_shared\":\"false\","+

				"\"app_share\":\"true\","+
				"\"app_rate\":\"true\","+
				"\"sorting\":\"true\","+
				"\"category_click\":\"false\","+
				"\"subcategory_click\":\"false\","+

				"\"banner_click\":\"false\","+
				"\"viewtype\":\"false\","+
				"\"search_product\":\"true\","+
				"\"shipping_rate\":\"true\","+
				"\"select_address\":\"true\","+

				"\"buy_now\":\"true\","+
				"\"payment_success_order_id\":\"true\""+
				"},"+

				"\"screens\":{"+

				"\"home\":\"true\","+
				"\"category\":\"true\","+
				"\"favorite\":\"true\","+
				"\"cart\":\"true\","+
				"\"more\":\"true\","+


				"\"productlisting\":\"true\","+
				"\"searchproduct\":\"true\","+
				"\"filter\":\"true\","+
				"\"productpage\":\"true\","+


				"\"contactus\":\"true\","+
				"\"faq\":\"true\","+
				"\"aboutus\":\"true\","+


				"\"login\":\"true\","+
				"\"register\":\"true\","+
				"\"guestlogin\":\"true\","+

				"\"webviewcheckout\":\"true\","+
				"\"addresslisting\":\"true\","+
				"\"addeditaddress\":\"true\","+
				"\"orderconfirm\":\"true\","+
				"\"paymentoption\":\"true\","+
				"\"bankdeposit\":\"true\","+
				"\"thankyou\":\"true\","+
				"\"shippingrate\":\"true\""+

				"}}"+
				"]"+
				"}";

		// The same text is returned on every call. Edits must keep the braces and commas balanced
		// across the concatenated pieces, or parsing the result throws.
		return strDefaultConfig;
	}
}
