/*
 * Wraps a FIT_CENTER ImageView in a StickerView and sizes the whole item in pixels: the image side
 * times the scale, plus controlSize for the insets on both sides.
 */
package com.galdatia.photosmalleditor.photocollage.sticker_view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A sticker showing a drawable, 120dp square at first; the handle resizes it.
 */
public class StickerImageView extends StickerView {
    private static final int IMAGE_SIZE_DP = 120;

    private final ImageView image;
    private final int imageSize;

    public StickerImageView(Context context) {
        this(context, new ImageView(context));
    }

    private StickerImageView(Context context, ImageView image) {
        super(context, image);
        this.image = image;
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageSize = Math.round(IMAGE_SIZE_DP * getResources().getDisplayMetrics().density);
        // Runs here, after imageSize is set; from StickerView's constructor it would read 0.
        // Example at density 2: 240 plus 64 gives 304 pixels a side.
        applyScale(1f);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    @Override
    protected void applyScale(float scale) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = Math.round(imageSize * scale) + controlSize;
        params.height = params.width;
        setLayoutParams(params);
    }
}
