package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network's interstitial (an ad service, not rebuilt here). No ad
 * server is reachable, so loadAd always reports onError and nothing is ever shown.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * The context and placementId are dropped, while the real interstitial uses them to request
     * its ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError("No ad server is reachable"));
                }
            }
        });
    }

    public boolean show() {
        return false;
    }
}
