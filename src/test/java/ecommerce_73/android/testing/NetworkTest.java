/*
 * Each test seeds preferences or the server's data, launches the main activity or calls a network
 * class directly, and waits with runUntil for the request or stored value that the start produces.
 * The checks read both sides: what StubServer recorded, such as requests with their headers and
 * query, registered devices and error reports, and what the app wrote to its preferences and to
 * AppState's static fields. Static AppState fields are cleared before the launch that fills them,
 * since they keep their values between tests.
 */
package ecommerce_73.android.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ecommerce_73.android.testing.analytics.AppConfigManager;
import ecommerce_73.android.testing.background.AppState;
import ecommerce_73.android.testing.net.ErrorReporter;
import ecommerce_73.android.testing.resources.R;
import ecommerce_73.android.testing.service.PagesResponseHandler;
import ecommerce_73.android.testing.stubs.StubServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Base URL and device registration, init, store pages and error reports from the app's start,
 * against the server stand-in.
 */
public class NetworkTest extends AppTestBase {

    private SharedPreferences baseUrlPrefs() {
        // The preferences file where the app keeps the base URL under base_url.
        return app.getSharedPreferences("BaseUrlPreference", 0);
    }

    private SharedPreferences appPrefs() {
        // The app's default preferences file, named after its package, holding pages, policies and
        // client details.
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    private AppConfigManager deviceStore() {
        return AppConfigManager.getInstance(app);
    }

    @Test
    public void firstStartStoresTheBaseUrlAndRegistersAKnownDevice() throws Exception {
        // A reg id and a MAC saved before launch give the start a device to register.
        deviceStore().saveRegId("token-1");
        deviceStore().saveMacAddress("mac-9");

        launch();
        // Waits for both sides: the server holds the token and the app has marked it as sent.
        runUntil(() -> server.registeredDevices.containsKey("token-1") && deviceStore().isTokenSent());

        // No base URL was stored beforehand, so the start fetched it and saved the server's URL.
        assertEquals(server.baseUrl(), baseUrlPrefs().getString("base_url", ""));
        assertEquals("mac-9", server.registeredDevices.get("token-1"));
        StubServer.Request register = server.lastRequest(StubServer.BASE_PATH + "register-device");
        assertEquals("73", register.headers.get("app-id"));
        assertEquals(string(R.string.source_testing), register.headers.get("source"));
    }

    @Test
    public void aDeviceAlreadyRegisteredIsNotRegisteredAgain() throws Exception {
        deviceStore().saveRegId("token-1");
        deviceStore().saveMacAddress("mac-9");
        // The token is marked as sent and the base URL is stored, so the start has no reason to
        // register again.
        deviceStore().saveTokenSent(true);
        baseUrlPrefs().edit().putString("base_url", server.baseUrl()).commit();

        launch();
        // Waits until the start has asked for the base URL and stored the client details, then
        // settles so a late register request would still be recorded.
        runUntil(() -> server.lastRequest("/getBaseUrl.php") != null
                && !appPrefs().getString(string(R.string.review_client_details), "").isEmpty());
        settle();

        assertNull(server.lastRequest(StubServer.BASE_PATH + "register-device"));
    }

    @Test
    public void initAppliesTheServersConfig() throws Exception {
        baseUrlPrefs().edit().putString("base_url", server.baseUrl()).commit();
        deviceStore().saveRegId("token-7");
        // Clearing the static platform lets the wait tell this launch's init apart from one left
        // by an earlier test.
        AppState.platform = "";

        MainMenuThree activity = launch().get();
        runUntil(() -> "shopify".equals(AppState.platform));

        StubServer.Request init = server.lastRequest(StubServer.BASE_PATH + "init");
        assertEquals("token-7", init.query.get("device_token"));
        // No MAC was saved, so init sends an empty mac_id.
        assertEquals("", init.query.get("mac_id"));
        assertEquals(string(R.string.api_key), init.headers.get("api-key"));
        assertEquals("73", init.headers.get("app-id"));
        assertEquals(string(R.string.code_version), init.headers.get("code-version"));
        assertEquals("20", init.headers.get("version-no"));
        assertEquals("ANDROID", init.headers.get("platform"));

        // The MAC id comes from the init answer and is saved in the device store.
        assertEquals("mac-1", deviceStore().getMacAddress());
        assertEquals("Northwind Outfitters", AppState.appName);
        assertEquals("nw-client", AppState.clientId);
        assertEquals("1,234.56", AppState.currencySeparator);
        assertTrue(AppState.deepLink);
        // The tab URLs for tabs 0 and 3 come from the init answer.
        assertEquals("https://shop.example/collections/frontpage", activity.getWebUrlForTab(0));
        assertEquals("https://shop.example/cart?view=app", activity.getWebUrlForTab(3));
        // the device now has a mac id from init, so it registers
        runUntil(() -> "mac-1".equals(server.registeredDevices.get("token-7")));
    }

    @Test
    public void initForAnUnknownAccountFallsBackToTheOfflineConfig() throws Exception {
        // A fresh data directory whose init.json holds an error answer, served together with the
        // usual pages file and credentials.
        Path data = Files.createTempDirectory("stub");
        Files.writeString(data.resolve("init.json"), "{\"error\":1,\"status\":404,\"message\":\"Account not found\"}");
        restartServer(new StubServer("73", data.resolve("init.json"), Path.of("stubs/server/data/pages.json"),
                string(R.string.app_api_key), string(R.string.app_token)));
        baseUrlPrefs().edit().putString("base_url", server.baseUrl()).commit();
        AppState.appName = "";

        MainMenuThree activity = launch().get();
        runUntil(() -> "Northwind".equals(AppState.appName));

        // On the error the app stores the init_response string resource as its client details and
        // applies it, which is where the app name and tab 2's URL come from.
        assertEquals(string(R.string.init_response), appPrefs().getString(string(R.string.review_client_details), ""));
        assertEquals("https://shop.example/search", activity.getWebUrlForTab(2));
    }

    @Test
    public void storePagesAreSavedAndListedInTheDrawerAndMoreTab() throws Exception {

        MainMenuThree activity = launch().get();
        // pages is written only after the store has answered.
        runUntil(() -> !appPrefs().getString("pages", "").isEmpty());

        StubServer.Request request = server.lastRequest("/admin/pages.json");
        assertEquals("Basic bm9ydGh3aW5kLXN0b3JlLWtleTpub3J0aHdpbmQtc3RvcmUtdG9rZW4=", request.headers.get("authorization"));
        JSONArray pages = new JSONArray(appPrefs().getString("pages", ""));
        // Two store pages plus a My Account entry appended last, every URL ending in
        // ?view=pa.ma.pd.
        assertEquals(3, pages.length());
        assertEquals("https://shop.example/pages/about?view=pa.ma.pd", pages.getJSONObject(0).getString("url"));
        assertEquals("https://shop.example/pages/shipping?view=pa.ma.pd", pages.getJSONObject(1).getString("url"));
        JSONObject account = pages.getJSONObject(2);
        assertEquals("My Account", account.getString("title"));
        assertEquals("https://shop.example/account?view=pa.ma.pd", account.getString("url"));

        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        // Header, three fixed actions and three pages: 1 + 3 + 3 = 7 rows, which appear only after
        // the pages arrive.
        runUntil(() -> drawer.getAdapter().getItemCount() == 1 + 3 + 3);

        // The info button opens the More tab, which lists the three saved pages.
        activity.findViewById(R.id.info_imageButton).performClick();
        LinearLayout info = activity.findViewById(R.id.more_info_LinearLayout);
        assertEquals(3, info.getChildCount());
        assertEquals("About us", ((TextView) info.getChildAt(0).findViewById(R.id.more_list_item_TextView)).getText().toString());
    }

    @Test
    public void pagesAreNotSavedWhenTheStoreRefusesTheCredentials() throws Exception {
        // The server now expects credentials other than the ones the app sends.
        restartServer(new StubServer("73", Path.of("stubs/server/data/init.json"), Path.of("stubs/server/data/pages.json"),
                "someone", "else"));

        launch();
        runUntil(() -> server.lastRequest("/admin/pages.json") != null);
        settle();

        // A refused request leaves pages unset.
        assertEquals("", appPrefs().getString("pages", ""));

        List<Boolean> replies = new ArrayList<>();
        // A handler built directly with a Messenger whose replies land in the list; REQUEST_STATUS
        // is read with a default of true, so only an explicit false reply counts as a reported
        // failure.
        new PagesResponseHandler(new Messenger(new Handler(Looper.getMainLooper(),
                msg -> replies.add(msg.getData().getBoolean("REQUEST_STATUS", true)))), app).requestPages();
        runUntil(() -> !replies.isEmpty());
        assertEquals("the failure is replied", List.of(false), replies);
    }

    @Test
    public void errorReportIsPostedToTheBaseUrl() throws Exception {
        baseUrlPrefs().edit().putString("base_url", server.baseUrl()).commit();

        new ErrorReporter(app, new IllegalStateException("broken tab"), "73", "key-1", "MainMenuThree").execute();
        runUntil(() -> !server.reports.isEmpty());

        // The body arrives form-encoded, so it is decoded before looking for the exception, the
        // device sections and the layout id.
        String report = java.net.URLDecoder.decode(server.reports.get(0), "UTF-8");
        assertTrue(report, report.contains("IllegalStateException: broken tab"));
        assertTrue(report, report.contains("DEVICE INFORMATION"));
        assertTrue(report, report.contains("FIRMWARE"));
        assertTrue(report, report.contains("layout_id=MainMenuThree"));
        StubServer.Request post = server.lastRequest(StubServer.BASE_PATH + "exception");
        assertEquals("key-1", post.headers.get("api-key"));
        assertEquals("73", post.headers.get("app-id"));
        assertEquals("ANDROID", post.headers.get("platform"));
    }

    @Test
    public void errorReportIsNotSentWithoutABaseUrl() throws Exception {

        // No base URL is stored in this test, so the reporter has nowhere to post.
        new ErrorReporter(app, new IllegalStateException("broken tab"), "73", "key-1", "MainMenuThree").execute();
        // Settling gives any report in flight time to reach the server before the checks.
        settle();

        assertTrue(server.reports.isEmpty());
        assertFalse(server.requests.stream().anyMatch(r -> r.path.endsWith("exception")));
    }
}
