/*
 * Stand-in for Google Analytics, which no registry here serves (see README): hits are written to
 * the log instead of being sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        // New each call; the real instance is shared.
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
