/*
 * Stand-in for Google Mobile Ads, which no registry here serves (see README). It has no ads to
 * serve: every request ends unfilled.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /**
         * The id is ignored; the real builder makes that device get test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * Ends a request as an unfilled one: the listener (read when the answer comes) hears of it
     * on the main thread.
     */
    static void answerUnfilled(final Listening listening) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = listening.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface Listening {
        AdListener listener();
    }
}
