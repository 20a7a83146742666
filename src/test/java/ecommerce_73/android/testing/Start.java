/*
 * Runs one long session of MainMenuThree with no assertions and turns each checkpoint into a
 * console dump and an image file, so a person reads the output. A single ActivityController
 * variable is reused across both launches. The previous activity is paused, stopped and destroyed
 * before the next launch, so two activities are never alive together. Every checkpoint goes
 * through show, which idles the main looper, walks the visible view tree and renders the decor
 * view with draw. The request log and registered devices of the server from AppTestBase are
 * printed after each launch.
 */
package ecommerce_73.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import ecommerce_73.android.testing.resources.R;
import ecommerce_73.android.testing.stubs.StubServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the host. It starts the server stand-in (AppTestBase), gives the device Play
 * services, lets bindService reach ShopifyService's real binder (AppTestBase), launches
 * MainMenuThree twice (a first start, then one with the stored base URL, whose home page it lets
 * finish loading), runs its looper, prints what the screen shows and writes a PNG of it; then taps
 * the More tab, and opens the drawer as a page's script does. Run: mvn -q test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Installed before either launch, so both runs start from the same device state.
        installPlayServices();

        ActivityController<MainMenuThree> controller = null;
        // Run 1 is the first start and run 2 a relaunch. Only run 2 forces the home page to
        // finish.
        for (int run = 1; run <= 2; run++) {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            controller = launch();
            // A fixed twelve rounds of settle rather than a wait on a condition, so work that
            // takes longer is captured half done.
            for (int i = 0; i < 12; i++) {
                settle();
            }
            if (run == 2) {
                // Robolectric's web views load nothing: the host ends the home page's load
                WebView home = controller.get().findViewById(R.id.webview_1_webview);
                // Passing the URL the activity itself last asked for means the client reacts to
                // that page and not to one the test invents.
                shadowOf(home).getWebViewClient().onPageFinished(home, shadowOf(home).getLastLoadedUrl());
                settle();
            }
            show(controller.get(), "start-" + run);
            System.out.println("== the server stand-in received");
            for (StubServer.Request request : server.requests) {
                System.out.println(request.method + " " + request.path + " " + request.query);
            }
            System.out.println("registered devices: " + server.registeredDevices);
        }

        // After the loop, controller still holds run 2's activity, the one left alive.
        MainMenuThree activity = controller.get();
        activity.findViewById(R.id.info_imageButton).performClick();
        show(activity, "start-more");

        // Back leaves the More screen before the drawer is opened.
        activity.onBackPressed();
        WebView home = activity.findViewById(R.id.webview_1_webview);
        ((MainMenuThree.JsBridge) shadowOf(home).getJavascriptInterface("AndroidBridge")).toggleNaviagtionBar();
        // Thirty steps of 16 ms, about 480 ms in all. Each step is preceded by a full draw, so
        // whatever advances during drawing moves with the clock.
        for (int frame = 0; frame < 30; frame++) {
            draw(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        show(activity, "start-drawer");
    }

    /**
     * Draws the decor view at its laid-out size into an ARGB_8888 bitmap. The window must already
     * have a size, since createBitmap throws on a zero width or height.
     */
    private static Bitmap draw(MainMenuThree activity) {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void show(MainMenuThree activity, String name) throws Exception {
        // 50 ms of idle lets posted work run before the snapshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        System.out.println("== " + name + ": what MainMenuThree shows");
        print(activity.getWindow().getDecorView(), "");
        // The file goes under target/, which must exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/" + name + ".png");
    }

    /**
     * Depth-first dump, two more spaces of indent per level. A view that is not VISIBLE is skipped
     * with its whole subtree. A view with an id adds its resource entry name, a TextView its
     * nonempty text, and a WebView the last URL it was asked to load.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof WebView) {
            line += " loaded " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
