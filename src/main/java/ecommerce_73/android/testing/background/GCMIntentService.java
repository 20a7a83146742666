/*
 * Turns each GCM payload that the base class passes in into a status-bar notification. Tapping the
 * notification opens MainMenuThree with the whole JSON as an extra. The "notification" and
 * "notificationSound" preferences decide whether it is shown and whether it plays the default
 * sound. The notification id comes from the payload's notification_id when that parses as an int,
 * and otherwise from a counter kept in preferences. Any failure is swallowed silently.
 */
package ecommerce_73.android.testing.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import ecommerce_73.android.testing.MainMenuThree;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows incoming GCM messages as notifications.
 */
public class GCMIntentService extends GcmIntentServiceBase {
	private SharedPreferences preferences;

	private NotificationManager notificationManager; // Used to notify the user
														// in the notification
														// bar

	private Map<String, String> cache = new HashMap<String, String>();

	/**
	 * Reads a counter that starts at 0, stores the next value and returns the old one: 0 first,
	 * then 1. It runs for every shown notification, even when a payload id later replaces its
	 * result.
	 */
	public int nextNotificationId() {
		SharedPreferences prefs = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE);
		int id = prefs.getInt("NOTIFICATION_ID", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("NOTIFICATION_ID", id + 1);
		editor.commit();
		return id;
	}

	/**
	 * This is the main method for push notification processing
	 * 
	 * @param json
	 *            The data of a push notification
	 * @param call
	 *            The "call" extra of the message
	 * @param share
	 *            The "share" extra of the message
	 */
	@Override
	protected void onGcmMessage(JSONObject json, String call, String share) {

		String title = "";
		String notId = "";
		String mess = "";

		// If any lookup throws, the fields after it keep "", so the notification can show an empty
		// title or message.
		try {

			if (json.has("app_feature_id")) {
				json.getString("app_feature_id");
			}
			if (json.has("notification_id")) {

				notId = json.getString("notification_id");
			}
			if (json.has("message")) {
				mess = json.getString("message");
			}
			if (json.has("trigger_id")) {
				json.getString("trigger_id");
			}
			if (json.has("title")) {
				title = json.getString("title");
			}
			if (json.has("feature_id")) {
				json.getString("feature_id");
			}
		} catch (Exception e) {

		}
		this.preferences = this.getSharedPreferences(this.getPackageName(),
				Context.MODE_PRIVATE);

		// A missing preference counts as enabled.
		boolean notificationEnabled = this.preferences.getBoolean(
				"notification", true);

		try {
			if (notificationEnabled) {

				Intent notificationIntent = new Intent(this,
						MainMenuThree.class);
				notificationIntent.putExtra("json", json.toString());
				// With CLEAR_TOP and SINGLE_TOP, an open MainMenuThree is brought forward instead
				// of stacking a copy. NEW_TASK is needed because a service starts the activity.
				notificationIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// The request code is the low 28 bits of the clock, so it is never negative and
				// rarely repeats. Distinct codes keep each PendingIntent's json extra separate,
				// and ONE_SHOT lets each be used once.
				PendingIntent intent = PendingIntent
						.getActivity(
								this,
								(int) (System.currentTimeMillis() & 0xfffffffL),
								notificationIntent, PendingIntent.FLAG_ONE_SHOT);

				// Both branches build the same notification, and only this branch adds the
				// BigTextStyle part carrying the message.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					NotificationCompat.Builder builder = new NotificationCompat.Builder(
							this)
							.setSmallIcon(ecommerce_73.android.testing.resources.R.drawable.push_notification_icon)
							.setLargeIcon(BitmapFactory
									.decodeResource(
											this.getResources(),
											ecommerce_73.android.testing.resources.R.drawable.ic_launcher))
							.setContentTitle(title).setContentText(mess).setAutoCancel(true)

							.setStyle(new NotificationCompat.BigTextStyle().bigText(mess));

					builder.setContentIntent(intent);

					Notification notification = builder.build();

					notification.flags |= Notification.FLAG_AUTO_CANCEL;

					// Posting again under the same id updates the notification without sounding or
					// vibrating again.
					notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

					// Sound defaults to on when the preference was never set.
					if (this.preferences.getBoolean(
							"notificationSound", true)) {

						notification.defaults |= Notification.DEFAULT_SOUND;
					}

					int messageId = nextNotificationId();

					// For example, notId "42" gives id 42, while "abc" fails to parse and keeps
					// the counter value.
					if (!TextUtils.isEmpty(notId)) {
						try {
							messageId = Integer.parseInt(notId);
						} catch (Exception e) {
						}
					}

					// A repeated id replaces the notification already shown with that id.
					notificationManager.notify(messageId, notification);
				} else {
					NotificationCompat.Builder builder = new NotificationCompat.Builder(
							this)
							.setSmallIcon(ecommerce_73.android.testing.resources.R.drawable.push_notification_icon)
							.setLargeIcon(BitmapFactory
									.decodeResource(
											this.getResources(),
											ecommerce_73.android.testing.resources.R.drawable.ic_launcher))
							.setContentTitle(title).setContentText(mess).setAutoCancel(true).setContentIntent(intent);

					Notification notification = builder.build();

					notification.flags |= Notification.FLAG_AUTO_CANCEL;

					notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

					if (this.preferences.getBoolean(
							"notificationSound", true)) {

						notification.defaults |= Notification.DEFAULT_SOUND;
					}

					int messageId = nextNotificationId();

					if (!TextUtils.isEmpty(notId)) {
						try {

							messageId = Integer.parseInt(notId);
						} catch (Exception e) {
						}
					}

					notificationManager.notify(messageId, notification);

				}
			}

		} catch (Exception e) {

		}
	}

}
