/*
 * Shows a grid of 48 collage-layout thumbnails and turns a tap into a photo pick followed by a
 * collage editor screen. onCreate builds the theme, image loader, function config and photo list
 * once; each tap stores its position in CurrentPosition, rebuilds the CoreConfig, initialises
 * GalleryFinal and opens the picker. The picker asks for one to six photos, depending on which
 * block of eight cells was tapped. The shared result callback reads CurrentPosition again to pick
 * the matching frame activity, then starts it with the chosen photo paths and the position.
 * onCreate must therefore run before any tap, and each tap must run before its callback.
 */
package com.galdatia.photosmalleditor.collage;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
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
import com.galdatia.photosmalleditor.bost.BostAllStaticData;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.CoreConfig;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.FunctionConfig;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.GalleryFinal;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.ImageLoader;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.ThemeConfig;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.model.PhotoInfo;
import com.galdatia.photosmalleditor.photocollage.gellery_action.GlideImageLoader;
import com.galdatia.photosmalleditor.photocollage.gellery_action.GlidePauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen activity holding the collage thumbnail grid, a background image, a banner ad and the
 * gallery setup that each tap shares.
 */
public class OnePhotoCollageGrid extends AppCompatActivity {
	
	 /**
	  * Filled in onCreate with the drawable id held in BostAllStaticData.BackgroundImage.
	  */
	 ImageView BackgroundBlurLayer;
	 LinearLayout layout;
	
	 private AdView adView;
	 Toolbar toolbar;
	 /**
	  * Glide-based loader, created once and handed to every CoreConfig built on a tap.
	  */
	 ImageLoader imageloader;
	
	 public OnePhotoCollageGrid() {
	 }
	
	 protected void onCreate(Bundle savedInstanceState) {
	     // FEATURE_NO_TITLE hides the platform title bar so the toolbar below serves as the
	     // action bar.
	     requestWindowFeature(Window.FEATURE_NO_TITLE);
	     // FLAG_FULLSCREEN is passed as both value and mask so only that bit changes.
	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	     // Both window calls come before super.onCreate and setContentView, because window
	     // features must be requested before the content view is set.
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.collage_grid_one);
	     this.toolbar = (Toolbar) findViewById(R.id.tool_bar);
	     // Opaque white title text.
	     this.toolbar.setTitleTextColor(Color.WHITE);
	     setSupportActionBar(this.toolbar);
	     // getSupportActionBar returns the toolbar installed by the line above, so it is not null
	     // here.
	     getSupportActionBar().setTitle("Collage Photo Grid");
	     getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		 this.BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
		 this.BackgroundBlurLayer.setImageResource(BostAllStaticData.BackgroundImage);
		 // Fixed 50-unit-high banner; the ad view is added to the BannerAd container before loadAd
		 // is called.
		 AdSize adSize = AdSize.BANNER_HEIGHT_50;
		 AdView adView = new AdView(this, getString(R.string.ad_banner), adSize);
		 ((LinearLayout) findViewById(R.id.BannerAd)).addView(adView);
		 adView.loadAd();
	
	     GridView gridView = (GridView) findViewById(R.id.art_grid_view);
	     // Every picker opened from this grid is given request code 1000; the result callback
	     // receives it but branches only on CurrentPosition.
	     this.RequestCodeForImage = Integer.valueOf(1000);
	     // Application resources supply the two background drawables for the gallery theme built
	     // next, which is shared by every later tap.
	     Resources res = getApplicationContext().getResources();
	     // Opaque black is used for the selected-check colour.
	     this.theme = new ThemeConfig.Builder().setEditPhotoBgTexture(res.getDrawable(R.drawable.background_image)).setPreviewBg(res.getDrawable(R.drawable.background_image)).setTitleBarTextColor(R.color.transpent).setCropControlColor(R.color.transpent).setTitleBarBgColor(R.color.transpent).setTitleBarTextColor(R.color.white).setIconFolderArrow(R.color.transpent).setCheckSelectedColor(Color.BLACK).build();
	     this.imageloader = new GlideImageLoader();
	     this.pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
	     // Built once and reused by every tap. Crop and rotate are enabled but do not replace the
	     // source file, and cropping is not forced.
	     this.functionConfig = new FunctionConfig.Builder().setEnableCamera(true).setEnableEdit(true).setEnableCrop(true).setEnableRotate(true).setEnablePreview(true).setCropReplaceSource(false).setRotateReplaceSource(false).setForceCrop(false).build();
	     // Created before the grid gets a click listener, because the result callback clears and
	     // refills this list.
	     this.mPhotoList = new ArrayList<>();
	     // The adapter receives the 48-entry mThumbIds, so cell positions run from 0 to 47 and
	     // each position indexes that array directly.
	     gridView.setAdapter(new PhotoImageAdapter(getApplicationContext(), this.mThumbIds));
	     // Each row of eight thumbnails asks the gallery for one more photo
	     gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	         public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	             // Saved before the picker opens, because the asynchronous result callback reads
	             // this field to choose the frame activity.
	             OnePhotoCollageGrid.this.CurrentPosition = Integer.valueOf(position);
	             // Positions 0 to 7 open the single-photo picker. Each block below rebuilds the
	             // CoreConfig and calls GalleryFinal.init just before opening, so the picker
	             // always runs with this screen's loader, theme and functions.
	             if (position <= 7) {
	                 OnePhotoCollageGrid.this.coreConfig = new CoreConfig.Builder(OnePhotoCollageGrid.this.getApplicationContext(), OnePhotoCollageGrid.this.imageloader, OnePhotoCollageGrid.this.theme).setFunctionConfig(OnePhotoCollageGrid.this.functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
	                 GalleryFinal.init(OnePhotoCollageGrid.this.coreConfig);
	                 GalleryFinal.openGallerySingle(OnePhotoCollageGrid.this.RequestCodeForImage.intValue(), OnePhotoCollageGrid.this.mOnHanlderResultCallback);
	             }
	             // The six ranges do not overlap, so at most one branch runs per tap. For example,
	             // position 13 falls in 8 to 15 and opens openGalleryMuti with 2 as its count;
	             // position 45 passes 6.
	             if (position >= 8 && position <= 15) {
	                 OnePhotoCollageGrid.this.CurrentPosition = Integer.valueOf(position);
	                 OnePhotoCollageGrid.this.coreConfig = new CoreConfig.Builder(OnePhotoCollageGrid.this.getApplicationContext(), OnePhotoCollageGrid.this.imageloader, OnePhotoCollageGrid.this.theme).setFunctionConfig(OnePhotoCollageGrid.this.functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
	                 GalleryFinal.init(OnePhotoCollageGrid.this.coreConfig);
	                 GalleryFinal.openGalleryMuti(OnePhotoCollageGrid.this.RequestCodeForImage.intValue(), 2, OnePhotoCollageGrid.this.mOnHanlderResultCallback);
	             }
	             if (position >= 16 && position <= 23) {
	                 OnePhotoCollageGrid.this.CurrentPosition = Integer.valueOf(position);
	                 OnePhotoCollageGrid.this.coreConfig = new CoreConfig.Builder(OnePhotoCollageGrid.this.getApplicationContext(), OnePhotoCollageGrid.this.imageloader, OnePhotoCollageGrid.this.theme).setFunctionConfig(OnePhotoCollageGrid.this.functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
	                 GalleryFinal.init(OnePhotoCollageGrid.this.coreConfig);
	                 GalleryFinal.openGalleryMuti(OnePhotoCollageGrid.this.RequestCodeForImage.intValue(), 3, OnePhotoCollageGrid.this.mOnHanlderResultCallback);
	             }
	             if (position >= 24 && position <= 31) {
	                 OnePhotoCollageGrid.this.CurrentPosition = Integer.valueOf(position);
	                 OnePhotoCollageGrid.this.coreConfig = new CoreConfig.Builder(OnePhotoCollageGrid.this.getApplicationContext(), OnePhotoCollageGrid.this.imageloader, OnePhotoCollageGrid.this.theme).setFunctionConfig(OnePhotoCollageGrid.this.functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
	                 GalleryFinal.init(OnePhotoCollageGrid.this.coreConfig);
	                 GalleryFinal.openGalleryMuti(OnePhotoCollageGrid.this.RequestCodeForImage.intValue(), 4, OnePhotoCollageGrid.this.mOnHanlderResultCallback);
	             }
	             if (position >= 32 && position <= 39) {
	                 OnePhotoCollageGrid.this.CurrentPosition = Integer.valueOf(position);
	                 OnePhotoCollageGrid.this.coreConfig = new CoreConfig.Builder(OnePhotoCollageGrid.this.getApplicationContext(), OnePhotoCollageGrid.this.imageloader, OnePhotoCollageGrid.this.theme).setFunctionConfig(OnePhotoCollageGrid.this.functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
	                 GalleryFinal.init(OnePhotoCollageGrid.this.coreConfig);
	                 GalleryFinal.openGalleryMuti(OnePhotoCollageGrid.this.RequestCodeForImage.intValue(), 5, OnePhotoCollageGrid.this.mOnHanlderResultCallback);
	             }
	             if (position >= 40 && position <= 47) {
	                 OnePhotoCollageGrid.this.CurrentPosition = Integer.valueOf(position);
	                 OnePhotoCollageGrid.this.coreConfig = new CoreConfig.Builder(OnePhotoCollageGrid.this.getApplicationContext(), OnePhotoCollageGrid.this.imageloader, OnePhotoCollageGrid.this.theme).setFunctionConfig(OnePhotoCollageGrid.this.functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
	                 GalleryFinal.init(OnePhotoCollageGrid.this.coreConfig);
	                 GalleryFinal.openGalleryMuti(OnePhotoCollageGrid.this.RequestCodeForImage.intValue(), 6, OnePhotoCollageGrid.this.mOnHanlderResultCallback);
	             }
	         }
	     });
	 }
	
	 /**
	  * Handles the up arrow; every other item falls through to the superclass.
	  */
	 public boolean onOptionsItemSelected(MenuItem item) {
	     // android.R.id.home is the toolbar's up arrow enabled in onCreate; it closes this
	     // screen.
	     if (item.getItemId() == android.R.id.home) {
	         finish();
	     }
	     // The superclass is still called after finish(), so its own handling of the item also
	     // runs.
	     return super.onOptionsItemSelected(item);
	 }
	
	 /**
	  * Returns true without adding any items, so the options menu is empty.
	  */
	 public boolean onCreateOptionsMenu(Menu menu) {
	     return true;
	 }
	
	 /**
	  * 48 thumbnail drawables in six groups of eight. Group g sits at positions 8(g−1) to 8g−1,
	  * and g equals the photo count the tap requests. For example, thumb_collage_3_1 is at
	  * position 16, which requests 3 photos.
	  */
	 public Integer[] mThumbIds = new Integer[]{Integer.valueOf(R.drawable.thumb_collage_1_1), Integer.valueOf(R.drawable.thumb_collage_1_2), Integer.valueOf(R.drawable.thumb_collage_1_3), Integer.valueOf(R.drawable.thumb_collage_1_4), Integer.valueOf(R.drawable.thumb_collage_1_5), Integer.valueOf(R.drawable.thumb_collage_1_6), Integer.valueOf(R.drawable.thumb_collage_1_7), Integer.valueOf(R.drawable.thumb_collage_1_8), Integer.valueOf(R.drawable.thumb_collage_2_1), Integer.valueOf(R.drawable.thumb_collage_2_2), Integer.valueOf(R.drawable.thumb_collage_2_3), Integer.valueOf(R.drawable.thumb_collage_2_4), Integer.valueOf(R.drawable.thumb_collage_2_5), Integer.valueOf(R.drawable.thumb_collage_2_6), Integer.valueOf(R.drawable.thumb_collage_2_7), Integer.valueOf(R.drawable.thumb_collage_2_8), Integer.valueOf(R.drawable.thumb_collage_3_1), Integer.valueOf(R.drawable.thumb_collage_3_2), Integer.valueOf(R.drawable.thumb_collage_3_3), Integer.valueOf(R.drawable.thumb_collage_3_4), Integer.valueOf(R.drawable.thumb_collage_3_5), Integer.valueOf(R.drawable.thumb_collage_3_6), Integer.valueOf(R.drawable.thumb_collage_3_7), Integer.valueOf(R.drawable.thumb_collage_3_8), Integer.valueOf(R.drawable.thumb_collage_4_1), Integer.valueOf(R.drawable.thumb_collage_4_2), Integer.valueOf(R.drawable.thumb_collage_4_3), Integer.valueOf(R.drawable.thumb_collage_4_4), Integer.valueOf(R.drawable.thumb_collage_4_5), Integer.valueOf(R.drawable.thumb_collage_4_6), Integer.valueOf(R.drawable.thumb_collage_4_7), Integer.valueOf(R.drawable.thumb_collage_4_8), Integer.valueOf(R.drawable.thumb_collage_5_1), Integer.valueOf(R.drawable.thumb_collage_5_2), Integer.valueOf(R.drawable.thumb_collage_5_3), Integer.valueOf(R.drawable.thumb_collage_5_4), Integer.valueOf(R.drawable.thumb_collage_5_5), Integer.valueOf(R.drawable.thumb_collage_5_6), Integer.valueOf(R.drawable.thumb_collage_5_7), Integer.valueOf(R.drawable.thumb_collage_5_8), Integer.valueOf(R.drawable.thumb_collage_6_1), Integer.valueOf(R.drawable.thumb_collage_6_2), Integer.valueOf(R.drawable.thumb_collage_6_3), Integer.valueOf(R.drawable.thumb_collage_6_4), Integer.valueOf(R.drawable.thumb_collage_6_5), Integer.valueOf(R.drawable.thumb_collage_6_6), Integer.valueOf(R.drawable.thumb_collage_6_7), Integer.valueOf(R.drawable.thumb_collage_6_8)};
	 /**
	  * Holds the photos from the most recent successful pick; it is cleared on every success, so
	  * it never mixes picks.
	  */
	 private List<PhotoInfo> mPhotoList;
	 /**
	  * Boxed request code set to 1000 in onCreate and unboxed for each picker call.
	  */
	 Integer RequestCodeForImage;
	 /**
	  * Receives the picker's result. On success with a non-null list, it copies the photos and
	  * starts the frame activity for CurrentPosition's block of eight. A null list starts nothing,
	  * and a failure shows the error message as a short toast.
	  */
	 private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
	     public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
	         if (resultList != null) {
	             OnePhotoCollageGrid.this.mPhotoList.clear();
	             OnePhotoCollageGrid.this.mPhotoList.addAll(resultList);
	             // The single-photo branch puts one String path under "Path", while the other
	             // branches put a String[]. A receiving activity must read the type its branch
	             // sends.
	             if (OnePhotoCollageGrid.this.CurrentPosition.intValue() <= 7) {
	                 String[] photoPaths = new String[]{OnePhotoCollageGrid.this.mPhotoList.get(0).getPhotoPath()};
	                 Intent intent = new Intent(OnePhotoCollageGrid.this.getApplicationContext(), OnePhotoCollageFrame.class);
	                 intent.putExtra("Position", OnePhotoCollageGrid.this.CurrentPosition);
	                 intent.putExtra("Path", photoPaths[0]);
	                 OnePhotoCollageGrid.this.startActivity(intent);
	             }
	             // The bounds match the click listener's blocks. For example, a tap at 20
	             // satisfies 15 < 20 ≤ 23 and starts ThreePhotoCollageFrame.
	             if (OnePhotoCollageGrid.this.CurrentPosition.intValue() >= 8 && OnePhotoCollageGrid.this.CurrentPosition.intValue() <= 15) {
	                 // The array length follows the number of photos actually returned, not the
	                 // count requested from the picker.
	                 String[] photoPaths = new String[OnePhotoCollageGrid.this.mPhotoList.size()];
	                 for (int i = 0; i < photoPaths.length; i++) {
	                     photoPaths[i] = OnePhotoCollageGrid.this.mPhotoList.get(i).getPhotoPath();
	                 }
	                 Intent intent = new Intent(OnePhotoCollageGrid.this.getApplicationContext(), TwoPhotoCollageFrame.class);
	                 // The receiving frame gets the paths in picker order, together with the
	                 // tapped position under "Position".
	                 intent.putExtra("Path", photoPaths);
	                 intent.putExtra("Position", OnePhotoCollageGrid.this.CurrentPosition);
	                 OnePhotoCollageGrid.this.startActivity(intent);
	             }
	             // The strict > 15 test is the same boundary as the listener's ≥ 16, so both sides
	             // agree on which frame each position uses.
	             if (OnePhotoCollageGrid.this.CurrentPosition.intValue() > 15 && OnePhotoCollageGrid.this.CurrentPosition.intValue() <= 23) {
	                 String[] photoPaths = new String[OnePhotoCollageGrid.this.mPhotoList.size()];
	                 for (int i = 0; i < photoPaths.length; i++) {
	                     photoPaths[i] = OnePhotoCollageGrid.this.mPhotoList.get(i).getPhotoPath();
	                 }
	                 Intent intent = new Intent(OnePhotoCollageGrid.this.getApplicationContext(), ThreePhotoCollageFrame.class);
	                 intent.putExtra("Position", OnePhotoCollageGrid.this.CurrentPosition);
	                 intent.putExtra("Path", photoPaths);
	                 OnePhotoCollageGrid.this.startActivity(intent);
	             }
	             // Positions 24 to 31 are the four-photo layouts and go to FourPhotoCollageFrame.
	             if (OnePhotoCollageGrid.this.CurrentPosition.intValue() > 23 && OnePhotoCollageGrid.this.CurrentPosition.intValue() <= 31) {
	                 String[] photoPaths = new String[OnePhotoCollageGrid.this.mPhotoList.size()];
	                 for (int i = 0; i < photoPaths.length; i++) {
	                     photoPaths[i] = OnePhotoCollageGrid.this.mPhotoList.get(i).getPhotoPath();
	                 }
	                 Intent intent = new Intent(OnePhotoCollageGrid.this.getApplicationContext(), FourPhotoCollageFrame.class);
	                 intent.putExtra("Position", OnePhotoCollageGrid.this.CurrentPosition);
	                 intent.putExtra("Path", photoPaths);
	                 OnePhotoCollageGrid.this.startActivity(intent);
	             }
	             // Positions 32 to 39 are the five-photo layouts and go to FivePhotoCollageFrame.
	             if (OnePhotoCollageGrid.this.CurrentPosition.intValue() > 31 && OnePhotoCollageGrid.this.CurrentPosition.intValue() <= 39) {
	                 String[] photoPaths = new String[OnePhotoCollageGrid.this.mPhotoList.size()];
	                 for (int i = 0; i < photoPaths.length; i++) {
	                     photoPaths[i] = OnePhotoCollageGrid.this.mPhotoList.get(i).getPhotoPath();
	                 }
	                 Intent intent = new Intent(OnePhotoCollageGrid.this.getApplicationContext(), FivePhotoCollageFrame.class);
	                 intent.putExtra("Position", OnePhotoCollageGrid.this.CurrentPosition);
	                 intent.putExtra("Path", photoPaths);
	                 OnePhotoCollageGrid.this.startActivity(intent);
	             }
	             // Positions 40 to 47 are the six-photo layouts and go to SixPhotoCollageFrame; no
	             // branch handles a higher position.
	             if (OnePhotoCollageGrid.this.CurrentPosition.intValue() > 39 && OnePhotoCollageGrid.this.CurrentPosition.intValue() <= 47) {
	                 String[] photoPaths = new String[OnePhotoCollageGrid.this.mPhotoList.size()];
	                 for (int i = 0; i < photoPaths.length; i++) {
	                     photoPaths[i] = OnePhotoCollageGrid.this.mPhotoList.get(i).getPhotoPath();
	                 }
	                 Intent intent = new Intent(OnePhotoCollageGrid.this.getApplicationContext(), SixPhotoCollageFrame.class);
	                 intent.putExtra("Position", OnePhotoCollageGrid.this.CurrentPosition);
	                 intent.putExtra("Path", photoPaths);
	                 OnePhotoCollageGrid.this.startActivity(intent);
	             }
	         }
	     }
	
	     // The library's error text is shown unchanged in a short toast; no activity is started
	     // and mPhotoList is left as it was.
	     public void onHanlderFailure(int requestCode, String errorMsg) {
	         Toast.makeText(OnePhotoCollageGrid.this.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
	     }
	 };
	 /**
	  * Null until the first tap. The click listener writes it and the result callback reads it.
	  */
	 Integer CurrentPosition;
	 /**
	  * Replaced on every tap and passed to GalleryFinal.init before the picker opens.
	  */
	 CoreConfig coreConfig;
	 FunctionConfig functionConfig;
	 GlidePauseOnScrollListener pauseOnScrollListener;
	 /**
	  * Built once in onCreate and passed to every CoreConfig.
	  */
	 ThemeConfig theme;
}
