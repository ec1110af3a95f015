/*
 * Home screen that leads to the app's four tools and shows a banner ad at the bottom. The
 * picture-in-picture and collage tiles start their screens directly. The editor tile first checks
 * storage permission on API 23 and later, then starts EditImageActivity for a result. The effect
 * tile sets up the gallery picker for one photo and passes that photo's path to FilterActivity.
 * The picker's theme, image loader and option sets are built once in onCreate and reused on every
 * tap, because GalleryFinal.init is called again right before each open.
 */
package com.galdatia.photosmalleditor.photocollage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;
import com.galdatia.photosmalleditor.EditImageActivity;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.collage.OnePhotoCollageGrid;
import com.galdatia.photosmalleditor.photocollage.edit.FilterActivity;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.CoreConfig;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.FunctionConfig;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.GalleryFinal;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.ImageLoader;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.ThemeConfig;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.model.PhotoInfo;
import com.galdatia.photosmalleditor.photocollage.gellery_action.GlideImageLoader;
import com.galdatia.photosmalleditor.photocollage.gellery_action.GlidePauseOnScrollListener;
import com.galdatia.photosmalleditor.photocollage.pip.PIPGrid;

import java.util.ArrayList;
import java.util.List;

public class TabOneFragmentHomeActivity extends AppCompatActivity {

    public static final int TAKE_PHOTO_CODE = 8;
    /**
     * Request code for EditImageActivity; it is the only code that onActivityResult acts on.
     */
    public static final int SELECT_GALLERY_IMAGE_CODE = 7;
    public static final int ACTION_REQUEST_EDITIMAGE = 9;
    static final int REQ_CODE_GALLERY_PICKER = 20;
    static final int REQ_CODE_CSDK_IMAGE_EDITOR = 3001;
    /**
     * Request code passed in openAblumWithPermissionsCheck.
     */
    public static final int REQUEST_PERMISSON_SORAGE = 1;
    public static final int REQUEST_PERMISSON_CAMERA = 2;
    private Uri mSelectedImageUri;
    private Bitmap mainBitmap;
    private List<PhotoInfo> mPhotoList;
    Integer RequestCodeForImageMixer,RequestCodeForImageEdit,RequestCodeForImageInsta;
    GridView gridView;

    AdepterForMainScreenItem adepter;
    Intent i;
    private ImageView ic_pip;
    private ImageView ic_edit;
	private ImageView ic_collage;
	private ImageView ic_effect;
    private ImageView ic_rate;
    LinearLayout piplayout,collagelayout, editorlayout, effectlayout;
    private NativeBannerAd nativeBannerAd;

    ThemeConfig theme;
    FunctionConfig functionConfigForMixer,functionConfigForEdit,functionConfigForInsta;
    CoreConfig coreConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;
    ImageLoader imageloader;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		
		setContentView(R.layout.one_tab_fragment_home_activity); //home screen xml
		// Creates a PIPCollage folder at the external storage root. mkdirs returns false without
		// throwing when the folder already exists or can't be made, so its result is ignored.
		new java.io.File(android.os.Environment.getExternalStorageDirectory(), "PIPCollage").mkdirs(); // where every frame saves


        // Request codes handed to the gallery picker; the edit value, 2000, is the one the effect
        // tile uses.
        RequestCodeForImageMixer =1000;
        RequestCodeForImageEdit =2000;
        RequestCodeForImageInsta =1000;

        // Picker theme, used as the theme argument of every CoreConfig built from this screen.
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
        //设置主题
        imageloader = new GlideImageLoader();

        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);


        // Multi-select options that allow at most 10 photos; the edit options below set no limit.
        functionConfigForMixer = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .setMutiSelectMaxSize(10)
                .build();

        // Used together with openGallerySingle, so the picker returns one photo.
        functionConfigForEdit = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();

        mPhotoList = new ArrayList<PhotoInfo>();


        // A 50 dp banner is created from the ad_banner string, attached to banner_container, and
        // then asked to load.
        AdView adView = new com.facebook.ads.AdView(this, getString(R.string.ad_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        
		ImageView logo = (ImageView)findViewById(R.id.logo);
		LinearLayout nativeLayout = (LinearLayout)findViewById(R.id.linear_native);
		
        piplayout = (LinearLayout) findViewById(R.id.piplayout);
		editorlayout = (LinearLayout) findViewById(R.id.editorlayout);
		collagelayout = (LinearLayout) findViewById(R.id.collagelayout);
		effectlayout = (LinearLayout) findViewById(R.id.effectlayout);

		piplayout.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                i =new Intent(TabOneFragmentHomeActivity.this, PIPGrid.class);
                startActivity(i);
            }
        });

		// Goes through the permission check before the editor opens.
		editorlayout.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                selectFromAblum();
            }
        });
        
		collagelayout.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                i =new Intent(TabOneFragmentHomeActivity.this, OnePhotoCollageGrid.class);
                startActivity(i);
            }
        });
        
		effectlayout.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
               
                // The config is rebuilt and GalleryFinal re-initialised on every tap, so each open
                // uses functionConfigForEdit.
                coreConfig = new CoreConfig.Builder(TabOneFragmentHomeActivity.this, imageloader, theme)
                        .setFunctionConfig(functionConfigForEdit)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageEdit, mOnHanlderResultCallbackForEdit);
            }
        });
    }
    
	private void setupInterstialAd() {
	}
   
	/**
	 * Handles the picker's result for the effect tile: on success the list replaces mPhotoList,
	 * and the first photo's path goes to FilterActivity with module 1. A null list does nothing.
	 */
	private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForEdit = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);

                String image =(mPhotoList.get(0).getPhotoPath());

                //new start activity
                Intent intent = new Intent(TabOneFragmentHomeActivity.this, FilterActivity.class);
                intent.putExtra("image", image);
                intent.putExtra("module",1);
                startActivity(intent);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the error message that the picker reports.
            Toast.makeText(TabOneFragmentHomeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    private void selectFromAblum() {
        // Runtime permissions start at API 23 (M); on older versions they are granted at install
        // time, so the album opens straight away.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            openAblumWithPermissionsCheck();
        } else {
            openAlbum();
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(TabOneFragmentHomeActivity.this, EditImageActivity.class);
        startActivityForResult(intent, SELECT_GALLERY_IMAGE_CODE);
    }

    private void handleSelectFromAblum(Intent data) {
        data.getStringExtra("imgPath");
    }

    private void openAblumWithPermissionsCheck() {
        int permissionCheck = ActivityCompat.checkSelfPermission(
                TabOneFragmentHomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Read and write are requested together under REQUEST_PERMISSON_SORAGE. This call only
        // shows the request; onRequestPermissionsResult opens the album once it is granted.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(TabOneFragmentHomeActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSON_SORAGE);
        } else {
            openAlbum();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The album opens only when the storage request comes back with at least one result and
        // the first one, read access, is granted. A denied or cancelled request, which gives an
        // empty grantResults, does nothing.
        if (requestCode == REQUEST_PERMISSON_SORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case SELECT_GALLERY_IMAGE_CODE:
                handleSelectFromAblum(data);
                break;
        }
    }

    /**
     * Recycles the bitmap currently held before storing the new one, which frees the old pixel
     * memory. The caller must pass a different bitmap from the one held, since the held one is
     * recycled first.
     */
    private void setMainBitmap(Bitmap mainBitmap) {
        if (this.mainBitmap != null) {
            this.mainBitmap.recycle();
            this.mainBitmap = null;
            System.gc();
        }
        this.mainBitmap = mainBitmap;
    }
	
}
