// Stand-in for CleverTap's ActivityLifecycleCallback: register is logged, nothing is tracked.
package com.clevertap.android.sdk;

import android.app.Application;
import android.util.Log;

public class ActivityLifecycleCallback {
    public static void register(Application application) {
        Log.i("CleverTap", "lifecycle callbacks registered for " + application.getPackageName());
    }
}
