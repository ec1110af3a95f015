package com.galdatia.photosmalleditor.photocollage.galleryfinal;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Draws the picker's thumbnails.
 */
public interface ImageLoader {

    /** Shows the image file at path in imageView, loaded at about width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
