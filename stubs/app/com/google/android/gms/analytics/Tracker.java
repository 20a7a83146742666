// Stand-in for Google Analytics' Tracker: send logs the hit under its tracking id.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        // Nothing reaches Google Analytics here, unlike the real Tracker, which queues hits for
        // dispatch.
        Log.i("GoogleAnalytics", "hit " + trackingId + " " + hit);
    }
}
