/*
 * Launches the main activity once and checks what a start produces: web debugging left off, a
 * CleverTap instance, the splash progress messages in order, the status bar color, a bound
 * service, the home tab selected and loaded, and a drawer holding only its fixed rows.
 */
package ecommerce_73.android.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import ecommerce_73.android.testing.analytics.AnalyticsTracker;
import ecommerce_73.android.testing.resources.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

public class AppStartTest extends AppTestBase {

    /** Records whether web contents debugging was turned on. */
    @Implements(WebView.class)
    public static class DebuggingShadow extends ShadowWebView {
        /**
         * Static, so it keeps its value across tests; the test clears it before launching so only
         * this launch can set it.
         */
        static boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggingShadow.class)
    public void startShowsSplashBottomBarAndLoadsTheHomeTab() {
        DebuggingShadow.debugging = false;
        MainMenuThree activity = launch().get();
        assertFalse("a build that is not debuggable keeps web debugging off", DebuggingShadow.debugging);

        assertNotNull(AnalyticsTracker.getCleverTapInstance(app));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_menu_splash_view).getVisibility());
        TextView progress = activity.findViewById(R.id.tvProgressText);
        List<String> messages = new ArrayList<>();
        // Advances the main looper one second at a time for eight seconds, recording the progress
        // text only when it differs from the last one recorded, so the list ends up with the
        // distinct messages in the order they appeared.
        for (int second = 0; second < 8; second++) {
            String text = progress.getText().toString();
            if (messages.isEmpty() || !messages.get(messages.size() - 1).equals(text)) {
                messages.add(text);
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(List.of(string(R.string.progress_msg_1), string(R.string.progress_msg_2), string(R.string.progress_msg_3)), messages);

        assertEquals(ContextCompat.getColor(activity, R.color.statusbar_color), activity.getWindow().getStatusBarColor());
        // A non-empty list means the activity bound a service while starting, here the
        // ShopifyService binder registered in AppTestBase.
        assertFalse(shadowOf(app).getBoundServiceConnections().isEmpty());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSelectorHome).getVisibility());
        WebView home = activity.findViewById(R.id.webview_1_webview);
        assertEquals(string(R.string.web_url), shadowOf(home).getLastLoadedUrl());
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        // One header row plus three fixed action rows; no pages are saved yet, so no page rows
        // follow.
        assertEquals(1 + 3, drawer.getAdapter().getItemCount());
    }
}
