/*
 * Writes debug-level log lines, adding "yep" to the end of each tag.
 */
package ecommerce_73.android.testing.analytics;

import android.util.Log;

public class DebugLog {
    public static void debug(String tag, String message) {
        Log.d(tag + "yep", message);
    }
}
