/*
 * Process-wide static holder for app configuration and theme values, shared by any code that reads
 * or writes these public fields. The setters only assign, with no checks, so null or empty values
 * are stored as given. The values last for the life of the process and are not saved.
 */
package ecommerce_73.android.testing.background;

import ecommerce_73.android.testing.model.OrderDetails;
import ecommerce_73.android.testing.model.Recipient;

public class AppState {
	
	/**
	 * Starts as a fresh OrderDetails, not null, so readers can use it before any assignment.
	 */
	public static OrderDetails config = new OrderDetails();
	
	public static String currency = "";
	
	/**
	 * The only field that starts with a non-empty value. Every other string starts as "".
	 */
	public static String label = "Northwind";

	public static String startFeature = "";
	public static String menuType = "";
	public static String platform = "";
	public static String clientId = "";
	public static String appName = "";
	public static String logoPath = "";
	public static String splashPath = "";
	public static String appId = "";
	public static String apiKey = "";
	public static String currencySeparator = "";
	/**
	 * Stays false until setDeepLink(true) is called.
	 */
	public static boolean deepLink = false;
	/**
	 * Starts as a fresh Recipient, so callers can read it before setTheme runs.
	 */
	public static Recipient theme = new Recipient();

	public static void setStartFeature(String startFeature) { AppState.startFeature = startFeature; }
	public static void setMenuType(String menuType) { AppState.menuType = menuType; }
	public static void setPlatform(String platform) { AppState.platform = platform; }
	public static void setClientId(String clientId) { AppState.clientId = clientId; }
	public static void setAppName(String appName) { AppState.appName = appName; }
	public static void setLogoPath(String logoPath) { AppState.logoPath = logoPath; }
	public static void setSplashPath(String splashPath) { AppState.splashPath = splashPath; }
	public static void setAppId(String appId) { AppState.appId = appId; }
	public static void setTheme(Recipient theme) { AppState.theme = theme; }
	public static void setCurrency(String currency) { AppState.currency = currency; }
	public static void setLabel(String label) { AppState.label = label; }
	public static void setDeepLink(boolean deepLink) { AppState.deepLink = deepLink; }
	public static void setCurrencySeparator(String currencySeparator) { AppState.currencySeparator = currencySeparator; }
	/**
	 * There is no setter for apiKey, so it changes only through direct assignment of the public
	 * field.
	 */
	public static String getApiKey() { return apiKey; }
}
