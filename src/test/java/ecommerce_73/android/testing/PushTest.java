/*
 * Covers push registration, which depends on whether a Play services package is installed, and the
 * handling of push messages. Messages go through deliver(), which replays the platform's path: a
 * RECEIVE broadcast to the app's receiver, the GCMIntentService start that the receiver asks for,
 * and that service handling the intent. Notifications are then read back from the shadowed
 * NotificationManager by id.
 */
package ecommerce_73.android.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import ecommerce_73.android.testing.analytics.AppConfigManager;
import ecommerce_73.android.testing.background.GCMIntentService;
import ecommerce_73.android.testing.resources.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Push registration and push notifications. */
public class PushTest extends AppTestBase {

    private SharedPreferences gcmPrefs() {
        // The GCM preferences file, holding regId and the appVersion it was saved with.
        return app.getSharedPreferences("GCM", 0);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers the message as GCM does: a broadcast to the receiver, which starts the service it names. */
    private void deliver(Intent message) {
        // Setting the package limits the broadcast to this app's receivers.
        app.sendBroadcast(message.setPackage(app.getPackageName()));
        // Idling the main looper runs the receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Robolectric only records started services, so the test checks which one was started,
        // then builds it and runs its handleIntent itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
    }

    private Intent message() {
        return new Intent("com.google.android.c2dm.intent.RECEIVE");
    }

    @Test
    public void withPlayServicesTheAppRegistersAndSavesTheIdWithItsVersion() {
        // Play services must be present for registration to happen.
        installPlayServices();

        launch();
        runUntil(() -> !gcmPrefs().getString("regId", "").isEmpty());

        String regId = gcmPrefs().getString("regId", "");
        // The new id starts with the gcm_id resource and a colon; it is stored with the current
        // version code and handed to both the device store and CleverTap.
        assertTrue(regId.startsWith(string(R.string.gcm_id) + ":"));
        assertEquals(AppConfigManager.getInstance(app).getVersionCode(), gcmPrefs().getInt("appVersion", -1));
        assertEquals(regId, AppConfigManager.getInstance(app).getRegId());
        runUntil(() -> ShadowLog.getLogsForTag("CleverTap").stream().anyMatch(l -> l.msg.startsWith("push token " + regId + " register true")));
    }

    @Test
    public void withoutPlayServicesNothingRegistersAndAnIdOfAnotherVersionIsDropped() {
        // An id saved under version 99 belongs to another version, so getRegId returns an empty
        // string for it.
        gcmPrefs().edit().putString("regId", "old-id").putInt("appVersion", 99).commit();
        assertEquals("", AppConfigManager.getInstance(app).getRegId());

        // Without Play services the start leaves the stored id untouched.
        launch();
        settle();
        assertEquals("old-id", gcmPrefs().getString("regId", ""));

        // Once Play services exist, a second launch replaces the old id with a new registration.
        installPlayServices();
        launch();
        runUntil(() -> !gcmPrefs().getString("regId", "").equals("old-id"));
        assertNotEquals("", AppConfigManager.getInstance(app).getRegId());
    }

    @Test
    public void aMessageShowsANotificationThatOpensTheFeaturesTab() {
        // nt and nm become the title and text, notification_id 42 the notification id, and
        // app_feature_id 3 the tab opened on tap, which is the search tab.
        deliver(message().putExtra("nt", "Sale").putExtra("nm", "Boots 20% off")
                .putExtra("notification_id", "42").putExtra("app_feature_id", "3"));

        Notification notification = shadowOf(notifications()).getNotification(42);
        assertNotNull(notification);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Boots 20% off", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.defaults & Notification.DEFAULT_SOUND) != 0);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // The content PendingIntent's saved intent targets the main activity, so launching it
        // follows the tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainMenuThree.class.getName(), tap.getComponent().getClassName());
        MainMenuThree activity = launch(tap).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSelectorSearch).getVisibility());
        // After switching to home, back returns to the search tab and then to home, so the tabs
        // visited are kept as a history.
        activity.findViewById(R.id.homeImageButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSelectorHome).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSelectorSearch).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSelectorHome).getVisibility());
    }

    @Test
    public void titleIdSoundAndOnOffFollowTheMessageAndThePreferences() {
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        // Sound turned off in the app's preferences removes DEFAULT_SOUND.
        prefs.edit().putBoolean("notificationSound", false).commit();
        // Without a title the app name is used; the non-numeric id "soon" and a missing id end up
        // as notifications 0 and 1.
        deliver(message().putExtra("message", "New arrivals").putExtra("notification_id", "soon"));
        deliver(message().putExtra("title", "Back in stock").putExtra("message", "Trail boots"));

        Notification first = shadowOf(notifications()).getNotification(0);
        assertEquals(string(R.string.app_name), first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New arrivals", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0, first.defaults & Notification.DEFAULT_SOUND);
        assertEquals("Back in stock", shadowOf(notifications()).getNotification(1).extras.getString(Notification.EXTRA_TITLE));

        // send_error and deleted_messages types show nothing, and once notification is false a
        // normal message is dropped too, so only the first two notifications remain.
        deliver(message().putExtra("message_type", "send_error").putExtra("message", "x"));
        deliver(message().putExtra("message_type", "deleted_messages").putExtra("message", "x"));
        prefs.edit().putBoolean("notification", false).commit();
        deliver(message().putExtra("message", "Muted"));
        assertEquals(2, shadowOf(notifications()).size());
    }
}
