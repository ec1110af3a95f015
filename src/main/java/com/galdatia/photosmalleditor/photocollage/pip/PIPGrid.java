/*
 * Shows the layout thumbnails in a grid under a toolbar and a banner ad, and turns a tap into a
 * single-photo pick. The tapped index is kept in CurrentPosition, GalleryFinal is set up afresh
 * and opened, and the shared callback later sends that index and the picked path on to PIPFrame.
 * Failures, such as no photos on the device, come back as a toast.
 */
package com.galdatia.photosmalleditor.photocollage.pip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.collage.PhotoImageAdapter;
import com.galdatia.photosmalleditor.photocollage.bost.AllStaticData;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.CoreConfig;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.FunctionConfig;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.GalleryFinal;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.ThemeConfig;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.model.PhotoInfo;
import com.galdatia.photosmalleditor.photocollage.gellery_action.GlideImageLoader;
import com.galdatia.photosmalleditor.photocollage.gellery_action.GlidePauseOnScrollListener;

import java.util.List;

/**
 * Grid of the ten PIP layouts. A tap asks the gallery for one photo and opens PIPFrame with the
 * tapped layout as "position" (0-9, the index into PIPFrame.mLayoutFrame) and the photo as "Path".
 */
public class PIPGrid extends AppCompatActivity {
    Toolbar toolbar;
    ImageView BackgroundBlurLayer;
    ThemeConfig theme;
    FunctionConfig functionConfig;
    /**
     * Handed to GalleryFinal and passed back to the callback, which does not compare it.
     */
    Integer RequestCodeForImage = 1000;
    /**
     * Set by the grid click listener and read by the result callback.
     */
    int CurrentPosition;
    /**
     * Index i is the thumbnail of pip_frame(i+1).
     */
    public Integer[] mThumbIds = {
            R.drawable.thumb_pip_1, R.drawable.thumb_pip_2, R.drawable.thumb_pip_3,
            R.drawable.thumb_pip_4, R.drawable.thumb_pip_5, R.drawable.thumb_pip_6,
            R.drawable.thumb_pip_7, R.drawable.thumb_pip_8, R.drawable.thumb_pip_9,
            R.drawable.thumb_pip_10
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_grid_one);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PIP Photo Grid");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        // The banner is added to the BannerAd layout and loaded at once.
        AdView adView = new AdView(this, getString(R.string.ad_banner), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.BannerAd)).addView(adView);
        adView.loadAd();

        // setTitleBarTextColor is called twice and the builder keeps the later value, white. All
        // the colours given are resource ids, as ThemeConfig expects.
        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(getResources().getDrawable(R.drawable.background_image))
                .setPreviewBg(getResources().getDrawable(R.drawable.background_image))
                .setTitleBarTextColor(R.color.transpent)
                .setCropControlColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setIconFolderArrow(R.color.transpent)
                .setCheckSelectedColor(Color.BLACK)
                .build();
        // enableCamera true makes the picker show a camera tile ahead of the photos.
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();

        GridView gridView = (GridView) findViewById(R.id.art_grid_view);
        gridView.setAdapter(new PhotoImageAdapter(getApplicationContext(), mThumbIds));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Stored before opening because the callback runs later and receives no position;
                // a second tap before the result arrives replaces it.
                CurrentPosition = position;
                // GalleryFinal holds one global config, so it is set again before every open.
                GalleryFinal.init(new CoreConfig.Builder(getApplicationContext(), new GlideImageLoader(), theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build());
                // Single mode, so the picker's success list holds exactly one photo.
                GalleryFinal.openGallerySingle(RequestCodeForImage, mOnHanlderResultCallback);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            Intent intent = new Intent(PIPGrid.this, PIPFrame.class);
            intent.putExtra("position", CurrentPosition);
            // get(0) is the single photo that single mode returns.
            intent.putExtra("Path", resultList.get(0).getPhotoPath());
            startActivity(intent);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // errorMsg is the picker's own message string, shown unchanged.
            Toast.makeText(PIPGrid.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
