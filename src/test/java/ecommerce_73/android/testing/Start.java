package ecommerce_73.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import ecommerce_73.android.testing.stubs.StubServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the host. It starts the server stand-in, gives the device Play
 * services, lets bindService reach ShopifyService's real binder (AppTestBase), launches
 * MainMenuThree twice (a first start, then one with the stored base URL), runs its looper, prints
 * what the screen shows and writes a PNG of it. Run: mvn -q test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        startServer();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);

        for (int run = 1; run <= 2; run++) {
            ActivityController<MainMenuThree> controller = launch();
            for (int i = 0; i < 12; i++) {
                settle();
            }

            System.out.println("== start " + run + ": what MainMenuThree shows");
            print(controller.get().getWindow().getDecorView(), "");
            System.out.println("== the server stand-in received");
            for (StubServer.Request request : server.requests) {
                System.out.println(request.method + " " + request.path + " " + request.query);
            }
            System.out.println("registered devices: " + server.registeredDevices);

            View screen = controller.get().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-" + run + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to target/start-" + run + ".png");
            controller.pause().stop().destroy();
        }
    }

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
