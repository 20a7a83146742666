package ecommerce_73.android.testing.background;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

	/**
	 * Gets the class name of the intent service that will handle GCM messages.
	 */
	static final String getServiceClassName(Context context) {
		// Derived from the package name, so the service class must sit in that package's
		// background subpackage.
		return context.getPackageName() + ".background.GCMIntentService";
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Explicitly specify the service intended to handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(),
				getServiceClassName(context));
		intent.setComponent(comp);
		// The wake lock taken here is held until the service calls completeWakefulIntent.
		startWakefulService(context, intent);
		setResultCode(Activity.RESULT_OK);
	}
}
