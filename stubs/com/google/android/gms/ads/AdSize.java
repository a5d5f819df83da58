/*
 * Stand-in for Google Mobile Ads, which no registry here serves (see README). It has no ads to
 * serve: every request ends unfilled.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Holds no dimensions, unlike the real smart banner size.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
