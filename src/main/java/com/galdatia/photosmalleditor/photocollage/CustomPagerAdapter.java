package com.galdatia.photosmalleditor.photocollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per path, showing that file's image. Pages decode their file each time they are built
 * and are all rebuilt on notifyDataSetChanged, so an image changed on disk is drawn anew.
 */
public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    List<String> FilePath;

    public CustomPagerAdapter(Context context, List<String> FilePath) {
        mContext = context;
        this.FilePath = FilePath;
    }

    @Override
    public int getCount() {
        return FilePath.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(decode(FilePath.get(position)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Decodes the file no larger than needed for the screen (a power-of-two step down).
     */
    Bitmap decode(String path) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
