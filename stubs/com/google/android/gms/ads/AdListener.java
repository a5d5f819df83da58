/*
 * Stand-in for Google Mobile Ads, which no registry here serves (see README). It has no ads to
 * serve: every request ends unfilled.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
