// Stand-in for the CleverTap SDK: holds the credentials the app sets, and logs the events and the
// push token the app hands it, properties as JSON. Nothing is sent.
package com.clevertap.android.sdk;

import android.content.Context;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CleverTapAPI {
    private static final String TAG = "CleverTap";
    private static String accountId;
    private static String accountToken;

    public final EventHandler event = new EventHandler();
    public final DataHandler data = new DataHandler();

    private CleverTapAPI() {
    }

    public static void changeCredentials(String accountId, String token) {
        CleverTapAPI.accountId = accountId;
        CleverTapAPI.accountToken = token;
    }

    public static CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (accountId == null || accountId.isEmpty() || accountToken == null || accountToken.isEmpty()) {
            throw new CleverTapMetaDataNotFoundException("no CleverTap account id or token");
        }
        // Each call builds a new object here, while the CleverTap SDK returns one shared default
        // instance.
        return new CleverTapAPI();
    }

    public class EventHandler {
        public void push(String eventName) {
            Log.i(TAG, "event " + eventName + " account " + accountId);
        }

        public void push(String eventName, Map<String, Object> properties) {
            Log.i(TAG, "event " + eventName + " " + new JSONObject(properties) + " account " + accountId);
        }

        public void push(String eventName, Map<String, Object> details, ArrayList<HashMap<String, Object>> items) {
            Log.i(TAG, "event " + eventName + " " + (details == null ? "{}" : new JSONObject(details)) + " items " + new JSONArray(items) + " account " + accountId);
        }
    }

    public class DataHandler {
        public void pushGcmRegistrationId(String token, boolean register) {
            Log.i(TAG, "push token " + token + " register " + register + " account " + accountId);
        }
    }
}
