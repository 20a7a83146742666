package ecommerce_73.android.testing.analytics;

import android.util.Log;

public class DebugLog {
    public static void debug(String class_id, String id) {
        // Appends "yep" to the tag, so tag "Cart" logs as "Cartyep".
        Log.d(class_id + "yep", id);
    }
}
