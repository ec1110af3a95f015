/*
 * Loads the file through Glide, bound to the activity's lifecycle, decodes it at the requested
 * size and scales it with centerCrop so the image fills the ImageView and the overflow is cut off.
 */
package com.galdatia.photosmalleditor.photocollage.gellery_action;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.ImageLoader;

import java.io.File;

/**
 * Draws the picker's thumbnails through Glide, cropped to fill the cell.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(new File(path))
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }
}
