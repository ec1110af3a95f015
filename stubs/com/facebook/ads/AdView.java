package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Facebook Audience Network's banner view (an ad service, not rebuilt here): an
 * empty View that the screens add to their banner container. loadAd fetches nothing and the
 * banner stays empty and flat.
 */
public class AdView extends View implements Ad {

    /**
     * The placementId and adSize are ignored here, while the real view uses them to request an ad.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    /** No ad ever loads, so the banner takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }
}
