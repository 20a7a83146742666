/*
 * Gives every test a started application and a running StubServer through startApp, then helpers
 * that launch the main activity and drive the main looper against wall-clock time.
 */
package ecommerce_73.android.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import ecommerce_73.android.testing.analytics.AnalyticsTracker;
import ecommerce_73.android.testing.analytics.AppConfigManager;
import ecommerce_73.android.testing.analytics.ServiceController;
import ecommerce_73.android.testing.network.ConnectivityChecker;
import ecommerce_73.android.testing.network.HttpRequestClient;
import ecommerce_73.android.testing.resources.R;
import ecommerce_73.android.testing.service.ShopifyService;
import ecommerce_73.android.testing.stubs.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts each test as the device starts the app: a fresh application, ShopifyService's real binder
 * behind bindService, the app's singletons cleared, since the test JVM outlives one app, and the
 * server stand-in running (a refused connection makes AsyncHttpClient retry, and its sleeps move
 * Robolectric's clock).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The Robolectric application of the running test, set at the start of startApp and read by
     * every helper.
     */
    protected Application app;
    /**
     * Replaced by restartServer and stopped after each test.
     */
    protected StubServer server;

    @Before
    public void startApp() throws Exception {
        // Each of these classes keeps its singleton in a static field named instance; nulling them
        // keeps an object built in an earlier test against another application out of this one,
        // and a missing field makes getDeclaredField throw and fail setup.
        for (Class<?> type : new Class<?>[]{AppConfigManager.class, ServiceController.class,
                HttpRequestClient.class, ConnectivityChecker.class, AnalyticsTracker.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field cleverTap = AnalyticsTracker.class.getDeclaredField("cleverTapInstance");
        cleverTap.setAccessible(true);
        cleverTap.set(null, null);

        app = RuntimeEnvironment.getApplication();
        // as on a device: unbindService does not call onServiceDisconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // The service is created first so its onBind binder can be registered; a bindService for
        // ShopifyService then connects to that binder.
        ShopifyService service = Robolectric.buildService(ShopifyService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ShopifyService.class),
                service.onBind(new Intent(app, ShopifyService.class)));
        startServer();
    }

    @After
    public void stopServer() {
        // Runs after every test, failed ones included, so each test starts with its own server.
        server.stop();
    }

    private void startServer() throws Exception {
        server = StubServer.forApp(app.getString(R.string.app_id), app.getString(R.string.app_api_key),
                app.getString(R.string.app_token)).start();
    }

    /** The device has Google Play services. */
    protected void installPlayServices() {
        // Installing a package under this name is what makes Play services count as present.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
    }

    protected ActivityController<MainMenuThree> launch(Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible before
        // the controller is returned.
        return Robolectric.buildActivity(MainMenuThree.class, intent).setup();
    }

    protected ActivityController<MainMenuThree> launch() {
        return launch(new Intent(app, MainMenuThree.class));
    }

    /** Runs the main looper, and lets background threads work, until the condition holds. */
    protected void runUntil(BooleanSupplier condition) {
        // The 20-second limit is wall time, since background threads run in real time while the
        // looper's clock is simulated.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            // Each round moves Robolectric's clock by 20 ms, running main-thread work that became
            // due, then sleeps 20 ms of real time so background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for half a second, so that answers in flight arrive. */
    protected void settle() {
        // Half a second of wall time gives the loop in runUntil about 25 rounds.
        long end = System.currentTimeMillis() + 500;
        runUntil(() -> System.currentTimeMillis() > end);
    }

    /** Serves other data or credentials than the app's own. */
    protected void restartServer(StubServer other) throws Exception {
        // The old server stops before the new one starts.
        server.stop();
        server = other.start();
    }

    protected String string(int id) {
        return app.getString(id);
    }
}
