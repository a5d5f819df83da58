/*
 * Stand-in for Google Mobile Ads, which no registry here serves (see README). It has no ads to
 * serve: every request ends unfilled.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements AdRequest.Listening {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Needs no size or unit id set first; the real view throws without them.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.answerUnfilled(this);
    }

    @Override
    public AdListener listener() {
        return adListener;
    }
}
