/*
 * Builds one analytics tracker at application start and keeps it in a static field that other code
 * reads. onCreate must run before getDefaultTracker, because the method reads sAnalytics, which
 * only onCreate sets.
 */
package all.messenger.video;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Creates the analytics tracker when the app starts, so that ActivitySwitchHelper.trackEvent
 * sends its events through it.
 */
public class AnalyticsApplication extends Application {
    // Placeholder property id; the analytics stand-in in stubs/ only logs it.
    private static final String TRACKING_ID = "UA-00000000-0";
    private static GoogleAnalytics sAnalytics;
    public static Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        sAnalytics = GoogleAnalytics.getInstance(this);
        // Called here so mTracker is set before any screen sends an event.
        getDefaultTracker();
    }

    /**
     * The tracker is created once and shared.
     */
    public static synchronized Tracker getDefaultTracker() {
        // Clearing mTracker lets the next call build a new one; the tests do this to restore it.
        if (mTracker == null) {
            mTracker = sAnalytics.newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
