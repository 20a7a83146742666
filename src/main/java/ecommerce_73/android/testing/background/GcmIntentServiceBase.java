/*
 * Base IntentService that runs on its worker thread after the wakeful receiver starts it. It
 * accepts only plain GCM message intents that have extras, copies known extras into a JSONObject
 * and passes it to the subclass with the call and share strings. The "notification" preference
 * gates the whole hand-off. After a normal return it releases the receiver's wake lock.
 */
package ecommerce_73.android.testing.background;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONObject;

public abstract class GcmIntentServiceBase extends IntentService {
	private SharedPreferences preferences;

	public GcmIntentServiceBase() {
		// Names the worker thread used for onHandleIntent.
		super("GcmIntentService");
	}

	protected abstract void onGcmMessage(JSONObject json, String call,
			String share);

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();

		GoogleCloudMessaging gcm = GoogleCloudMessaging
				.getInstance(this);

		this.preferences = this.getSharedPreferences(this.getPackageName(),
				Context.MODE_PRIVATE);

		String messageType = gcm.getMessageType(intent);

		// Only MESSAGE_TYPE_MESSAGE with non-empty extras gets through.
		if (!extras.isEmpty()
				&& !GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)
				&& !GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)
				&& (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))) {
			// With notifications turned off, nothing reaches onGcmMessage. The wake lock is still
			// released below.
			if (this.preferences.getBoolean("notification", true)) {
				JSONObject json = new JSONObject();

				try {
					if (extras.containsKey("notification_id")) {
						json.put("notification_id",
								extras.getString("notification_id"));
					}
					if (extras.containsKey("feature_id")) {
						json.put("feature_id",
								extras.getString("feature_id"));
					}
					if (extras.containsKey("app_feature_id")) {
						json.put("app_feature_id",
								extras.getString("app_feature_id"));
					}

					if (extras.containsKey("menu_position")) {
						json.put("menu_position",
								extras.getString("menu_position"));
					}

					if (extras.containsKey("trigger_id")) {
						json.put("trigger_id",
								extras.getString("trigger_id"));
					}

					// The app name is the fallback title. "title" wins over "nt", so an intent
					// with only nt="Sale" gets the title "Sale".
					String title = this.getResources().getString(
							ecommerce_73.android.testing.resources.R.string.app_name);
					if (extras.containsKey("title")) {
						title = extras.getString("title");
					} else if (extras.containsKey("nt")) {
						title = extras.getString("nt");
					}

					json.put("title", title);

					// Without either key, the JSON has no message entry.
					if (extras.containsKey("message")) {
						json.put("message",
								extras.getString("message"));
					} else if (extras.containsKey("nm")) {
						json.put("message",
								extras.getString("nm"));
					}
				} catch (Exception e) {
				}

				// Missing share or call extras reach the subclass as "".
				String share = "";

				if (extras.containsKey("share")) {
					share = extras.getString("share");
				}

				String call = "";

				if (extras.containsKey("call")) {
					call = extras.getString("call");
				}

				onGcmMessage(json, call, share);
			}
		}

		// Releases the wake lock that startWakefulService acquired. It is reached on every path
		// that does not throw.
		GCMBroadcastReceiver.completeWakefulIntent(intent);

	}
}
