package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Facebook Audience Network's banner view (an ad service, not rebuilt here): an
 * empty View that the screens add to their banner container. loadAd fetches nothing and the
 * banner stays empty.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
