/*
 * Stand-in for Google Mobile Ads, which no registry here serves (see README). It has no ads to
 * serve: every request ends unfilled.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdRequest.Listening {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Needs no unit id set first; the real ad throws when it is missing.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.answerUnfilled(this);
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing unless an ad has loaded, which never happens here. */
    public void show() {
    }

    @Override
    public AdListener listener() {
        return adListener;
    }
}
