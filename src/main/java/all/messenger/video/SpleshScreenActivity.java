/*
 * Shows a splash layout, starts the mobile ads library and loads an interstitial, then after
 * SPLASH_TIME_OUT moves to HomeScreenActivity. When the timer fires, showads shows the ad if it
 * has loaded, and the listener set then opens the home screen once the ad is closed. If the ad has
 * not loaded, the home screen opens at once. A stop followed by a resume restarts the full wait,
 * and onDestroy drops any pending timer.
 */
package all.messenger.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SpleshScreenActivity extends AppCompatActivity {

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 4000;
    /**
     * Static, so the interstitial object outlives this activity; after the ad is closed a fresh
     * load is started on it.
     */
    public static InterstitialAd mInterstitialAd;
    Handler handler;
    private boolean isNotification;
    /**
     * Set in onStop and never cleared, so each later resume restarts the timer.
     */
    boolean isStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh_screen);
        MobileAds.initialize(SpleshScreenActivity.this, getString(R.string.app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("AD5280832BCA750C57D6B1EE1A1E999F").build();
        // Load an interstitial ad.
        mInterstitialAd.loadAd(adRequest);
        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showads();
                // The listener is attached right after showads; when no ad had loaded, the home
                // screen was already started and finish already called.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        Intent i = new Intent(SpleshScreenActivity.this, HomeScreenActivity.class);
                        startActivity(i);

                        // close this activity
                        finish();
                    }
                });
            }
        }, SPLASH_TIME_OUT);


    }

    public void showads() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(SpleshScreenActivity.this, HomeScreenActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing pending runs first keeps a single timer. For example, if the user leaves at 1
        // second and returns at 2 seconds, the old run would have fired at 4 seconds, but instead
        // the new one fires at 6 seconds.
        if (isStop) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showads();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            Intent i = new Intent(SpleshScreenActivity.this, HomeScreenActivity.class);
                            startActivity(i);

                            // close this activity
                            finish();
                        }
                    });
                }
            }, SPLASH_TIME_OUT);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A run still queued would outlive this screen and open the home screen again.
        handler.removeCallbacksAndMessages(null);
    }
}
