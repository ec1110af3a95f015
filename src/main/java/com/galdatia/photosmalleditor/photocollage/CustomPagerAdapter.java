/*
 * Backs a ViewPager with one ImageView per entry of FilePath, built in instantiateItem and taken
 * off the container in destroyItem. The view itself serves as the page key, which is why
 * isViewFromObject is a plain identity test.
 */
package com.galdatia.photosmalleditor.photocollage;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galdatia.photosmalleditor.photocollage.edit.FilterActivity;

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
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Sampled to the screen's longer side: on a 1080 by 2340 display maxSide is 2340, so a
        // 6000 pixel wide photo is decoded at 3000.
        imageView.setImageBitmap(FilterActivity.decodeSampled(FilePath.get(position), Math.max(metrics.widthPixels, metrics.heightPixels)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // No page is ever reported unchanged, at the cost of decoding every shown file again.
        return POSITION_NONE;
    }
}
