/*
 * Stand-in for Google Analytics, which no registry here serves (see README): hits are written to
 * the log instead of being sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", trackingId + " " + hit);
    }
}
