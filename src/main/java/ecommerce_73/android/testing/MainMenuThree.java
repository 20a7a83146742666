/*
 * Runs the app's main screen: four web views (home, wishlist, search, cart), a native "more" panel
 * and a navigation drawer, switched by bottom buttons. Startup shows a timed splash, wires the
 * views, starts push registration and base-URL setup, and loads the home page. A bound service
 * answers through MessageHandler with an init JSON, which is saved to preferences and then
 * supplies each tab's start URL. Tab switches go through setTabSelected and selectTab and push the
 * previous tab onto backStack, which onBackPressed pops. Each web view has its own client that
 * tracks loaded, error and redirect flags, retries failed loads and raises one shared error
 * screen.
 */
package ecommerce_73.android.testing;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import ecommerce_73.android.testing.activity.BaseActivity;
import ecommerce_73.android.testing.analytics.AnalyticsTracker;
import ecommerce_73.android.testing.analytics.AppConfigManager;
import ecommerce_73.android.testing.analytics.DampedCosineInterpolator;
import ecommerce_73.android.testing.analytics.DebugLog;
import ecommerce_73.android.testing.analytics.ServiceController;
import ecommerce_73.android.testing.background.AppState;
import ecommerce_73.android.testing.callback.ApiCallback;
import ecommerce_73.android.testing.customviews.AdvancedWebView;
import ecommerce_73.android.testing.model.ApiResponse;
import ecommerce_73.android.testing.net.BaseUrlTask;
import ecommerce_73.android.testing.net.ErrorReporter;
import ecommerce_73.android.testing.network.ConnectivityChecker;
import ecommerce_73.android.testing.network.HttpRequestClient;
import ecommerce_73.android.testing.resources.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * toolbar, sendMessageWithReply and the service-connected hook are not declared here and come from
 * BaseActivity.
 */
public class MainMenuThree extends BaseActivity
{
    /**
     * Assigned in onCreate and used by trackPageView, trackAppRate and trackAppShared;
     * JsBridge.getAnalyticsData fetches its own instance instead.
     */
    private AnalyticsTracker analyticsTracker;
    private ImageButton homeButton, wishlistButton, cartButton, infoButton, searchButton;
    /**
     * One web view per tab. Only the selected tab's view is visible, but the others keep their
     * page and history, so returning to a tab does not reload it once that tab's loaded flag is
     * set.
     */
    private AdvancedWebView mainWebView, cartWebView, wishlistWebView, searchWebView;
    private ProgressBar webProgressBar;
    /**
     * Push registration id: initSplash reads it from deviceStore, and GcmRegistrationTask
     * overwrites it when registration succeeds.
     */
    private String registrationId;
    private RelativeLayout mainLayout;

    private LinearLayout infoLayout;

    private LinearLayout moreLayout, moreLinearLayout;

    private TextView homeSelector, searchSelector, wishlistSelector, cartSelector, moreSelector;
    /**
     * Checked before each load; when the device is offline, the web view about to load is switched
     * to LOAD_CACHE_ELSE_NETWORK so a cached copy can be shown.
     */
    private ConnectivityChecker connectivityHelper;
    private GoogleCloudMessaging gcmClient;
    /**
     * Holds the registration id, the mac id and the token-sent flag, which together decide whether
     * DeviceRegistrationTask runs.
     */
    private AppConfigManager deviceStore;
    /**
     * Package-named preferences; processInitResponse writes the init response here under the
     * review_client_details key, and getWebUrlForTab reads it back.
     */
    private SharedPreferences prefs;
    /**
     * Wraps MessageHandler. It is passed as the reply target on every sendMessage, so messages
     * addressed to it are handled on the main thread.
     */
    private Messenger messenger;
    /**
     * Tabs the user left, pushed by the button listeners, goHome and openFromIntent;
     * setTabSelected itself never pushes, so popping in onBackPressed does not add new entries.
     */
    private Stack<Integer> backStack;

    @Override
    public void sendMessage(int type, Bundle data) {
        // Every outgoing message names messenger as its reply channel; MessageHandler acts only on
        // the codes 1 and 5.
        sendMessageWithReply(type, data, this.messenger);
    }



    /**
     * When the bound service connects, sends the app details JSON as message 1 and then a bare
     * message 5 with no data. The two sends happen in this order on every connection.
     */
    @Override
    protected void onShopifyServiceConnected(ComponentName name, IBinder service) {
        ServiceController controller = ServiceController.getInstance(this);

        // Send app details
        Bundle data = new Bundle();
        data.putString("app_details", controller.buildAppJson().toString());
        sendMessage(1, data);

        sendMessage(5, null);
    }

    /**
     * Returns app.features_json[tabIndex].elements_json.webview_url from the stored init response.
     * The index is zero-based and one less than the tab constants: home 0, wishlist 1, search 2,
     * cart 3. Any missing step returns the empty result, and any exception is caught with the same
     * outcome, so callers always fall back to a URL from resources when this comes back empty.
     */
    public String getWebUrlForTab(int tabIndex) {
        String url = "";

        try {
            String  result = prefs.getString(getResources()
                    .getString(R.string.review_client_details), "");

            // With no stored response the preference default is empty, the JSONObject constructor
            // throws, and the catch below returns the empty result.
            JSONObject resObject = new JSONObject(result);

            if (!resObject.isNull("app")) {

                JSONObject appJson = resObject.getJSONObject("app");

                if (!appJson.isNull("features_json")) {

                    JSONArray features = appJson.getJSONArray("features_json");

                    // An index past the end of features_json throws JSONException, which lands in
                    // the catch and also yields the empty result.
                    JSONObject feature = features.getJSONObject(tabIndex);


                    if (feature != null) {

                        if (!feature.isNull("elements_json")) {

                            JSONObject elementJson = feature.getJSONObject("elements_json");



                            if (!elementJson.isNull("webview_url")) {

                                return elementJson.getString("webview_url");

                            }
                        }
                    }

                }
            }





        }catch (Exception ex){

        }

        return url;
    }

    /**
     * Raw AsyncTask that registers with Google Cloud Messaging off the main thread. doInBackground
     * forwards to registerWithGcm and onPostExecute forwards its message to onRegistrationDone,
     * which only hands it to the base class.
     */
    class GcmRegistrationTask extends AsyncTask
    {
        public GcmRegistrationTask(){

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Creates the messaging client on first use, registers with the sender id from gcm_id, and
         * on success pushes the id to analytics and saves it in deviceStore so later launches find
         * it through registerIfNeeded. On IOException it returns an error message, and neither the
         * field nor the store is updated.
         */
        protected String registerWithGcm(String... params) {
            String message;
            try {
                if (gcmClient == null) {
                    gcmClient = GoogleCloudMessaging.getInstance(getApplicationContext());
                }
                registrationId = gcmClient.register(getResources().getString(R.string.gcm_id));
                message = "Device registered, registration ID=" + registrationId;
                AnalyticsTracker.getCleverTapInstance(MainMenuThree.this).data.pushGcmRegistrationId(registrationId, true);
                deviceStore.saveRegId(registrationId);
            } catch (IOException ex) {
                message = "Error :" + ex.getMessage();
            }
            return message;
        }

        protected void onRegistrationDone(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Callers execute with new String[0], so the Object[] here really is a String[] and
            // the cast holds.
            return registerWithGcm((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onRegistrationDone((String) result);
        }
    }

    /**
     * Acts only when Play services report SUCCESS and no id is held yet. registerIfNeeded returns
     * at once, so when nothing is stored the field stays empty until the background task assigns
     * it.
     */
    private void ensureGcmRegistration() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MainMenuThree.this) == ConnectionResult.SUCCESS && TextUtils.isEmpty(registrationId)) {
            registrationId = registerIfNeeded();
        }
    }



    /**
     * Public and takes a View, so a layout can bind it as an onClick handler. It plays the bounce
     * animation with a DampedCosineInterpolator built from 0.2 and 20.
     */
    public void didTapButton(View view) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        view.startAnimation(myAnim);

        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);

        view.startAnimation(myAnim);

    }


    /**
     * Returns the stored id immediately and starts GcmRegistrationTask only when that id is empty;
     * the return value never waits for the task.
     */
    public String registerIfNeeded() {
        registrationId = deviceStore.getRegId();
        if(TextUtils.isEmpty(registrationId)){
            new GcmRegistrationTask().execute(new String[0]);
        }
        return registrationId;
    }

    /**
     * Walks backStack. Example: home, then cart, then search leaves the stack as [1, 4] with
     * search current. Back pops 4 and shows cart, back again pops 1 and shows home, and a third
     * back finds the stack empty, sets currentTab to 0 and lets the activity handle back. The
     * error screen is hidden first in every case.
     */
    @Override
    public void onBackPressed() {
        hideErrorScreen();
        int tab = -1;
        if(backStack.size() > 0){
            tab = backStack.pop();
            currentTab = tab;
        }else {
            currentTab = 0;
        }
        DebugLog.debug(logTag,"Popped  " + currentTab);
        // tab stays -1 only when the stack was empty, which is the one case that falls through to
        // the default back handling.
        if(tab >= 0){
            setTabSelected(tab);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Tag used for DebugLog output from onBackPressed.
     */
    private String logTag = MainMenuThree.class.getSimpleName();
    private RecyclerView drawerList;

    private ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;

    private MenuAdapter drawerAdapter;

    private TextView cartBadge;

    private ImageView errorImage;

    private TextView errorTitle;

    private TextView errorDescription;

    /**
     * The error screen is shared by all web tabs. This button's tag, set by selectTab, names the
     * active tab; the error callbacks check it to decide whether a failure belongs to the visible
     * tab, and the retry listener uses it to choose which web view to reload.
     */
    private Button errorRetryButton;

    private RelativeLayout errorScreen;

    /**
     * Sends the device token and mac id to the server. A success is recorded with saveTokenSent,
     * and both callers check isTokenSent first, so the request goes out until one attempt
     * succeeds.
     */
    private class DeviceRegistrationTask extends AsyncTask {
        private ApiResponse response;

        public DeviceRegistrationTask(String deviceToken, String macId){
            this.deviceToken = deviceToken;
            this.macId = macId;
        }
        private String deviceToken = "";
        private String macId = "";
        /**
         * Builds the request from the base_url stored in the BaseUrlPreference file plus
         * "register-device", with app id, platform, code version, API key, a version number of 20
         * and a source header. Returns the response, or null when no base URL is stored or any
         * step throws.
         */
        protected ApiResponse registerDevice(String... uri) {
            try {
                SharedPreferences baseSettings = getSharedPreferences("BaseUrlPreference", Context.MODE_PRIVATE);
                String base_url = baseSettings.getString("base_url", "");

                // With no base URL nothing is sent and null is returned; onRegistrationResult then
                // does nothing.
                if (!TextUtils.isEmpty(base_url)) {
                    String requestUrl = base_url + "register-device";
                    ContentValues headerParams = new ContentValues();
                    headerParams.put("App-Id", getString(R.string.app_id));
                    headerParams.put("Platform", "ANDROID");
                    headerParams.put("Code-Version", getString(R.string.code_version));
                    headerParams.put("Api-Key", getString(R.string.api_key));
                    headerParams.put("Version-No", String.valueOf(20));
                    // Source gets the store value only when the installer package equals
                    // installed_from_google. A null installer, as for an app installed outside any
                    // store, gets the testing value.
                    String installerPackageName = getApplicationContext().getPackageManager().getInstallerPackageName(getApplicationContext().getPackageName());

                    if(installerPackageName != null && installerPackageName.equals(getApplicationContext().getResources().getString(R.string.installed_from_google))){
                        headerParams.put("Source", getApplicationContext().getResources().getString(R.string.source_store));
                    }else {
                        headerParams.put("Source", getApplicationContext().getResources().getString(R.string.source_testing));
                    }

                    HttpRequestClient httpRequestClient = HttpRequestClient.getInstance(MainMenuThree.this);

                    // PUT with a form-encoded body holding device_token and mac_id; the headers
                    // travel in headerParams.
                    response = httpRequestClient.sendRequest(requestUrl, "application/x-www-form-urlencoded" , "PUT", "", "device_token=" + deviceToken + "&mac_id=" + macId , headerParams);
                    return response;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * Parses the body and requires the keys error, message and status. A missing key throws,
         * the exception is printed, and the token stays unsent so the next launch tries again.
         * Only HTTP 200 together with error 0 marks the token as sent.
         */
        protected void onRegistrationResult(ApiResponse response) {
            super.onPostExecute(response);
            if(response != null){
                try {
                    if (!TextUtils.isEmpty(response.getBody())) {

                        JSONObject responseJson = new JSONObject(response.getBody());
                        int error = responseJson.getInt("error");
                        String message = responseJson.getString("message");
                        int status = responseJson.getInt("status");

                        if (response.getStatusCode() == 200 && error == 0) {
                            deviceStore.saveTokenSent(true);
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Same cast as in GcmRegistrationTask: execute receives new String[0].
            return registerDevice((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onRegistrationResult((ApiResponse) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Runs BaseUrlTask with the app id and API version. Only onSuccess acts: once
     * ServiceController has a base URL, it sends the device registration if that is still pending.
     * onStart and onError do nothing.
     */
    private void loadAppInit() {
        BaseUrlTask baseUrlTask = new BaseUrlTask(this, getResources().getString(R.string.app_id), getResources().getString(R.string.api_version), new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {

                try {


                    if(!TextUtils.isEmpty(ServiceController.getInstance(MainMenuThree.this).getBaseUrl())) {
                        String deviceToken = deviceStore.getRegId();

                        String macId = deviceStore.getMacAddress();

                        // Both the token and the mac id are required. In the shown code the mac id
                        // is saved only by processInitResponse, so whichever of this path and that
                        // one first finds both values sends the registration, and isTokenSent
                        // stops repeats after a success.
                        if (!deviceStore.isTokenSent()) {
                            if (!TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(macId)) {
                                DeviceRegistrationTask registrationTask = new DeviceRegistrationTask(deviceToken, macId);
                                registrationTask.execute(new String[0]);
                            }
                        }
                    }


                }catch (Exception ex){
                    // Inside the anonymous ApiCallback, this.getClass() refers to the callback
                    // class, not to the activity.
                    new ErrorReporter(MainMenuThree.this, ex, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute(new String[0]);
                }

            }

            @Override
            public void onError(Object error) {

            }
        });

        baseUrlTask.execute(new String[0]);

    }

    private void hideErrorScreen() {
        errorScreen.setVisibility(View.GONE);
    }

    /**
     * The order matters. deviceStore must exist before initSplash reads the registration id.
     * prefs, backStack and connectivityHelper must exist before initViews, whose final
     * setTabSelected(homeTab) reads preferences and checks connectivity. openFromIntent needs
     * backStack. An exception in any step silently skips all later steps.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);

        try {
            deviceStore = AppConfigManager.getInstance(this);
            // Same package-named file that getWebUrlForTab, loadPagesFromPrefs and the menu
            // builders read.
            prefs = getSharedPreferences(this.getPackageName(),Context.MODE_PRIVATE);
            //Create handler to handle messages from the service
            this.messenger = new Messenger(new MessageHandler());

            analyticsTracker = AnalyticsTracker.getInstance(this);
            backStack = new Stack<Integer>();
            // Starts at homeTab to match the setTabSelected(homeTab) at the end of initViews; the
            // field default of -1 never survives onCreate.
            currentTab = homeTab;
            connectivityHelper = ConnectivityChecker.getInstance(this);

            initSplash();
            initViews();


            // Fills pagesArray for the drawer's page rows and the info menu. Until it succeeds,
            // getPagesCount returns 0.
            loadPagesFromPrefs();
            applyStatusBarStyle();


            loadAppInit();


            // The launch intent goes through the same path that onNewIntent uses for later
            // intents.
            openFromIntent(this.getIntent());
        }catch (Exception ex){
        }
    }

    public class JsBridge {
        private MainMenuThree owner;

        public JsBridge(MainMenuThree owner) {
            this.owner = owner;
        }
        @JavascriptInterface
        public void shareData(final String data) {
            owner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainMenuThree.this, data, Toast.LENGTH_LONG).show();
                }
            });

        }

        @JavascriptInterface
        public void takeToHome() {
            owner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goHome();
                }
            });

        }

        @JavascriptInterface
        public void updateCartCount(final String data) {
            owner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(data) || data.equals("0")) {
                        cartBadge.setVisibility(View.GONE);
                    } else {
                        cartBadge.setVisibility(View.VISIBLE);
                        if (data.equals(cartBadge.getText().toString())) {
                            // no need to reload
                        } else {
                            cartBadge.setText(data);
                            if (errorRetryButton.getTag() == null || !errorRetryButton.getTag().equals(getString(R.string.cart_click))) {

                                if (!connectivityHelper.isOnline()) {
                                    cartWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                }
                                String cartUrl = getWebUrlForTab(3);

                                if(TextUtils.isEmpty(cartUrl)){
                                    cartUrl = getString(R.string.cart_url);
                                }

                                cartWebView.loadUrl(cartUrl);
                            }

                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void toggleNaviagtionBar() {
            owner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            });
        }


        @JavascriptInterface
        public void getAnalyticsData(String jsonStr) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(MainMenuThree.this);
            analyticsTracker.trackPage(jsonStr);
            try {

                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("page")){
                    JSONObject pageJson = jsonObject.getJSONObject("page");
                    String pageType = "";
                    if (pageJson.has("pageType")){
                        pageType = pageJson.getString("pageType");
                    }

                    String actionHandle = pageType;
                    if (pageJson.has("action_handle")){
                        actionHandle = pageJson.getString("action_handle");
                    }

                    if (actionHandle.equalsIgnoreCase("thank_you")){

                        MainMenuThree.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webProgressBar.setVisibility(View.VISIBLE);
                                webProgressBar.bringToFront();
                                String cartUrl = cartWebView.getUrl();
                                cartWebView.loadUrl(cartUrl);
                            }
                        });

                    }
                }
            }catch (Exception ex){
                new ErrorReporter(MainMenuThree.this, ex, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute(new String[0]);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Lollipop and later only: the translucent flag is cleared and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, because setStatusBarColor takes effect only under
     * those flags.
     */
    private void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.statusbar_color));
        }
    }

    /**
     * Does nothing when home is already current. Otherwise it shows home first and then pushes the
     * still-unchanged currentTab, so the stack records the tab being left. The toolbar shows only
     * if the home view has history to go back to.
     */
    private void goHome() {
        if(currentTab != homeTab){
            setTabSelected(homeTab);
            backStack.push(currentTab);
            currentTab = homeTab;

            if (mainWebView.canGoBack()) {
                toolbar.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    // Hides the splash screen and then handles any incoming deep link, the first time only
    private void hideSplash() {
        if (splashView.getVisibility() != View.GONE) {
            splashView.setVisibility(View.GONE);
            handleDeepLink();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
        Log.d("debug", "onPostCreate");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        drawerLayout.isDrawerOpen(drawerList);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openFromIntent(intent);
    }

    /**
     * Searches the bundled init_response resource, not the saved response, for a feature whose
     * app_feature_id matches ignoring case. The match gets menu_position set to its index plus
     * one, which lines up with the tab constants: index 3 gives 4, cartTab. Returns null on no
     * match or any parse error; a feature without an id is compared as empty.
     */
    private JSONObject findFeatureById(String featureId) {
        try {
            String initResponse = getString(R.string.init_response);


            JSONObject response = new JSONObject(initResponse);
            if (!response.isNull("app")) {
                JSONObject appJSON = response.getJSONObject("app");
                if (!appJSON.isNull("features_json")) {
                    JSONArray featuresArray = appJSON.getJSONArray("features_json");


                    for (int i = 0; i < featuresArray.length(); i++) {
                        JSONObject featureJson = featuresArray.getJSONObject(i);
                        String appFeatureId = "";
                        if (!featureJson.isNull("app_feature_id")) {
                            appFeatureId = featureJson.getString("app_feature_id");
                        }

                        if (appFeatureId.equalsIgnoreCase(featureId)) {
                            featureJson.put("menu_position", (i + 1));
                            return featureJson;
                        }


                    }

                }
            }
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Tab numbers 1 to 5. They are compile-time constants, so the back-arrow listener can use them
     * as switch labels. getWebUrlForTab takes each tab's number minus one.
     */
    private final int homeTab = 1;
    private final int wishlistTab = 2;
    private final int searchTab = 3;
    private final int cartTab = 4;
    private final int moreTab = 5;

    private LinearLayout optionsLayout;
    /**
     * Set by selectTab. mainWebView's onPageFinished reveals the home view only while this is
     * false, so a home load that finishes late does not show over another tab.
     */
    private boolean homeTabHidden = false;
    private LayoutInflater inflater = null;

    /**
     * A loaded flag is set by a clean onPageFinished, and selectTab loads a tab's start URL only
     * while it is false. Nothing in this class clears homeLoaded. The other three are cleared by a
     * non-redirect onPageStarted and by an error after a completed load. They also gate the
     * preload chain in the page-finished callbacks.
     */
    private boolean homeLoaded = false;
    private boolean wishlistLoaded = false;
    private boolean searchLoaded = false;
    private boolean cartLoaded = false;
    private boolean wishlistLoading = false;

    /**
     * Set in onReceivedError and cleared by a non-redirect page start or by the retry button.
     * onPageFinished counts a load as clean only while its tab's flag is false.
     */
    private boolean homeError = false;
    private boolean cartError = false;
    private boolean searchError = false;
    private boolean wishlistError = false;

    /**
     * Per-page counterpart of homeLoaded: reset on every non-redirect start, and used by the error
     * callbacks to choose between retrying and resetting.
     */
    private boolean homePageLoaded = false;

    /**
     * currentTab is the tab recorded for back navigation and is changed only by the click
     * handlers, goHome, openFromIntent and onBackPressed. selectedTab is what setTabSelected last
     * showed, and the web clients and share logic read it.
     */
    private int currentTab = -1;
    private int selectedTab = -1;

    /**
     * Takes the RESPONSE string from the message bundle, logs it and passes it to
     * processInitResponse. Failures are sent to ErrorReporter.
     */
    private void handleInitMessage(Message msg) {
        Bundle data = msg.getData();

        try {
            String initResponse = data.getString("RESPONSE");

            DebugLog.debug("Init", initResponse);

            processInitResponse(initResponse);

        } catch (Exception ex) {
            new ErrorReporter(MainMenuThree.this, ex, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute(new String[0]);
        }
    }

    /**
     * Parses the init response, saves the mac id if present, sends the device registration if it
     * is still pending, and stores the whole response. Status 200 with error 0 applies the config.
     * Status 404 with error 1 clears the platform and falls back to the bundled response. Other
     * combinations are stored and nothing more happens. An empty input switches to the bundled
     * init_response.
     */
    private void processInitResponse(String initResponse) {


        try {
            if (!TextUtils.isEmpty(initResponse)) {

                try {
                    JSONObject response = new JSONObject(initResponse);
                    // getInt and getString throw when error, message or status is missing. The
                    // inner catch then reports it before anything is saved.
                    int error = response.getInt("error");
                    String message = response.getString("message");
                    int status = response.getInt("status");
                    if(response.has("mac_id")){
                        deviceStore.saveMacAddress(response.getString("mac_id"));
                    }

                    String deviceToken = deviceStore.getRegId();

                    String macId = deviceStore.getMacAddress();

                    // Same gate as in loadAppInit: only an unsent token with both values present
                    // starts the request.
                    if (!deviceStore.isTokenSent()) {
                        if (!TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(macId)) {
                            DeviceRegistrationTask registrationTask = new DeviceRegistrationTask(deviceToken, macId);
                            registrationTask.execute(new String[0]);
                        }
                    }
                    // Stored first: processAppConfig and getWebUrlForTab read it back.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(getResources().getString(R.string.review_client_details),
                            initResponse);
                    editor.commit();
                    if (status == 200 && error == 0) {
                        processAppConfig(initResponse);
                    } else if (status == 404 && error == 1) {
                        //update account_not_found flag
                        AppState.setPlatform("");
                        // Passing null takes the empty branch below, so the bundled init_response
                        // is processed instead of the 404 reply.
                        processInitResponse(null);
                    }

                } catch (Exception ex) {
                    new ErrorReporter(MainMenuThree.this, ex, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute(new String[0]);
                }
            } else {

                // Bundled default used whenever no response text was supplied; an empty resource
                // ends the chain.
                String otherInit = getString(R.string.init_response);

                if (!TextUtils.isEmpty(otherInit)) {
                    processInitResponse(otherInit);
                }
            }

        } catch (Exception ex) {
            new ErrorReporter(MainMenuThree.this, ex, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute(new String[0]);
        }

    }

    /**
     * Number of info pages for the drawer; 0 while pagesArray is still null.
     */
    private int getPagesCount() {
        int count = 0;
        if (pagesArray != null) {
            count = pagesArray.length();
        }
        return count;
    }

    // Shows or hides the toolbar
    private void setToolbarVisible(boolean visible) {
        if (visible) {
            toolbar.setVisibility(View.VISIBLE);

        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Each block shows its own selector and view only when tabPos matches and hides them
     * otherwise, so exactly one tab ends up visible. A tab's start URL is loaded only while its
     * loaded flag is false, in cache-first mode when offline. Each block also sets the retry tag,
     * which tells the error callbacks which tab is active. The progress bar is hidden first and
     * shown again only when a load starts.
     */
    private void selectTab(int tabPos) {

        webProgressBar.setVisibility(View.GONE);

        if (tabPos == homeTab) {
            homeSelector.setVisibility(View.VISIBLE);
            mainWebView.setVisibility(View.VISIBLE);

            if (!homeLoaded) {
                if (!connectivityHelper.isOnline()) {
                    mainWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
                webProgressBar.setVisibility(View.VISIBLE);
                // Home start URL from features index 0, falling back to the web_url resource.
                String url = getWebUrlForTab(0);

                if(TextUtils.isEmpty(url)){
                    url = getString(R.string.web_url);
                }
                mainWebView.loadUrl(url);
            }
            errorRetryButton.setTag(getString(R.string.home_click));
            homeTabHidden = false;


        } else {
            homeTabHidden = true;
            homeSelector.setVisibility(View.GONE);
            mainWebView.setVisibility(View.GONE);

        }

        if (tabPos == searchTab) {
            searchSelector.setVisibility(View.VISIBLE);
            searchWebView.setVisibility(View.VISIBLE);

            if (!searchLoaded) {
                if (!connectivityHelper.isOnline()) {
                    searchWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
                webProgressBar.setVisibility(View.VISIBLE);

                String url = getWebUrlForTab(2);

                if(TextUtils.isEmpty(url)){
                    url = getString(R.string.search_url);
                }
                searchWebView.loadUrl(url);
            }

            errorRetryButton.setTag(getString(R.string.search_click));

        } else {

            searchSelector.setVisibility(View.GONE);
            searchWebView.setVisibility(View.GONE);
        }

        if (tabPos == wishlistTab) {

            wishlistSelector.setVisibility(View.VISIBLE);
            wishlistWebView.setVisibility(View.VISIBLE);

            if (!wishlistLoaded) {
                if (!connectivityHelper.isOnline()) {
                    wishlistWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
                webProgressBar.setVisibility(View.VISIBLE);

                String url = getWebUrlForTab(1);

                if(TextUtils.isEmpty(url)){
                    // base_url is used as a format pattern with wishlist_url put into it, for when
                    // the features give no wishlist URL.
                    url = String.format(getString(R.string.base_url), getString(R.string.wishlist_url));
                }
                wishlistWebView.loadUrl(url);
            }

            errorRetryButton.setTag(getString(R.string.wishlist_click));

        } else {
            wishlistSelector.setVisibility(View.GONE);
            wishlistWebView.setVisibility(View.GONE);
        }

        if (tabPos == cartTab) {

            cartSelector.setVisibility(View.VISIBLE);
            cartWebView.setVisibility(View.VISIBLE);

            if (!cartLoaded) {
                if (!connectivityHelper.isOnline()) {
                    cartWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
                webProgressBar.setVisibility(View.VISIBLE);
                String url = getWebUrlForTab(3);

                if(TextUtils.isEmpty(url)){
                    url = getString(R.string.cart_url);
                }
                cartWebView.loadUrl(url);
            }

            errorRetryButton.setTag(getString(R.string.cart_click));

        } else {
            cartSelector.setVisibility(View.GONE);
            cartWebView.setVisibility(View.GONE);
        }

        // The more tab hides the whole mainLayout holding the web views and rebuilds both menus
        // from preferences on every visit.
        if (tabPos == moreTab) {
            moreSelector.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            errorRetryButton.setTag(getString(R.string.more_click));

            populateInfoMenu();
            populatePolicyMenu();


        } else {
            moreSelector.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects a "json" extra with an app_feature_id, looks the feature up in the bundled config,
     * and switches to the tab at its menu_position while recording the previous tab. Example: a
     * feature at index 1 gives position 2 and opens the wishlist. A position matching no tab
     * constant, such as 6, tints no button and hides every tab view. Any failure is swallowed.
     */
    private void openFromIntent(Intent intent) {
        try {


            if (intent != null) {
                if (intent.hasExtra("json")) {
                    String jsonStr = intent.getStringExtra("json");

                    JSONObject featureObject = new JSONObject(jsonStr);
                    String featureId = featureObject.getString("app_feature_id");

                    JSONObject featureJson = findFeatureById(featureId);

                    if (featureJson != null) {

                        if (featureJson.has("menu_position")) {

                            int menuPosition = featureJson.getInt("menu_position");
                            setTabSelected(menuPosition);

                            backStack.push(currentTab);
                            currentTab = menuPosition;
                        }

                    }

                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Calls deviceStore.loadAppConfig, then reads app.dependency_json.ecomm.platform into
     * AppState. A response without dependency_json leaves the platform unchanged. Without app or
     * ecomm, getJSONObject throws and the error is reported.
     */
    private void processAppConfig(String initResponse) {
        try {

            if (!TextUtils.isEmpty(initResponse)) {
                deviceStore.loadAppConfig();
                JSONObject response = new JSONObject(initResponse);
                JSONObject appJson = response.getJSONObject("app");

                if (appJson.has("dependency_json")) {
                    JSONObject dependencyJson = appJson.getJSONObject("dependency_json");
                    JSONObject platformJson = dependencyJson.getJSONObject("ecomm");
                    String platform = platformJson.getString("platform");

                    AppState.setPlatform(platform);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            new ErrorReporter(MainMenuThree.this, ex, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute(new String[0]);
        }
    }

    /**
     * Ticks every 2000 ms in steps of 30. Trace: 0 shows message 1, 30 shows message 1, 60 shows
     * message 2, 90 shows message 3, and the tick after 90 raises it to 120, which fails the <= 90
     * test and ends the chain. mainWebView's onPageFinished jumps the bar to 100 when the home
     * page arrives.
     */
    private void animateSplashProgress() {

        splashProgressBar.setProgress(splashProgress);

        if (splashProgress == 0) {
            splashProgressText.setText(getString(R.string.progress_msg_1));
        } else if (splashProgress == 30) {
            splashProgressText.setText(getString(R.string.progress_msg_1));
        } else if (splashProgress == 60) {
            splashProgressText.setText(getString(R.string.progress_msg_2));
        } else {
            splashProgressText.setText(getString(R.string.progress_msg_3));
        }

        int delayTime = 2000;

        splashHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                splashProgress += 30;

                if (splashProgress == 90) {
                    splashHandler.removeCallbacks(null);
                }

                // This bound is what stops the recursion: one more tick is posted at 90, and then
                // the chain stops.
                if (splashProgress <= 90) {
                    animateSplashProgress();
                }

            }
        }, delayTime);
    }

    /**
     * Splash views and the ticker state; splashHandler is created in initSplash before the first
     * tick is posted.
     */
    private RelativeLayout splashView;
    private TextView splashProgressText;
    private ProgressBar splashProgressBar;
    private int splashProgress = 0;
    private Handler splashHandler = null;

    /**
     * Tints the active button with button_color and clears the tint on the others, then shows the
     * tab and hides the error screen. It never touches currentTab or backStack; callers update
     * those themselves.
     */
    private void setTabSelected(int tabIndex) {
        selectedTab = tabIndex;
        if (selectedTab == homeTab) {
            homeButton.setColorFilter(ContextCompat.getColor(this,R.color.button_color));
        } else {
            homeButton.setColorFilter(null);
        }

        if (selectedTab == wishlistTab) {
            wishlistButton.setColorFilter(ContextCompat.getColor(this,R.color.button_color));
        } else {
            wishlistButton.setColorFilter(null);
        }

        if (selectedTab == searchTab) {
            searchButton.setColorFilter(ContextCompat.getColor(this,R.color.button_color));
        } else {
            searchButton.setColorFilter(null);
        }

        if (selectedTab == cartTab) {
            cartButton.setColorFilter(ContextCompat.getColor(this,R.color.button_color));
        } else {
            cartButton.setColorFilter(null);
        }

        if (selectedTab == moreTab) {
            infoButton.setColorFilter(ContextCompat.getColor(this,R.color.button_color));
        } else {
            infoButton.setColorFilter(null);
        }

        selectTab(selectedTab);
        errorScreen.setVisibility(View.GONE);
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW and plays the slide transition.
     */
    private void openUrlExternally(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
        overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
    }

    // Shows a page that has no url in WebViewActivity, by its body_html, or else its body
    private void openHtmlPage(JSONObject page) throws JSONException {
        // optString returns an empty string for a missing key, so a page with neither body_html
        // nor body still opens, just with an empty body.
        String html = page.optString("body_html");
        JSONObject elements = new JSONObject().put("title", page.optString("title"))
                .put("body_html", TextUtils.isEmpty(html) ? page.optString("body") : html);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("feature_details", new JSONObject().put("elements_json", elements).toString());
        startActivity(intent);
        overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
    }

    /**
     * Ignores empty names. Sends a "more" feature event with action more_page_click and the page
     * name as a macro; errors are swallowed.
     */
    private void trackPageView(String pageName) {
        try {
            if (!TextUtils.isEmpty(pageName)) {
                //Events
                LinkedHashMap<String, Object> macroMap = new LinkedHashMap<String, Object>();
                macroMap.put(getString(R.string.tag_analytics_macro_page_name), pageName);
                JSONObject dataJson = new JSONObject();
                dataJson.put(getString(R.string.tag_analytics_feature_name), getString(R.string.tag_analytics_more));
                dataJson.put(getString(R.string.tag_analytics_action), getString(R.string.action_more_page_click));

                analyticsTracker.trackEvent(macroMap, dataJson);
            }
        } catch (Exception ex) {

        }
    }

    private void handleDeepLink() {
        try {
            Intent appLinkIntent = getIntent();
            if (appLinkIntent != null) {
                Uri appLinkUri = appLinkIntent.getData();
                String targetUri = null;

                if (appLinkUri != null) {
                    targetUri = appLinkUri.toString();
                }

                if (appLinkIntent.hasExtra("al_applink_data")) {
                    Bundle appLinkData = appLinkIntent.getBundleExtra("al_applink_data");
                    if (appLinkData.containsKey("target_url")) {
                        targetUri = appLinkData.getString("target_url");

                    }
                }
                if (targetUri != null) {

                    boolean notShopRoot = false;

                    // Targets that contain "http" are compared with both the http and https forms
                    // of deeplink_url; other targets are compared with the bare value.
                    if (targetUri.contains("http")) {
                        notShopRoot = !targetUri.equalsIgnoreCase("http://" + getString(R.string.deeplink_url));

                        notShopRoot = notShopRoot && !targetUri.equalsIgnoreCase("https://" + getString(R.string.deeplink_url));
                    } else {

                        notShopRoot = !targetUri.equalsIgnoreCase(getString(R.string.deeplink_url));
                    }


                    if (notShopRoot) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", targetUri);
                        jsonObject.put("title", "");
                        openFeatureIntent(jsonObject);
                    }

                }

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Reads the "pages" key. An empty value makes the JSONArray constructor throw, which is
     * swallowed, so pagesArray keeps its earlier value, null on a first run.
     */
    private void loadPagesFromPrefs() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
            String pagesJsonStr = sharedPreferences.getString("pages", "");
            pagesArray = new JSONArray(pagesJsonStr);
        } catch (Exception ex) {

        }
    }

    private JSONArray pagesArray;

    /**
     * Finds the splash views, applies the asset font, starts the progress ticker, then pushes the
     * stored registration id to analytics before checking whether registration is needed.
     * deviceStore must already be set.
     */
    private void initSplash() {
        splashView = findViewById(R.id.main_menu_splash_view);
        splashProgressBar = findViewById(R.id.splash_progressBar);
        splashProgressText = findViewById(R.id.tvProgressText);

        TextView poweredByText = findViewById(R.id.tvPoweredByPlobal);
        Typeface font = Typeface.createFromAsset(getAssets(), "AMARANTH-REGULAR.OTF");
        poweredByText.setTypeface(font);


        splashHandler = new Handler();
        animateSplashProgress();

        registrationId = deviceStore.getRegId();
        // The stored id may still be empty here; GcmRegistrationTask pushes the new id again once
        // registration finishes.
        AnalyticsTracker.getCleverTapInstance(MainMenuThree.this).data.pushGcmRegistrationId(registrationId, true);
        ensureGcmRegistration();
    }

    private ProgressBar moreProgressBar;
    private TextView moreTitleView;
    /**
     * Wires all views, the four web clients, key listeners, the drawer and the bridges. It ends
     * with setTabSelected(homeTab), which starts the first home load, so every client and listener
     * is attached before any page loads.
     */
    private void initViews() {



        mainWebView = findViewById(R.id.webview_1_webview);
        cartWebView = findViewById(R.id.cartWebView);
        searchWebView = findViewById(R.id.searchWebView);
        wishlistWebView = findViewById(R.id.favoriteWebView);

        // Remote web debugging only for debuggable builds on KitKat and later. The setting is
        // static and applies to every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            mainWebView.setWebContentsDebuggingEnabled(true);
            cartWebView.setWebContentsDebuggingEnabled(true);
            searchWebView.setWebContentsDebuggingEnabled(true);
            wishlistWebView.setWebContentsDebuggingEnabled(true);
        }


        configureWebView(mainWebView);
        configureWebView(cartWebView);
        configureWebView(searchWebView);
        configureWebView(wishlistWebView);


        toolbar = findViewById(R.id.toolbar);


        ImageView shareImageView = findViewById(R.id.ivShareBtn);
        shareImageView.setColorFilter(Color.WHITE);
        TextView titleTextView = findViewById(R.id.textview_title);
        // The toolbar starts hidden; the page-finished callbacks and key listeners show it only
        // when a tab has moved off its start page.
        if(toolbar != null){
            setSupportActionBar(toolbar);
            toolbar.setVisibility(View.GONE);
        }
        setTitle("");

        // Goes back inside the active tab's web view when it has history, and otherwise runs the
        // activity's back handling. The more tab has no case, so the arrow does nothing there.
        findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (selectedTab) {
                    case homeTab:
                        if (mainWebView.canGoBack()) {
                            mainWebView.goBack();
                        } else {
                            onBackPressed();
                        }
                        break;
                    case wishlistTab:
                        if (wishlistWebView.canGoBack()) {
                            wishlistWebView.goBack();
                        } else {
                            onBackPressed();
                        }
                        break;
                    case searchTab:
                        if (searchWebView.canGoBack()) {
                            searchWebView.goBack();
                        } else {
                            onBackPressed();
                        }
                        break;
                    case cartTab:
                        if (cartWebView.canGoBack()) {
                            cartWebView.goBack();
                        } else {
                            onBackPressed();
                        }
                        break;
                }

            }
        });
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCurrentPage();

            }
        });

        // Every request from these four views carries this fixed user-agent string instead of the
        // default one.
        mainWebView.getSettings().setUserAgentString("NativeMobileApp");
        cartWebView.getSettings().setUserAgentString("NativeMobileApp");
        searchWebView.getSettings().setUserAgentString("NativeMobileApp");
        wishlistWebView.getSettings().setUserAgentString("NativeMobileApp");

        errorScreen = findViewById(R.id.error_screen_view);
        errorImage = findViewById(R.id.error_screen_image);
        errorTitle = findViewById(R.id.error_screen_title);
        errorDescription = findViewById(R.id.error_screen_description);
        errorRetryButton = findViewById(R.id.error_screen_retry_btn);

        searchButton = findViewById(R.id.searchImageButton);


        moreLayout = findViewById(R.id.more_page_main_linearlayout);

        wishlistButton = findViewById(R.id.wish_listImageButton);
        mainLayout = findViewById(R.id.relative1);

        homeButton = findViewById(R.id.homeImageButton);
        cartBadge = findViewById(R.id.cart_badge);
        homeSelector = findViewById(R.id.tvSelectorHome);
        searchSelector = findViewById(R.id.tvSelectorSearch);
        wishlistSelector = findViewById(R.id.tvSelectorWishlist);
        cartSelector = findViewById(R.id.tvSelectorCart);
        moreSelector = findViewById(R.id.tvSelectorMore);

        cartBadge.bringToFront();

        TextView favBadge = findViewById(R.id.fav_badge);
        favBadge.bringToFront();
        infoButton = findViewById(R.id.info_imageButton);
        cartButton = findViewById(R.id.cartImageButton);

        webProgressBar = findViewById(R.id.webview_1_progressBar);
        webProgressBar.bringToFront();



        infoLayout = findViewById(R.id.more_info_LinearLayout);
        infoProgressBar = findViewById(R.id.more_info_progressBar);
        infoTitleView = findViewById(R.id.txtview_info);

        RelativeLayout layoutContactUs = findViewById(R.id.layout_contact_us);

        // Opens contact_us_url in a Custom Tab with the header colour, a title and a share item,
        // after logging a page view.
        layoutContactUs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trackPageView(getString(R.string.contact_us));
                Uri uri = Uri.parse(getString(R.string.contact_us_url));
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(MainMenuThree.this,R.color.header_color));
                builder.setShowTitle(true);
                builder.addDefaultShareMenuItem();
                builder.build().launchUrl(MainMenuThree.this, uri);
                overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);

            }
        });

        moreLinearLayout = findViewById(R.id.more_LinearLayout);
        moreProgressBar = findViewById(R.id.more_progressBar);
        moreTitleView = findViewById(R.id.txtview_more);

        optionsLayout = findViewById(R.id.main_menu_options_LinearLayout);
        inflater = (LayoutInflater) MainMenuThree.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Drawer labels come from a resource array. MenuAdapter puts them after the header row and
        // before the page rows.
        String[] drawerItems = getResources().getStringArray(
                R.array.navigation_drawer_items_array);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.left_drawer);
        drawerAdapter = new MenuAdapter(this, drawerItems);

        drawerList.setAdapter(drawerAdapter);
        drawerList.setLayoutManager(new LinearLayoutManager(this));


        // Opening or closing the drawer invalidates the options menu so onPrepareOptionsMenu runs
        // again.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()

            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        // Zoom controls are requested for the main and cart views only.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            mainWebView.getSettings().setDisplayZoomControls(true);
            cartWebView.getSettings().setDisplayZoomControls(true);
        }


        // Same switch pattern as the other buttons. 200 ms after the switch, it calls openCart()
        // in the cart page.
        cartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(currentTab != cartTab) {
                    setTabSelected(cartTab);
                    backStack.push(currentTab);
                    currentTab = cartTab;

                    if (cartWebView.canGoBack()) {
                        toolbar.setVisibility(View.VISIBLE);
                    } else {
                        toolbar.setVisibility(View.GONE);
                    }
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            cartWebView.loadUrl("javascript:openCart()");
                        }
                    }, 200);
                }
            }

        });

        // Applies offline cache mode to the home view before its first load in setTabSelected.
        if (!connectivityHelper.isOnline()) {
            mainWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Cart client. redirected marks a navigation that went through shouldOverrideUrlLoading,
        // so the following onPageStarted keeps the loaded and error flags. retryCount counts
        // reloads since the last clean cart load.
        cartWebView.setWebViewClient(new WebViewClient() {

            int retryCount = 0;
            boolean redirected;

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                cartError = true;

                if(!redirected) {


                    DebugLog.debug("webview", "dep-onReceivedError - " + failingUrl);

                    if (errorRetryButton.getTag() != null && !TextUtils.isEmpty((String) errorRetryButton.getTag()) && ((String) errorRetryButton.getTag()).equalsIgnoreCase(getString(R.string.cart_click))) {


                        if (!cartLoaded) {

                            cartWebView.setVisibility(View.GONE);

                            if (retryCount < maxRetries) {

                                if (!connectivityHelper.isOnline()) {
                                    cartWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                }
                                webProgressBar.setVisibility(View.VISIBLE);
                                webProgressBar.bringToFront();
                                cartWebView.loadUrl(cartWebView.getUrl());
                                retryCount++;

                            } else {
                                showErrorScreen("", cartWebView.getUrl());
                            }

                        } else {
                            cartLoaded = false;
                        }
                    }
                }
            }
            // Request-based error callback from API 23, with the same flag setting, retry and
            // error-screen handling as the legacy one above.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);

                cartError = true;

                if(!redirected) {

                    DebugLog.debug("webview", "M-onReceivedError - " + view.getUrl());

                    if (errorRetryButton.getTag() != null && !TextUtils.isEmpty((String) errorRetryButton.getTag()) && ((String) errorRetryButton.getTag()).equalsIgnoreCase(getString(R.string.cart_click))) {


                        if (!cartLoaded) {

                            cartWebView.setVisibility(View.GONE);


                            if (retryCount < maxRetries) {

                                if (!connectivityHelper.isOnline()) {
                                    cartWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                }
                                webProgressBar.setVisibility(View.VISIBLE);
                                webProgressBar.bringToFront();
                                cartWebView.loadUrl(cartWebView.getUrl());
                                retryCount++;

                            } else {
                                showErrorScreen("", cartWebView.getUrl());
                            }


                        } else {
                            cartLoaded = false;
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.debug("webview", "shouldOverrideUrlLoading - " + url);
                injectCartStyle(view);
                view.loadUrl(url);
                redirected = true;
                return  true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                injectCartStyle(view);


                injectScript(view, "plobalappsscript.js");


                new Handler().postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        view.loadUrl("javascript:ready()");
                    }
                }, 200);
                if(!redirected) {
                    DebugLog.debug("webview", "onPageFinished - " + url);
                    if (selectedTab == cartTab) {
                        String cartUrl = getWebUrlForTab(3);

                        if(TextUtils.isEmpty(cartUrl)){
                            cartUrl = getString(R.string.cart_url);
                        }

                        if (url.equals(cartUrl)) {
                            setToolbarVisible(false);
                        } else {
                            setToolbarVisible(true);
                        }

                    }

                    if (!cartError) {
                        if (selectedTab == cartTab) {
                            hideErrorScreen();
                            retryCount = 0;
                            webProgressBar.setVisibility(View.GONE);
                            cartWebView.setVisibility(View.VISIBLE);
                        }
                        cartLoaded = true;
                        cartError = false;
                    }


                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DebugLog.debug("webview", "onPageStarted - " + url);

                if(!redirected) {
                    cartLoaded = false;
                    cartError = false;
                }
                redirected = false;

            }
        });


        // Home client. Its shouldOverrideUrlLoading returns false and lets WebView load the URL
        // itself. Its page-finished callback also ends the splash and chains a wishlist preload.
        mainWebView.setWebViewClient(new WebViewClient() {

            int retryCount = 0;
            boolean redirected;
            String webTag = "mainWebView";

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                DebugLog.debug(webTag,webTag + " onPageStarted url - " + url);
                DebugLog.debug(webTag,webTag + " onPageStarted isRedirected - " + redirected);
                if(!redirected) {
                    homePageLoaded = false;
                    homeError = false;
                }

                redirected = false;
            }

            @Override
            public void onReceivedError(WebView view,
                                        int errorCode, String description, String failingUrl) {
                // The splash is dismissed on the first error as well as on the first finished
                // page, so a failed home load still leaves the splash.
                hideSplash();

                if(!redirected) {

                    if (errorRetryButton.getTag() != null && !TextUtils.isEmpty((String) errorRetryButton.getTag()) && ((String) errorRetryButton.getTag()).equalsIgnoreCase(getString(R.string.home_click))) {


                        homeError = true;

                        if (!homePageLoaded) {

                            mainWebView.setVisibility(View.GONE);

                            if (retryCount < maxRetries) {

                                if (!connectivityHelper.isOnline()) {
                                    mainWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                }
                                webProgressBar.setVisibility(View.VISIBLE);
                                webProgressBar.bringToFront();
                                mainWebView.loadUrl(mainWebView.getUrl());
                                retryCount++;

                            } else {
                                showErrorScreen("", mainWebView.getUrl());
                            }


                        } else {
                            homePageLoaded = false;
                        }
                    }
                }
            }

            // Request-based error callback from API 23, with the same home handling as the legacy
            // one above.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
                hideSplash();

                if(!redirected) {

                        if (errorRetryButton.getTag() != null && !TextUtils.isEmpty((String) errorRetryButton.getTag()) && ((String) errorRetryButton.getTag()).equalsIgnoreCase(getString(R.string.home_click))) {


                            homeError = true;

                            if (!homePageLoaded) {

                                mainWebView.setVisibility(View.GONE);

                                if (retryCount < maxRetries) {

                                    if (!connectivityHelper.isOnline()) {
                                        mainWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                    }
                                    webProgressBar.setVisibility(View.VISIBLE);
                                    webProgressBar.bringToFront();
                                    mainWebView.loadUrl(mainWebView.getUrl());
                                    retryCount++;

                                } else {
                                    showErrorScreen("", mainWebView.getUrl());
                                }


                            } else {
                                homePageLoaded = false;
                            }
                        }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                redirected = true;
                DebugLog.debug(webTag,webTag + " shouldOverrideUrlLoading url - " + url);
                DebugLog.debug(webTag,webTag + " shouldOverrideUrlLoading isRedirected - " + redirected);

                return  false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                DebugLog.debug(webTag,webTag + " onPageFinished url - " + url);
                DebugLog.debug(webTag,webTag + " onPageFinished isRedirected - " + redirected);
                injectScript(view, "plobalappsscript.js");

                new Handler().postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        view.loadUrl("javascript:ready()");
                    }
                }, 200);

                if(!redirected) {

                    if (selectedTab == homeTab) {
                        String homeUrl = getWebUrlForTab(0);
                        if (TextUtils.isEmpty(homeUrl)) {
                            homeUrl = getString(R.string.web_url);

                        }
                        if (url.equals(homeUrl)) {

                            DebugLog.debug("MainMenu","mainwebview onpagefinished flag = " + wishlistLoaded);
                            if (!wishlistLoaded) {
                                if (!connectivityHelper.isOnline()) {
                                    wishlistWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                }


                                String wishlistUrl = getWebUrlForTab(1);

                                if(TextUtils.isEmpty(wishlistUrl)){
                                    wishlistUrl = String.format(getString(R.string.base_url),getString(R.string.wishlist_url));
                                }
                                wishlistWebView.loadUrl(wishlistUrl);

                            }
                            setToolbarVisible(false);
                        } else {
                            setToolbarVisible(true);
                        }
                    }
                    drawerLayout.setVisibility(View.VISIBLE);

                    // Stops the pending splash ticks, resets the counter and fills the bar to 100
                    // so it ends full.
                    splashHandler.removeCallbacks(null);
                    splashProgress = 0;
                    splashProgressBar.setProgress(100);

                    hideSplash();


                    if (!homeError) {
                        if (selectedTab == homeTab) {
                            hideErrorScreen();
                            retryCount = 0;
                            webProgressBar.setVisibility(View.GONE);
                        }
                        homePageLoaded = true;

                        homeLoaded = true;

                        if (!homeTabHidden) {
                            mainWebView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                goHome();
            }
        });

        // Same switch pattern as the cart button, without a script call.
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                webProgressBar.setVisibility(View.GONE);

                if(currentTab != searchTab) {
                    setTabSelected(searchTab);
                    backStack.push(currentTab);
                    currentTab = searchTab;

                    if (searchWebView.canGoBack()) {
                        toolbar.setVisibility(View.VISIBLE);
                    } else {
                        toolbar.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Search client, with the same flag and redirect rules as the others, except that an error
        // does not hide the search view before retrying.
        searchWebView.setWebViewClient(new WebViewClient() {

            int retryCount = 0;
            boolean redirected;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(!redirected) {
                    searchLoaded = false;
                    searchError = false;
                }
                redirected = false;
            }

            @Override
            public void onReceivedError(WebView view,
                                        int errorCode, String description, String failingUrl) {
                searchError = true;

                if(!redirected) {

                    if (errorRetryButton.getTag() != null && !TextUtils.isEmpty((String) errorRetryButton.getTag()) && ((String) errorRetryButton.getTag()).equalsIgnoreCase(getString(R.string.search_click))) {


                        if (!searchLoaded) {

                            if (retryCount < maxRetries) {

                                if (!connectivityHelper.isOnline()) {
                                    searchWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                }
                                webProgressBar.setVisibility(View.VISIBLE);
                                webProgressBar.bringToFront();
                                searchWebView.loadUrl(searchWebView.getUrl());
                                retryCount++;

                            } else {
                                showErrorScreen("", searchWebView.getUrl());
                            }

                        } else {
                            searchLoaded = false;
                        }
                    }
                }
            }

            // Request-based error callback from API 23, handled like the legacy search callback
            // above.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);

                searchError = true;

                if(!redirected) {

                    if (errorRetryButton.getTag() != null && !TextUtils.isEmpty((String) errorRetryButton.getTag()) && ((String) errorRetryButton.getTag()).equalsIgnoreCase(getString(R.string.search_click))) {


                        if (!searchLoaded) {

                            if (retryCount < maxRetries) {

                                if (!connectivityHelper.isOnline()) {
                                    searchWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                }
                                webProgressBar.setVisibility(View.VISIBLE);
                                webProgressBar.bringToFront();
                                searchWebView.loadUrl(searchWebView.getUrl());
                                retryCount++;

                            } else {
                                showErrorScreen("", searchWebView.getUrl());
                            }


                        } else {
                            searchLoaded = false;
                        }
                    }
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                redirected = true;
                return  super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                injectScript(view, "plobalappsscript.js");

                new Handler().postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        view.loadUrl("javascript:ready()");
                    }
                }, 200);

                if(!redirected) {

                    if (selectedTab == searchTab) {
                        String searchUrl = getWebUrlForTab(2);

                        if(TextUtils.isEmpty(searchUrl)){
                            searchUrl = getString(R.string.search_url);
                        }

                        // Reaching the search start URL preloads the cart start URL if the cart
                        // has not loaded yet.
                        if (url.equals(searchUrl)) {


                            if (!cartLoaded) {
                                if (!connectivityHelper.isOnline()) {
                                    cartWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                }


                                String cartUrl = getWebUrlForTab(3);


                                if(TextUtils.isEmpty(cartUrl)){
                                    cartUrl = getString(R.string.cart_url);
                                }
                                cartWebView.loadUrl(cartUrl);

                            }
                            setToolbarVisible(false);

                        } else {
                            setToolbarVisible(true);
                        }
                    }

                    if (!searchError) {

                        if (selectedTab == searchTab) {
                            hideErrorScreen();
                            retryCount = 0;
                            webProgressBar.setVisibility(View.GONE);
                        }


                        searchLoaded = true;
                        // The search view is revealed only when search is still the active tab, so
                        // a load that finishes after a tab switch stays hidden.
                        String errorTag = (String) errorRetryButton.getTag();
                        if (errorTag != null && !TextUtils.isEmpty(errorTag)) {
                            if (errorTag.equalsIgnoreCase(getString(R.string.search_click))) {
                                searchWebView.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }

            }
        });


        wishlistButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                webProgressBar.setVisibility(View.GONE);

                if(currentTab != wishlistTab) {
                    DebugLog.debug("MainMenu","onclick-wishlistWebviewLoaded = " + wishlistLoaded);

                    setTabSelected(wishlistTab);
                    backStack.push(currentTab);
                    currentTab = wishlistTab;

                    if (wishlistWebView.canGoBack()) {
                        toolbar.setVisibility(View.VISIBLE);
                    } else {
                        toolbar.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Wishlist client. It follows the same redirect and flag rules, and also sets
        // wishlistLoading at a fresh start and clears it on an error or a clean finish.
        wishlistWebView.setWebViewClient(new WebViewClient() {


            String webTag = "wishListWebView";
            int retryCount = 0;
            boolean redirected;
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(!redirected) {
                    wishlistLoaded = false;
                    DebugLog.debug("MainMenu", "onPageStarted flag = " + wishlistLoaded);
                    wishlistError = false;
                    wishlistLoading = true;
                }
                redirected = false;

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                wishlistError = true;

                if(!redirected) {
                    String errorTag = (String) errorRetryButton.getTag();
                    wishlistLoading = false;

                    if (errorTag != null && !TextUtils.isEmpty(errorTag) && errorTag.equalsIgnoreCase(getString(R.string.wishlist_click))) {

                        DebugLog.debug("MainMenu", "onError flag = " + wishlistLoaded);
                        if (!wishlistLoaded) {


                            wishlistWebView.setVisibility(View.GONE);
                            if (retryCount < maxRetries) {

                                if (!connectivityHelper.isOnline()) {
                                    wishlistWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                }
                                webProgressBar.setVisibility(View.VISIBLE);
                                webProgressBar.bringToFront();
                                wishlistWebView.loadUrl(wishlistWebView.getUrl());
                                retryCount++;


                            } else {

                                showErrorScreen("", wishlistWebView.getUrl());
                            }

                        } else {

                            wishlistLoaded = false;
                            DebugLog.debug("MainMenu", "onError else flag = " + wishlistLoaded);
                        }
                    }
                }
            }

            // Request-based error callback from API 23, matching the legacy wishlist handling
            // above.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);

                wishlistError = true;

                if(!redirected) {
                    wishlistLoading = false;

                    if (errorRetryButton.getTag() != null && !TextUtils.isEmpty((String) errorRetryButton.getTag()) && ((String) errorRetryButton.getTag()).equalsIgnoreCase(getString(R.string.wishlist_click))) {

                        DebugLog.debug("MainMenu", "onError flag = " + wishlistLoaded);
                        if (!wishlistLoaded) {


                            wishlistWebView.setVisibility(View.GONE);
                            if (retryCount < maxRetries) {

                                if (!connectivityHelper.isOnline()) {
                                    wishlistWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                }
                                webProgressBar.setVisibility(View.VISIBLE);
                                webProgressBar.bringToFront();
                                wishlistWebView.loadUrl(wishlistWebView.getUrl());
                                retryCount++;


                            } else {

                                showErrorScreen("", wishlistWebView.getUrl());
                            }

                        } else {
                            DebugLog.debug("MainMenu", "onError else flag = " + wishlistLoaded);
                            wishlistLoaded = false;
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.debug(webTag,webTag + " shouldOverrideUrlLoading url - " + url);
                redirected = true;
                return super.shouldOverrideUrlLoading(view,url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                DebugLog.debug(webTag,webTag + " onPageFinished url - " + url);
                injectScript(view, "plobalappsscript.js");

                new Handler().postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        view.loadUrl("javascript:ready()");
                    }
                }, 200);

                if (!redirected) {

                    if (selectedTab == wishlistTab) {
                        String wishlistUrl = getWebUrlForTab(1);

                        if(TextUtils.isEmpty(wishlistUrl)){
                            wishlistUrl = String.format(getString(R.string.base_url), getString(R.string.wishlist_url));
                        }

                        // Uses contains rather than equals, so the start URL with anything
                        // appended, such as a query string, still counts as the wishlist start
                        // page and preloads search.
                        if (url.contains(wishlistUrl)) {


                            if (!searchLoaded) {
                                if (!connectivityHelper.isOnline()) {
                                    searchWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                }


                                String searchUrl = getWebUrlForTab(2);


                                if(TextUtils.isEmpty(searchUrl)){
                                    searchUrl = getString(R.string.search_url);
                                }
                                searchWebView.loadUrl(searchUrl);

                            }
                            setToolbarVisible(false);
                        } else {
                            setToolbarVisible(true);
                        }
                    }



                    if (!wishlistError) {
                        wishlistLoading = false;
                        if (selectedTab == wishlistTab) {

                            hideErrorScreen();
                            retryCount = 0;

                        }

                        wishlistLoaded =  true;


                        DebugLog.debug("MainMenu", "onpageFinish flag = " + wishlistLoaded);
                        String errorTag = (String) errorRetryButton.getTag();
                        if (errorTag != null && !TextUtils.isEmpty(errorTag)) {
                            if (errorTag.equalsIgnoreCase(getString(R.string.wishlist_click))) {
                                webProgressBar.setVisibility(View.GONE);
                                wishlistWebView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

        });

        // Switches to the more panel and records the previous tab; no web view is involved.
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                webProgressBar.setVisibility(View.GONE);

                if(currentTab != moreTab) {
                    setTabSelected(moreTab);
                    backStack.push(currentTab);
                    currentTab = moreTab;
                }

            }
        });

        // One bridge instance serves all four views, so a call from any page acts on the shared
        // activity state, such as the cart badge.
        JsBridge jsBridge = new JsBridge(this);
        mainWebView.addJavascriptInterface(jsBridge, "AndroidBridge");
        cartWebView.addJavascriptInterface(jsBridge, "AndroidBridge");
        wishlistWebView.addJavascriptInterface(jsBridge, "AndroidBridge");
        searchWebView.addJavascriptInterface(jsBridge, "AndroidBridge");


        // The back key inside a web view with history goes back and returns true to consume the
        // key. The toolbar is hidden when the view's original URL equals the tab's start URL.
        // Without history the key is not consumed and the activity's back handling runs.
        mainWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (mainWebView.canGoBack()) {
                                mainWebView.goBack();

                                String mainUrl = mainWebView.getOriginalUrl();

                                String homeUrl = getWebUrlForTab(0);

                                if(TextUtils.isEmpty(homeUrl)){
                                    homeUrl = getString(R.string.web_url);
                                }

                                if (mainUrl.equals(homeUrl)) {
                                    setToolbarVisible(false);
                                } else {
                                    setToolbarVisible(true);
                                }
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });



        searchWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (searchWebView.canGoBack()) {
                                searchWebView.goBack();


                                String searchUrl = searchWebView.getOriginalUrl();
                                String defaultUrl = getWebUrlForTab(2);

                                if(TextUtils.isEmpty(defaultUrl)){
                                    defaultUrl = getString(R.string.search_url);
                                }

                                if (searchUrl.equals(defaultUrl)) {
                                    setToolbarVisible(false);
                                } else {
                                    setToolbarVisible(true);
                                }
                                return true;


                            }
                            break;
                    }
                }
                return false;
            }
        });

        wishlistWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (wishlistWebView.canGoBack()) {

                                String wishlistUrl = wishlistWebView.getOriginalUrl();
                                String defaultUrl = getWebUrlForTab(1);
                                if(TextUtils.isEmpty(defaultUrl)){
                                    defaultUrl = String.format(getString(R.string.base_url), getString(R.string.wishlist_url));

                                }

                                if (wishlistUrl.equals(defaultUrl)) {
                                    setToolbarVisible(false);
                                } else {
                                    setToolbarVisible(true);
                                }
                                wishlistWebView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });



        cartWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (cartWebView.canGoBack()) {

                                String defaultUrl = getWebUrlForTab(3);
                                if(TextUtils.isEmpty(defaultUrl)){
                                    defaultUrl = getString(R.string.cart_url);


                                }

                                if (cartWebView.getOriginalUrl().equals(defaultUrl)) {
                                    setToolbarVisible(false);
                                } else {
                                    setToolbarVisible(true);
                                }
                                cartWebView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });

        RelativeLayout rateUsLayout = findViewById(R.id.layout_rate_us);

        rateUsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rateApp();
            }
        });

        RelativeLayout shareAppLayout = findViewById(R.id.layout_share_app);

        shareAppLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        // Runs last, after every client and listener is attached, and starts the first home load.
        setTabSelected(homeTab);

    }

    /**
     * Wraps the feature in elements_json and sends an ACTION_VIEW intent limited to this app's own
     * package with the BROWSABLE category, carrying feature_details as an extra. Any failure, such
     * as a missing url key, is swallowed.
     */
    private void openFeatureIntent(JSONObject featureObject) {
        try {
            JSONObject featureDetails = new JSONObject();
            featureDetails.put("elements_json", featureObject);
            String url = featureObject.getString("url");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            intent.setPackage(getPackageName());
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.putExtra("feature_details", featureDetails.toString());
            startActivity(intent);
            overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
        } catch (Exception ex) {

        }
    }

    /**
     * Reloads allowed per tab before the error screen. Example: errors one to five each reload
     * while retryCount goes 0 to 4, ending at 5, and the sixth error shows the screen. A clean
     * load on the selected tab resets the count to 0.
     */
    private int maxRetries = 5;

    /**
     * Shows the shared error screen in front. The retry listener is replaced on every call and
     * captures failingUrl. When tapped, it hides the screen, clears the error flag of the tab
     * named by the retry tag and reloads the captured URL in that tab's view, in cache-first mode
     * when offline.
     */
    private void showErrorScreen(String error, final String failingUrl) {
        webProgressBar.setVisibility(View.GONE);
        errorScreen.setVisibility(View.VISIBLE);


        errorScreen.bringToFront();


        errorImage.setVisibility(View.VISIBLE);
        errorTitle.setVisibility(View.VISIBLE);
        errorDescription.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(error)) {
            errorDescription.setText(error);
        }
        errorRetryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    errorScreen.setVisibility(View.GONE);


                    String errorTag = (String) errorRetryButton.getTag();

                    if (errorTag != null && !TextUtils.isEmpty(errorTag)) {
                        if (errorTag.equalsIgnoreCase(getString(R.string.home_click))) {
                            homeError = false;
                            if (!connectivityHelper.isOnline()) {
                                mainWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                            }
                            mainWebView.loadUrl(failingUrl);
                            webProgressBar.setVisibility(View.VISIBLE);
                            webProgressBar.bringToFront();
                        } else if (errorTag.equalsIgnoreCase(getString(R.string.search_click))) {

                            searchError = false;
                            if (!connectivityHelper.isOnline()) {
                                searchWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                            }
                            searchWebView.loadUrl(failingUrl);
                            webProgressBar.setVisibility(View.VISIBLE);
                            webProgressBar.bringToFront();

                        } else if (errorTag.equalsIgnoreCase(getString(R.string.wishlist_click))) {

                            wishlistError = false;
                            if (!connectivityHelper.isOnline()) {
                                wishlistWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                            }
                            wishlistWebView.loadUrl(failingUrl);
                            webProgressBar.setVisibility(View.VISIBLE);
                            webProgressBar.bringToFront();

                        } else if (errorTag.equalsIgnoreCase(getString(R.string.cart_click))) {

                            cartError = false;
                            if (!connectivityHelper.isOnline()) {
                                cartWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                            }
                            cartWebView.loadUrl(failingUrl);
                            webProgressBar.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private ProgressBar infoProgressBar;
    private TextView infoTitleView;
    /**
     * Reads the "policies" JSON object and lists its policies array in the more section. An empty
     * value hides that section and its title; parse errors are printed.
     */
    private void populatePolicyMenu(){


        SharedPreferences sharedPreferences = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        String policiesJsonStr = sharedPreferences.getString("policies", "");
        boolean noPages = false;
        try {
            moreProgressBar.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(policiesJsonStr)) {

                JSONObject policiesJSON = new JSONObject(policiesJsonStr);
                JSONArray pagesArray = policiesJSON.getJSONArray("policies");
                populateMenuItems(pagesArray, getString(R.string.caller_more));
            } else {
                noPages = true;
            }
            if (noPages) {
                moreLinearLayout.setVisibility(View.GONE);
                moreTitleView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lists the stored pages in the info section. pagesArray is loaded on demand when still null,
     * and an empty "pages" value hides the section and its title.
     */
    private void populateInfoMenu(){


        SharedPreferences sharedPreferences = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        String pagesJsonStr = sharedPreferences.getString("pages", "");

        try {
            infoProgressBar.setVisibility(View.GONE);
            boolean noPages = false;

            if (!TextUtils.isEmpty(pagesJsonStr)) {
                if(pagesArray == null){

                    loadPagesFromPrefs();
                }

                populateMenuItems(pagesArray, getString(R.string.caller_info));
            } else {
                noPages = true;
            }
            if (noPages) {
                infoLayout.setVisibility(View.GONE);
                infoTitleView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Clears the target container, chosen by the caller string, and adds one row per page that has
     * a url, body_html or body. Afterwards the section and its title are shown only when at least
     * one row was added. A failing entry is skipped without stopping the loop.
     */
    private void populateMenuItems(JSONArray pagesArray, String caller){


        if(caller.equalsIgnoreCase(getResources().getString(R.string.caller_info))){
            infoLayout.removeAllViews();
        }

        if(caller.equalsIgnoreCase(getResources().getString(R.string.caller_more))) {
            moreLinearLayout.removeAllViews();
        }
        for(int i = 0; i < pagesArray.length(); i++){

            try {
                final JSONObject json = pagesArray.getJSONObject(i);
                String viewTag = "";
                boolean addItem = false;
                // A non-empty url marks the row to open in a Custom Tab; rows with only HTML or
                // plain text keep an empty tag.
                if(json.has("url") && !TextUtils.isEmpty(json.getString("url"))){
                    addItem = true;
                    viewTag = getString(R.string.customtabview);
                }else if(json.has("body_html") && !TextUtils.isEmpty(json.getString("body_html"))){
                    addItem = true;
                }
                else if(json.has("body") && !TextUtils.isEmpty(json.getString("body"))){
                    addItem = true;
                }

                if(addItem){
                    View view = inflater.inflate(R.layout.more_list_item,null);
                    final TextView titleView = view.findViewById(R.id.more_list_item_TextView);

                    if(pagesArray!=null){
                        // The divider is hidden on the row for the array's last index.
                        if( i == pagesArray.length()-1){
                            TextView dividerView  = view.findViewById(R.id.more_list_item_divider_TextView);
                            dividerView.setVisibility(View.GONE);
                        }
                    }


                    if(json.has("title")){
                        String title = json.getString("title");
                        // The literal text "null" is treated like an empty title.
                        if(!TextUtils.isEmpty(title) && !title.equals("null")) {
                         titleView.setText(Html.fromHtml(title));
                        }else {
                            titleView.setText("");
                        }
                    }


                    view.setTag(viewTag);

                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                String tag = (String) v.getTag();
                                // Rows tagged customtabview log a page view and open the URL in a
                                // Custom Tab; rows without a url open their HTML through
                                // openHtmlPage.
                                if (!TextUtils.isEmpty(tag) && tag.equalsIgnoreCase(getString(R.string.customtabview))) {
                                    trackPageView(titleView.getText().toString());
                                    Uri uri = Uri.parse(json.getString("url"));
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(MainMenuThree.this,R.color.header_color));
                                    builder.setShowTitle(true);
                                    builder.addDefaultShareMenuItem();
                                    builder.build().launchUrl(MainMenuThree.this, uri);
                                    overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
                                } else if (TextUtils.isEmpty(json.optString("url"))) {
                                    openHtmlPage(json);
                                } else {
                                    openUrlExternally(json.getString("url"));
                                }
                            }catch (Exception ex){

                            }
                        }
                    });
                    if(caller.equalsIgnoreCase(MainMenuThree.this.getResources().getString(R.string.caller_info))){
                        infoLayout.addView(view);
                    }
                    if(caller.equalsIgnoreCase(MainMenuThree.this.getResources().getString(R.string.caller_more))) {
                        moreLinearLayout.addView(view);
                    }

                }
            }catch (Exception ex)
            {

            }
        }

        if(caller.equalsIgnoreCase(getResources().getString(R.string.caller_info))){
            if(infoLayout!=null && infoLayout.getChildCount()>0){
                infoLayout.setVisibility(View.VISIBLE);
                infoTitleView.setVisibility(View.VISIBLE);
                infoProgressBar.setVisibility(View.GONE);

            }else{
                infoLayout.setVisibility(View.GONE);
                infoTitleView.setVisibility(View.GONE);
                infoProgressBar.setVisibility(View.GONE);

            }
        }

        if(caller.equalsIgnoreCase(MainMenuThree.this.getResources().getString(R.string.caller_more))) {
            if (moreLinearLayout != null && moreLinearLayout.getChildCount() > 0) {
                moreLinearLayout.setVisibility(View.VISIBLE);
                moreTitleView.setVisibility(View.VISIBLE);
                moreProgressBar.setVisibility(View.GONE);

            } else {
                moreTitleView.setVisibility(View.GONE);
                moreLinearLayout.setVisibility(View.GONE);
                moreProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used by the drawer's first action row. It opens contact_us_url in a Custom Tab just like the
     * contact layout in the more panel.
     */
    private void openContactUs(){
        Uri uri = Uri.parse(getString(R.string.contact_us_url));
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(MainMenuThree.this,R.color.header_color));
        builder.setShowTitle(true);
        builder.addDefaultShareMenuItem();
        builder.build().launchUrl(MainMenuThree.this, uri);
        overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
    }

    // Loads a script from the assets into the page's head, base64-encoded
    private void injectScript(WebView webView, String scriptName) {
        String parentTag = "head";
        String type = "text/javascript";
        try {
            // The whole asset is read into one buffer sized by available().
            InputStream inputStream = getAssets().open(scriptName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            // NO_WRAP keeps the Base64 text on one line, which it must be because it sits inside a
            // single-quoted JavaScript string in a javascript: URL. window.atob decodes it back in
            // the page.
            String encoded = Base64.encodeToString(buffer, Base64.DEFAULT | Base64.NO_WRAP);
            webView.loadUrl("javascript:(function() {"
                    + "var parent = document.getElementsByTagName('" + parentTag + "').item(0);"
                    + "var script = document.createElement('script');"
                    + "script.type = '" + type + "';"
                    + "script.innerHTML = window.atob('" + encoded + "');"
                    + "parent.appendChild(script);"
                    + "})()");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same injection as injectScript, but for cart_style.css as a style element. The cart client
     * calls it both before loading an overridden URL and after each page finishes.
     */
    private void injectCartStyle(WebView view){
        String parentTag = "head";
        String type = "text/css";
        try {
            InputStream inputStream = getAssets().open("cart_style.css");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            String encoded = Base64.encodeToString(buffer, Base64.DEFAULT | Base64.NO_WRAP);
            view.loadUrl("javascript:(function() {"
                    + "var parent = document.getElementsByTagName('" + parentTag + "').item(0);"
                    + "var style = document.createElement('style');"
                    + "style.type = '" + type + "';"
                    + "style.innerHTML = window.atob('" + encoded + "');"
                    + "parent.appendChild(style)"
                    + "})()");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shared setup for all four views: a 5 * 1024 * 1024 = 5,242,880-byte app cache in the cache
     * directory, file access, JavaScript, DOM storage, default cache mode, no zoom and no
     * scrollbars.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView wv){

        wv.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
        wv.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);


        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setBuiltInZoomControls(false);

        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Holder for the drawer's action rows, view type 2, holding the title and icon views.
     */
    private class ActionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        View rootView;

        public ActionViewHolder(View v) {
            super(v);
            rootView = v;
            titleView = v.findViewById(R.id.textViewName);
            iconView = v.findViewById(R.id.imgVw);

        }
    }

    /**
     * Holder for the drawer header, view type 0.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView companyNameView;
        ImageView logoView;

        public HeaderViewHolder(View v) {
            super(v);
            companyNameView = v.findViewById(R.id.tvCompanyName);
            logoView = v.findViewById(R.id.ivLogo);
        }
    }

    /**
     * Handles replies arriving through messenger: 1 carries the init response and 5 a request
     * status; other codes go to the default handling.
     */
    @SuppressLint("HandlerLeak")
    private class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    handleInitMessage(msg);
                    break;

                case 5:
                    handleRequestStatus(msg);
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * When REQUEST_STATUS is true, reloads pagesArray from preferences and refreshes the drawer so
     * new page rows appear. A false or missing status changes nothing.
     */
    private void handleRequestStatus(Message msg) {
        try{
            Bundle data = msg.getData();
            boolean status = data.getBoolean("REQUEST_STATUS");
            if(status) {
                loadPagesFromPrefs();

                drawerAdapter.notifyDataSetChanged();
            }
        }catch (Exception ex){

        }

    }

    /**
     * Drawer adapter whose rows are one header, then the titles from the resource array, then one
     * row per stored page.
     */
    public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private String[] itemTitles;
        private Activity activity;
        Typeface typeface = null;
        public MenuAdapter(Activity activity, String[] itemTitles) {
            this.activity = activity;
            this.itemTitles = itemTitles;
            typeface = Typeface.createFromAsset(activity.getAssets(), "ufonts.com_chevalier-open-dc-d.ttf");
        }

        private class PageViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView iconView;
            View rootView;

            public PageViewHolder(View v) {
                super(v);
                rootView = v;
                titleView = v.findViewById(R.id.textViewName);
                iconView = v.findViewById(R.id.imgVw);

            }
        }

        @Override
        public int getItemCount() {
            // Example: 3 titles and 2 pages give 6 rows. Position 0 is the header, 1 to 3 are
            // actions and 4 to 5 are pages.
            return 1 + itemTitles.length + getPagesCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 for the header, 2 for positions up to the title count and 3 beyond it;
            // onCreateViewHolder maps each type to its holder.
            if (position == 0) {
                return 0;
            } else if (position <= itemTitles.length) {
                return 2;
            } else {
                return 3;
            }

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == 2) {
                //create a new view
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_item_row, parent, false);
                viewHolder = new ActionViewHolder(v);

            } else if (viewType == 3) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_item_row, parent, false);
                viewHolder = new PageViewHolder(v);

            }else if (viewType == 0) {
                //create a new view
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_header, parent, false);
                viewHolder = new HeaderViewHolder(v);
            }
            return viewHolder;

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holderFirst, final int position) {
            if (holderFirst instanceof HeaderViewHolder) {
                HeaderViewHolder holder = (HeaderViewHolder) holderFirst;

            } else if (holderFirst instanceof ActionViewHolder) {

                ActionViewHolder holder = (ActionViewHolder) holderFirst;
                // Action rows are shifted by one for the header, so position 1 shows
                // itemTitles[0].
                String title = itemTitles[position - 1];

                holder.titleView.setText(title);

                holder.rootView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Fixed by position: the first action opens contact us, the second rates
                        // the app and the third shares it; later titles have no action.
                        if(position-1 == 0)  {

                           openContactUs();
                            trackPageView(getString(R.string.contact_us));
                        } else if(position-1 == 1) {

                           rateApp();

                        }else if(position-1 == 2) {
                            shareApp();

                        }

                    }

                });
            } else if(holderFirst instanceof PageViewHolder) {
                try {


                    PageViewHolder holder = (PageViewHolder) holderFirst;
                    // Page rows start after the header and titles. With 3 titles, position 4 reads
                    // pagesArray[0].
                    final JSONObject json = pagesArray.getJSONObject(position - (itemTitles.length+1));

                    String viewTag = "";
                    if (json.has("url")) {
                        if (!TextUtils.isEmpty(json.getString("url"))) {
                            viewTag = getString(R.string.customtabview);
                        }
                    }

                    if (json.has("title")) {
                        String title = json.getString("title");
                        if (TextUtils.isEmpty(title) || title.equals("null")) {
                            title = "";

                        } else {
                            // The title is decoded from HTML to plain text here and parsed as HTML
                            // again when it is set.
                            title = Html.fromHtml(title).toString();
                        }
                        holder.titleView.setText(Html.fromHtml(title));

                    }


                    // Adds 5 px of extra spacing and a line-spacing multiplier of 2.
                    holder.titleView.setLineSpacing(5, 2);

                    holder.rootView.setTag(viewTag);


                    holder.rootView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                String tag = (String) v.getTag();
                                if (!TextUtils.isEmpty(tag) && tag.equalsIgnoreCase(getString(R.string.customtabview))) {
                                    Uri uri = Uri.parse(json.getString("url"));
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(MainMenuThree.this,R.color.header_color));
                                    builder.setShowTitle(true);
                                    builder.addDefaultShareMenuItem();
                                    builder.build().launchUrl(MainMenuThree.this, uri);
                                    overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
                                } else if (TextUtils.isEmpty(json.optString("url"))) {
                                    openHtmlPage(json);
                                } else {
                                    openUrlExternally(json.getString("url"));
                                }
                                // The page view is logged after the screen opens. A page without a
                                // title makes getString throw, and the exception is swallowed
                                // after the launch.
                                trackPageView(json.getString("title"));
                            } catch (Exception ex) {

                            }
                        }
                    });
                }catch (Exception ex){

                }
            }

        }

    }

    /**
     * Shares app_share_message1 followed by the deeplink_url address through the system chooser,
     * then logs an app-shared event.
     */
    private void shareApp(){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String appUrl = "http://" + getString(R.string.deeplink_url);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_message1) + "\n"+ appUrl);
        startActivity(Intent.createChooser(sendIntent,"Share with"));

        trackAppShared();

    }

    /**
     * Logs a "more" feature event with action action_app_rate and macros for both platforms and
     * send_nothing set to "1"; errors are swallowed.
     */
    private void trackAppRate() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(getString(R.string.tag_analytics_feature_name), getString(R.string.tag_analytics_more));
            jsonObject.put(getString(R.string.tag_analytics_action), getString(R.string.action_app_rate));

            LinkedHashMap<String, Object> macroValueMap = new LinkedHashMap<String, Object>();
            macroValueMap.put(getString(R.string.tag_analytics_macro_ecom_platform), getString(R.string.tag_analytics_macro_value_ecom_platform));
            macroValueMap.put(getString(R.string.tag_analytics_macro_send_nothing), String.valueOf(1));
            macroValueMap.put(getString(R.string.tag_analytics_macro_platform), getString(R.string.tag_analytics_macro_value_platform));

            analyticsTracker.trackEvent(macroValueMap, jsonObject);
        } catch (Exception ex) {

        }
    }

    /**
     * Same event shape as trackAppRate, with the app-shared action.
     */
    private void trackAppShared() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(getString(R.string.tag_analytics_feature_name), getString(R.string.tag_analytics_more));
            jsonObject.put(getString(R.string.tag_analytics_action), getString(R.string.action_app_shared));

            LinkedHashMap<String, Object> macroValueMap = new LinkedHashMap<String, Object>();
            macroValueMap.put(getString(R.string.tag_analytics_macro_send_nothing), String.valueOf(1));
            macroValueMap.put(getString(R.string.tag_analytics_macro_ecom_platform), getString(R.string.tag_analytics_macro_value_ecom_platform));
            macroValueMap.put(getString(R.string.tag_analytics_macro_platform), getString(R.string.tag_analytics_macro_value_platform));

            analyticsTracker.trackEvent(macroValueMap, jsonObject);
        } catch (Exception ex) {

        }
    }

    /**
     * Opens the store page built from play_store_base_url plus the package name, saves isAppRate
     * as true in the package preferences and logs the rating event.
     */
    private void rateApp(){
        Intent marketFeedback = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_base_url)+getPackageName()));
        startActivity(marketFeedback);
        overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
        SharedPreferences sPreferences = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);

        try {

            SharedPreferences.Editor editor = sPreferences.edit();
            editor.putBoolean("isAppRate", true);
            editor.commit();
            trackAppRate();

        }catch (Exception ex){

        }
    }

    private void shareCurrentPage() {
        try {

            String deepLinkUrl = "";
            String url = "";
            if(selectedTab == homeTab) {
                url = mainWebView.getUrl();
            } else if(selectedTab == wishlistTab) {
                url = wishlistWebView.getUrl();
            } else if(selectedTab == searchTab) {
                url = searchWebView.getUrl();
            } else if(selectedTab == cartTab) {
                url = cartWebView.getUrl();
            }


            if(!TextUtils.isEmpty(url)) {

                URL actualUrl = new URL(url);
                deepLinkUrl = "http://" + getString(R.string.deeplink_url) + actualUrl.getPath();

                // product_share_message is filled with the app name and an empty second argument,
                // and the deep-link URL is added after it.
                String productDescription = String.format(getString(R.string.product_share_message), getString(R.string.app_name), "");
                String productDetail = productDescription + deepLinkUrl;
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_message1) + " \n " + productDetail);
                startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        }catch (Exception ex){

        }
    }

}
