/*
 * Builds a collage screen of up to three photos in one of 24 frame layouts, chosen by the
 * "Position" extra, and lets the user decorate and save it. On start, a background task copies
 * each source path in the "Path" extra into a fixed working file (StoredPath) and shows that copy
 * in a zoomable slot. The working files are shared state: gallery picks, the photo editor's
 * results, the blur background and rotation all read or rewrite them, so a slot always shows
 * StoredPath[slot]. A bottom bar of paired select/unselect cards opens the background, overlay,
 * sticker or text tool; the first three share one category grid and one item grid. Saving draws
 * rlout_full_img into a bitmap, writes it as a JPEG and opens the share screen.
 */
package com.galdatia.photosmalleditor.collage;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.finalteam.toolsfinal.io.FileUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayAdapterView.OnItemClickListener;
import com.jess.ui.TwoWayGridView;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.bost.BostAllStaticData;
import com.galdatia.photosmalleditor.bost.BostArrayListForCheckBOSTCatagory;
import com.galdatia.photosmalleditor.bost.BostArrayListForCheckBOSTItem;
import com.galdatia.photosmalleditor.bost.BostImageAdepterForBOSTCatagory;
import com.galdatia.photosmalleditor.bost.BostImageAdepterForBOSTItem;
import com.galdatia.photosmalleditor.edit.EditPhotoFilterActivity;
import com.galdatia.photosmalleditor.photocollage.ShareActivitySingle;
import com.galdatia.photosmalleditor.photocollage.TextFormatActivity;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.CoreConfig;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.FunctionConfig;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.GalleryFinal;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.ImageLoader;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.ThemeConfig;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.model.PhotoInfo;
import com.galdatia.photosmalleditor.photocollage.gellery_action.GlideImageLoader;
import com.galdatia.photosmalleditor.photocollage.gellery_action.GlidePauseOnScrollListener;
import com.galdatia.photosmalleditor.photocollage.sticker_view.StickerImageView;
import com.galdatia.photosmalleditor.photocollage.sticker_view.StickerTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class ThreePhotoCollageFrame extends AppCompatActivity implements
		ColorPickerDialogFragment.ColorPickerDialogListener {
	GlidePauseOnScrollListener pauseOnScrollListener;
	ImageLoader imageloader;
	Toolbar toolbar;
	private AdView adView;
	/**
	 * Created afresh by setupInterstialAd on every save from the toolbar; its listener shows the
	 * ad as soon as it has loaded.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Set true by onColorSelected and false when a gallery image becomes the background, so it
	 * records whether the last background choice was a plain color.
	 */
	Boolean ColorSelected = false;
	CoreConfig coreConfig;
	RelativeLayout processLout;
	ImageView smallGear;
	FrameLayout TextLayout;
	FrameLayout StickerLayout;
	Animation JumpForText;
	Animation JumpForSticker;
	Animation JumpForBackground;
	Animation JumpForOverlay;
	/**
	 * Boxed codes, assigned 1000, 2000 and 3000 in onCreate; the gallery callback compares them
	 * with its int requestCode, which unboxes them, so they must be set before any picker opens.
	 */
	Integer RequestCodeForImageTwo;
	Integer RequestCodeForImageThree;
	ImageView bigGear;
	/**
	 * Last color chosen in the color picker, written by onColorSelected.
	 */
	int color = 0;
	/**
	 * onBackPressed shows its save-or-exit prompt only while this is false.
	 */
	Boolean save = false;
	/**
	 * Text, font and color from the latest result of the text screen (request code 50); a color of
	 * 0 leaves the new text at its default color.
	 */
	String TextValue = null;
	String TextFontValue = null;
	int TextColorValue = 0;
	/**
	 * Id given to the color picker dialog; it comes back as dialogId in onColorSelected and
	 * onDialogDismissed.
	 */
	private static final int DIALOG_ID = 0;
	private static final int max_num_retry = 3;
	private boolean shouldLoadAd = true;
	private int retryCount = 0;
	FunctionConfig functionConfig;
	/**
	 * Arrow that returns from the item grid to the category grid of whichever tool panel is open;
	 * it is visible only while the item grid shows.
	 */
	private static ImageView back;
	/**
	 * Scratch objects: each loop in the LoadCatagoryAndItem methods points one of these at a new
	 * entry before adding it to the matching list below.
	 */
	BostArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
	BostArrayListForCheckBOSTItem arrayListForCheckBItems;
	BostArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
	BostArrayListForCheckBOSTItem arrayListForCheckOItems;
	BostArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
	BostArrayListForCheckBOSTItem arrayListForCheckSItems;
	/**
	 * Lists backing the two shared grids: B for background, O for overlay, S for sticker. Each
	 * LoadCatagoryAndItem method rebuilds its own pair, and onResume, onPause and a new text
	 * result clear all six.
	 */
	private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<BostArrayListForCheckBOSTCatagory>();
	private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<BostArrayListForCheckBOSTItem>();
	private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<BostArrayListForCheckBOSTCatagory>();
	private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<BostArrayListForCheckBOSTItem>();
	private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<BostArrayListForCheckBOSTCatagory>();
	private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<BostArrayListForCheckBOSTItem>();
	/**
	 * Source photo paths from the "Path" extra; its length sets how many of the three slots are
	 * filled on start.
	 */
	String[] Path;
	RelativeLayout rlout_background;
	RelativeLayout rlout_full_img;
	/**
	 * Cards 1 to 4 stand for background, overlay, sticker and text. A visible Select card marks
	 * that tool as open, and its Unselect twin is hidden at the same time; the back arrow and the
	 * open handlers read these visibilities to tell which tool is active.
	 */
	LinearLayout cardViewForSelect1;
	LinearLayout cardViewForSelect2;
	LinearLayout cardViewForSelect3;
	LinearLayout cardViewForSelect4;
	LinearLayout cardViewForUnSelect1;
	LinearLayout cardViewForUnSelect2;
	LinearLayout cardViewForUnSelect3;
	LinearLayout cardViewForUnSelect4;
	private static ImageView img_select1;
	private static ImageView img_select2;
	private static ImageView img_select3;
	/**
	 * The three zoomable photo slots. Each is hidden behind its img_select placeholder until it
	 * has an image.
	 */
	SubsamplingScaleImageView img_main1;
	SubsamplingScaleImageView img_main2;
	SubsamplingScaleImageView img_main3;
	Cursor cursor;
	LinearLayout layout;
	/**
	 * Background layer behind the photos; blurred slot copies, gallery pictures, background items
	 * and picked colors all end up here.
	 */
	private static ImageView img_blur;
	ImageView BackgroundBlurLayer;
	/**
	 * Layer drawn above the collage, set from the overlay panel.
	 */
	private static ImageView Overlay;
	Integer RequestCodeForImageOne;
	ThemeConfig theme;
	/**
	 * Icons that play the jump animation when their tool is opened or closed.
	 */
	ImageView ImageWithoutTextSticker;
	ImageView ImageWithTextSticker;
	ImageView ImageWithoutTextBackground;
	ImageView ImageWithTextBackground;
	ImageView ImageWithoutTextOverlay;
	ImageView ImageWithTextOverlay;
	/**
	 * Both grids are shared by the background, overlay and sticker panels; each
	 * LoadCatagoryAndItem method replaces their adapters and their click listeners, so the
	 * listeners always act on the panel loaded last.
	 */
	private TwoWayGridView gridviewForBOSTCatagory;
	private TwoWayGridView gridviewForBOSTItem;
	// Working copies of the three collage photos
	String[] StoredPath = new String[] {
			Environment.getExternalStorageDirectory() + File.separator
					+ ".pipcollagetemp" + File.separator + "IMG1.jpeg",
			Environment.getExternalStorageDirectory() + File.separator
					+ ".pipcollagetemp" + File.separator + "IMG2.jpeg",
			Environment.getExternalStorageDirectory() + File.separator
					+ ".pipcollagetemp" + File.separator + "IMG3.jpeg" };
	/**
	 * Chosen in onCreate; picks the five-option long-press menu (with blur background) or the
	 * four-option one.
	 */
	Boolean BackgroundNeeded;
	/**
	 * Incremented on every sticker item tap and used as the new sticker's view id, so the click
	 * listener can find it in StickerImageList; TextCounter does the same for texts, starting at 1
	 * with each new item.
	 */
	int StickerCounter = 0;
	TextView textViewID;
	int TextCounter = 0;
	/**
	 * Every sticker and text added so far, kept so their control handles can be hidden together
	 * before a save and when another item is selected.
	 */
	private ArrayList<StickerImageView> StickerImageList = new ArrayList<StickerImageView>();
	private ArrayList<StickerTextView> TextList = new ArrayList<StickerTextView>();
	/**
	 * Reused by both gallery callbacks; it is cleared and refilled with each result, and its first
	 * entry is the picked photo.
	 */
	private List<PhotoInfo> mPhotoList;

	/**
	 * Layout per "Position": indexes 0 to 7 are the one-photo frames, 8 to 15 the two-photo frames
	 * and 16 to 23 the three-photo frames. For example, Position 18 inflates three_collage_frame3.
	 * A Position outside 0 to 23 throws ArrayIndexOutOfBoundsException in setContentView below.
	 */
	public Integer[] mLayoutFrame = new Integer[] {

			R.layout.one_collage_frame1, R.layout.one_collage_frame2,
			R.layout.one_collage_frame3, R.layout.one_collage_frame4,
			R.layout.one_collage_frame5, R.layout.one_collage_frame6,
			R.layout.one_collage_frame7, R.layout.one_collage_frame8,
			R.layout.two_collage_frame1, R.layout.two_collage_frame2,
			R.layout.two_collage_frame3, R.layout.two_collage_frame4,
			R.layout.two_collage_frame5, R.layout.two_collage_frame6,
			R.layout.two_collage_frame7, R.layout.two_collage_frame8,
			R.layout.three_collage_frame1, R.layout.three_collage_frame2,
			R.layout.three_collage_frame3, R.layout.three_collage_frame4,
			R.layout.three_collage_frame5, R.layout.three_collage_frame6,
			R.layout.three_collage_frame7, R.layout.three_collage_frame8

	};

	/**
	 * Sets up the chosen frame, finds its views, starts copying the photos and wires the slot
	 * taps, long presses and back arrow; the views found by initilizeVariables must exist before
	 * any listener below is attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// A missing "Position" extra falls back to 0, the first one-photo frame.
		setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Photo Collage");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// initilizeVariables has to run before ClickBost, because ClickBost attaches listeners to
		// the back arrow and the cards it looks up.
		initilizeVariables();
		ClickBost();
		// Read before the copy task starts below; the task walks this array, so it must hold at
		// most three entries, one per StoredPath file.
		Path = getIntent().getStringArrayExtra("Path");
		BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
		BackgroundBlurLayer
				.setImageResource(BostAllStaticData.BackgroundImage);
		// The first three-photo layout (Position 16) has no background panel. It is hidden here,
		// and BackgroundNeeded below drops the blur option from the long-press menu.
		if (getIntent().getIntExtra("Position", 0) == 16) {
			rlout_background.setVisibility(View.GONE);
		}
		// Position 16 takes the menu without "Set as blur background", matching the hidden
		// background panel above.
		if (getIntent().getIntExtra("Position", 0) == 16) {
			BackgroundNeeded = false;
		} else {
			BackgroundNeeded = true;
		}

		// Starts the copy on a background thread; onCreate continues at once, and the slots get
		// their images later in onPostExecute.
		new setImageOnImageView().execute();

		// Request codes for picking a photo into slot 1, 2 or 3; the shared gallery callback tells
		// the slots apart by them.
		RequestCodeForImageOne = 1000;
		RequestCodeForImageTwo = 2000;
		RequestCodeForImageThree = 3000;
		mPhotoList = new ArrayList<PhotoInfo>();
		mPhotoList.clear();

		// No tool panel starts open; onResume resets the same cards again right after creation.
		cardViewForSelect1.setVisibility(View.GONE);
		cardViewForSelect2.setVisibility(View.GONE);
		cardViewForSelect3.setVisibility(View.GONE);
		cardViewForSelect4.setVisibility(View.GONE);
		// Theme for the gallery picker screens, passed into each CoreConfig built when a picker
		// opens.
		theme = new ThemeConfig.Builder()
				.setEditPhotoBgTexture(
						getApplicationContext().getResources().getDrawable(
								R.drawable.background_image))
				.setPreviewBg(
						getApplicationContext().getResources().getDrawable(
								R.drawable.background_image))
				.setTitleBarTextColor(R.color.transpent)
				.setCropControlColor(R.color.transpent)
				.setTitleBarBgColor(R.color.transpent)
				.setTitleBarTextColor(R.color.white)
				.setIconFolderArrow(R.color.transpent)
				.setCheckSelectedColor(Color.BLACK).build();
		// Loader and function settings shared by every gallery open: camera, edit, crop, rotate
		// and preview are on, and cropped or rotated results do not replace the source file.
		imageloader = new GlideImageLoader();
		pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
		functionConfig = new FunctionConfig.Builder().setEnableCamera(true)
				.setEnableEdit(true).setEnableCrop(true).setEnableRotate(true)
				.setEnablePreview(true).setCropReplaceSource(false)
				.setRotateReplaceSource(false).setForceCrop(false).build();
		// Four separate Animation objects from the same resource, so each tool icon runs its own
		// copy; JumpForText also carries the listener that opens the text screen.
		JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_jump);
		JumpForText = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_jump);
		JumpForBackground = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.anim_jump);
		JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_jump);
		// Tapping an empty slot's placeholder rebuilds the gallery config, initialises
		// GalleryFinal with it and opens a single-photo picker; the pick returns to
		// mOnHanlderResultCallback under this slot's request code.
		img_select1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				coreConfig = new CoreConfig.Builder(getApplicationContext(),
						imageloader, theme)
						.setFunctionConfig(functionConfig)
						.setPauseOnScrollListener(
								new GlidePauseOnScrollListener(false, true))
						.build();
				GalleryFinal.init(coreConfig);
				GalleryFinal.openGallerySingle(RequestCodeForImageOne,
						functionConfig, mOnHanlderResultCallback);
			}
		});
		img_select2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				coreConfig = new CoreConfig.Builder(getApplicationContext(),
						imageloader, theme)
						.setFunctionConfig(functionConfig)
						.setPauseOnScrollListener(
								new GlidePauseOnScrollListener(false, true))
						.build();
				GalleryFinal.init(coreConfig);
				GalleryFinal.openGallerySingle(RequestCodeForImageTwo,
						functionConfig, mOnHanlderResultCallback);
			}
		});

		img_select3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				coreConfig = new CoreConfig.Builder(getApplicationContext(),
						imageloader, theme)
						.setFunctionConfig(functionConfig)
						.setPauseOnScrollListener(
								new GlidePauseOnScrollListener(false, true))
						.build();
				GalleryFinal.init(coreConfig);
				GalleryFinal.openGallerySingle(RequestCodeForImageThree,
						functionConfig, mOnHanlderResultCallback);
			}
		});

		// One detector per slot, so a long press knows which slot (0, 1 or 2) it came from and
		// opens the matching menu.
		final GestureDetector gestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public void onLongPress(MotionEvent event) {
						if (BackgroundNeeded) {
							ShowAlertDialogWithListviewWithBackground(0);
						} else {
							ShowAlertDialogWithListviewWithoutBackground(0);
						}
					}
				});
		final GestureDetector gestureDetector1 = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public void onLongPress(MotionEvent event) {

						if (BackgroundNeeded) {
							ShowAlertDialogWithListviewWithBackground(1);
						} else {
							ShowAlertDialogWithListviewWithoutBackground(1);
						}

					}
				});

		final GestureDetector gestureDetector2 = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public void onLongPress(MotionEvent event) {
						if (BackgroundNeeded) {
							ShowAlertDialogWithListviewWithBackground(2);
						} else {
							ShowAlertDialogWithListviewWithoutBackground(2);
						}

					}
				});

		// Whatever the detector does not report as handled falls through to the slot's own touch
		// handling, which keeps pan and zoom working alongside the long press.
		img_main1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);

			}
		});

		img_main2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return gestureDetector1.onTouchEvent(event);

			}
		});
		img_main3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return gestureDetector2.onTouchEvent(event);

			}
		});

		// Replaces the back-arrow listener set in ClickBost with the same logic.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes back from the item grid to the category grid of the open tool, rebuilding
				// that tool's categories and listeners; with no tool open nothing happens.
				if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
					gridviewForBOSTItem.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
					LoadCatagoryAndItemBackground();
				} else if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
					gridviewForBOSTItem.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
					LoadCatagoryAndItemOverlay();
				} else if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
					gridviewForBOSTItem.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
					LoadCatagoryAndItemSticker();
				}

			}

		});

	}

	/**
	 * Copies each source photo to its working file off the UI thread, then shows the copies while
	 * a spinning-gear overlay covers the screen.
	 */
	public class setImageOnImageView extends AsyncTask<Void, Void, Void> {

		/**
		 * Filled when the task is constructed in onCreate, after initilizeVariables has found the
		 * views.
		 */
		SubsamplingScaleImageView ArrayImagesMain[] = { img_main1, img_main2,
				img_main3, };

		ImageView ArrayImageSelect[] = { img_select1, img_select2, img_select3 };

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the progress overlay with two gears turning in opposite directions; the
			// listener attached in onPostExecute hides it.
			processLout.setVisibility(View.VISIBLE);
				Animation BigAnimation = AnimationUtils.loadAnimation(
 						getApplicationContext(),
 						R.anim.rotate_clockwise);
 				Animation smallAnimation = AnimationUtils.loadAnimation(
 						getApplicationContext(),
 						R.anim.rotate_anticlockwise);
 			bigGear.startAnimation(BigAnimation);
 			smallGear.startAnimation(smallAnimation);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Path[j] is copied to StoredPath[j], so slot j always shows its own working file.
			for (int j = 0; j < Path.length; j++) {
				String fromPath = Path[j];
				File fsourceFile = new File(fromPath);
				String fAbsolutePath = StoredPath[j];
				File ftargetFile = new File(fAbsolutePath);
				try {
					// A failed copy is only logged; the slot still loads StoredPath[j], whatever
					// that file holds.
					FileUtils.copyFile(fsourceFile, ftargetFile);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Example: with two paths, slots 0 and 1 load their copies and hide their
			// placeholders, slot 2 keeps its placeholder, and the listener goes on slot 1. With an
			// empty Path no listener is attached, so the overlay stays up.
			for (int i = 0; i < ArrayImageSelect.length; i++) {
				if (i < Path.length) {
					ArrayImagesMain[i].setImage(ImageSource
							.uri(StoredPath[i]));
					ArrayImagesMain[i].setVisibility(View.VISIBLE);
					ArrayImageSelect[i].setVisibility(View.GONE);
					// Only the last filled slot dismisses the progress overlay, from onImageLoaded
					// or onImageLoadError. Earlier slots may still be decoding when it hides.
					if (i == Path.length - 1) {
						ArrayImagesMain[i].setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
							@Override
							public void onReady() {

							}

							@Override
							public void onImageLoaded() {
								bigGear.clearAnimation();
								smallGear.clearAnimation();
								processLout.setVisibility(View.GONE);
							}

							@Override
							public void onPreviewLoadError(Exception e) {

							}

							@Override
							public void onImageLoadError(Exception e) {
								bigGear.clearAnimation();
								smallGear.clearAnimation();
								processLout.setVisibility(View.GONE);
							}

							@Override
							public void onTileLoadError(Exception e) {

							}
						});
					}
				}
			}
		}
	}

	/**
	 * Looks up every view of the inflated frame and puts a banner ad into the BannerAd container;
	 * it must run after setContentView, since findViewById searches that layout.
	 */
	private void initilizeVariables() {
		img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
		img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
		img_main3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);
		img_blur = (ImageView) findViewById(R.id.img_blur);
		img_select1 = (ImageView) findViewById(R.id.img_main_select1);
		img_select2 = (ImageView) findViewById(R.id.img_main_select2);
		img_select3 = (ImageView) findViewById(R.id.img_main_select3);
		Overlay = (ImageView) findViewById(R.id.Overlay);
		gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
		gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
		// Static field, set again each time an instance of this screen is created.
		back = (ImageView) findViewById(R.id.back);
		rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);
		cardViewForSelect1 = (LinearLayout) findViewById(R.id.card_view_select1);
		cardViewForSelect2 = (LinearLayout) findViewById(R.id.card_view_select2);
		cardViewForSelect3 = (LinearLayout) findViewById(R.id.card_view_select3);
		cardViewForSelect4 = (LinearLayout) findViewById(R.id.card_view_select4);
		cardViewForUnSelect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
		cardViewForUnSelect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
		cardViewForUnSelect3 = (LinearLayout) findViewById(R.id.card_view_unselect3);
		cardViewForUnSelect4 = (LinearLayout) findViewById(R.id.card_view_unselect4);
		rlout_background = (RelativeLayout) findViewById(R.id.rlout_background);
		BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
		TextLayout = (FrameLayout) findViewById(R.id.TextLayout);
		StickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);
		processLout = (RelativeLayout)findViewById(R.id.processLout);
		bigGear = (ImageView)findViewById(R.id.bigGear);
		smallGear = (ImageView)findViewById(R.id.smallGear);
		ImageWithoutTextSticker = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
		ImageWithTextSticker = (ImageView) findViewById(R.id.ImageWithTextSticker);
		ImageWithoutTextBackground = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
		ImageWithTextBackground = (ImageView) findViewById(R.id.ImageWithTextBackground);
		ImageWithoutTextOverlay = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
		ImageWithTextOverlay = (ImageView) findViewById(R.id.ImageWithTextOverlay);
		// The banner lives only in this local variable, so the adView field is not assigned here.
		AdView adView = new AdView(this, getString(R.string.ad_banner),
				AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.BannerAd);
		adContainer.addView(adView);
		adView.loadAd();
	}

	/**
	 * Builds a new interstitial and starts loading it; onAdLoaded shows it straight away, and
	 * failures are only logged, so saving goes on either way.
	 */
	private void setupInterstialAd() {
		mInterstitialAd = new InterstitialAd(ThreePhotoCollageFrame.this,
				getString(R.string.ad_interstial));
		mInterstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				Log.e("ad", "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				Log.e("ad", "Interstitial ad dismissed.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("ad",
						"Interstitial ad failed to load: "
								+ adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.d("ad", "Interstitial ad is loaded and ready to be displayed!");
				mInterstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.d("ad", "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.d("ad", "Interstitial ad impression logged!");
			}
		});
		mInterstitialAd.loadAd();
	}

	/**
	 * Wires the bottom bar. Tapping an Unselect card opens that tool, bouncing the icon of any
	 * tool that was open and closing it; tapping the Select card closes the tool and hides both
	 * grids. The text card instead opens the text screen once its animation ends.
	 */
	private void ClickBost() {
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
					gridviewForBOSTItem.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
					LoadCatagoryAndItemBackground();
				} else if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
					gridviewForBOSTItem.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
					LoadCatagoryAndItemOverlay();
				} else if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
					gridviewForBOSTItem.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
					LoadCatagoryAndItemSticker();
				}

			}

		});

		// Closing the background tool: every Unselect card is shown again and both grids are
		// hidden.
		cardViewForSelect1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageWithoutTextBackground.startAnimation(JumpForBackground);
				cardViewForSelect1.setVisibility(View.GONE);

				cardViewForUnSelect1.setVisibility(View.VISIBLE);
				cardViewForUnSelect2.setVisibility(View.VISIBLE);
				cardViewForUnSelect3.setVisibility(View.VISIBLE);
				cardViewForUnSelect4.setVisibility(View.VISIBLE);

				gridviewForBOSTItem.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				gridviewForBOSTCatagory.setVisibility(View.GONE);

			}

		});

		// Closing the overlay tool, in the same way as the background tool.
		cardViewForSelect2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
				cardViewForSelect2.setVisibility(View.GONE);

				cardViewForUnSelect2.setVisibility(View.VISIBLE);

				cardViewForUnSelect2.setVisibility(View.VISIBLE);
				cardViewForUnSelect3.setVisibility(View.VISIBLE);
				cardViewForUnSelect4.setVisibility(View.VISIBLE);

				gridviewForBOSTItem.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				gridviewForBOSTCatagory.setVisibility(View.GONE);

			}

		});

		// Closing the sticker tool, in the same way.
		cardViewForSelect3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageWithoutTextSticker.startAnimation(JumpForSticker);
				cardViewForSelect3.setVisibility(View.GONE);
				cardViewForUnSelect3.setVisibility(View.VISIBLE);
				cardViewForUnSelect2.setVisibility(View.VISIBLE);
				cardViewForUnSelect3.setVisibility(View.VISIBLE);
				cardViewForUnSelect4.setVisibility(View.VISIBLE);
				gridviewForBOSTItem.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				gridviewForBOSTCatagory.setVisibility(View.GONE);

			}

		});

		// Opening the background tool. The two checks run before the other Select cards are hidden
		// below, so they still see whether the overlay or sticker tool was open and bounce its
		// icon.
		cardViewForUnSelect1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
					ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
				}
				if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
					ImageWithoutTextSticker.startAnimation(JumpForSticker);
				}
				ImageWithTextBackground.startAnimation(JumpForBackground);
				cardViewForUnSelect1.setVisibility(View.GONE);
				cardViewForSelect1.setVisibility(View.VISIBLE);
				gridviewForBOSTItem.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				// Shows the category grid first, then fills it with background categories.
				gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
				LoadCatagoryAndItemBackground();
				cardViewForUnSelect2.setVisibility(View.VISIBLE);
				cardViewForUnSelect3.setVisibility(View.VISIBLE);
				cardViewForUnSelect4.setVisibility(View.VISIBLE);
				cardViewForSelect2.setVisibility(View.GONE);
				cardViewForSelect3.setVisibility(View.GONE);
				cardViewForSelect4.setVisibility(View.GONE);

			}

		});

		// Opening the overlay tool; the checks bounce the icon of a background or sticker tool
		// that was open before the reset below.
		cardViewForUnSelect2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
				if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
					ImageWithoutTextBackground
							.startAnimation(JumpForBackground);
				}
				if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
					ImageWithoutTextSticker.startAnimation(JumpForSticker);
				}
				ImageWithTextOverlay.startAnimation(JumpForOverlay);
				cardViewForUnSelect2.setVisibility(View.GONE);
				cardViewForSelect2.setVisibility(View.VISIBLE);
				gridviewForBOSTItem.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
				LoadCatagoryAndItemOverlay();
				cardViewForUnSelect1.setVisibility(View.VISIBLE);
				cardViewForUnSelect3.setVisibility(View.VISIBLE);
				cardViewForUnSelect4.setVisibility(View.VISIBLE);

				cardViewForSelect1.setVisibility(View.GONE);
				cardViewForSelect3.setVisibility(View.GONE);
				cardViewForSelect4.setVisibility(View.GONE);

			}

		});

		// Opening the sticker tool, with the same bounce checks for an open background or overlay
		// tool.
		cardViewForUnSelect3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageWithTextSticker.startAnimation(JumpForSticker);
				if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
					ImageWithoutTextBackground
							.startAnimation(JumpForBackground);
				}
				if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
					ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
				}
				cardViewForUnSelect3.setVisibility(View.GONE);
				cardViewForSelect3.setVisibility(View.VISIBLE);
				gridviewForBOSTItem.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
				LoadCatagoryAndItemSticker();
				cardViewForUnSelect2.setVisibility(View.VISIBLE);
				cardViewForUnSelect1.setVisibility(View.VISIBLE);
				cardViewForUnSelect4.setVisibility(View.VISIBLE);
				cardViewForSelect2.setVisibility(View.GONE);
				cardViewForSelect1.setVisibility(View.GONE);
				cardViewForSelect4.setVisibility(View.GONE);

			}

		});

		cardViewForUnSelect4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is set on the shared JumpForText after the animation starts, and
				// each tap replaces it; the text screen opens only in onAnimationEnd.
				cardViewForUnSelect4.startAnimation(JumpForText);
				JumpForText.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Both grids being visible at once is folded back to the category grid
						// alone.
						if (gridviewForBOSTItem.getVisibility() == View.VISIBLE
								&& gridviewForBOSTCatagory.getVisibility() == View.VISIBLE) {
							gridviewForBOSTItem.setVisibility(View.GONE);
							back.setVisibility(View.GONE);
							gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
						}

						cardViewForUnSelect2.setVisibility(View.VISIBLE);
						cardViewForUnSelect3.setVisibility(View.VISIBLE);
						cardViewForUnSelect1.setVisibility(View.VISIBLE);
						cardViewForSelect2.setVisibility(View.GONE);
						cardViewForSelect3.setVisibility(View.GONE);
						cardViewForSelect1.setVisibility(View.GONE);

						// Opens the text screen; its result arrives in onActivityResult under code
						// 50.
						getsText();
					}
				});
			}

		});
	}

	/**
	 * Handles a photo picked into a slot. It decodes the chosen file, writes it again as a JPEG at
	 * quality 100 to IMG1, IMG2 or IMG3 in the temp folder, which are the same files as
	 * StoredPath[0..2], and reloads the slot from that file.
	 */
	private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

		@Override
		public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
			// Single-pick mode, so the first entry is the chosen photo.
			mPhotoList.clear();
			mPhotoList.addAll(resultList);

			String imagePath = mPhotoList.get(0).getPhotoPath();
			if (requestCode == RequestCodeForImageOne) {
				if (resultList != null) {

					Bitmap bitmap;
					// decodeFile returns null when the file cannot be decoded; the toast and early
					// return leave the slot as it was.
					bitmap = BitmapFactory.decodeFile(imagePath);
					if (bitmap == null) {
						Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
						return;
					}
					// mkdir creates only this one level, directly under the external storage root.
					String tempDirPath = Environment
							.getExternalStorageDirectory()
							+ File.separator
							+ ".pipcollagetemp";

					File tempDir = new File(tempDirPath);
					if (!tempDir.exists()) {
						tempDir.mkdir();
					}
					File workingFile = new File(tempDirPath + File.separator
							+ "IMG1" + ".jpeg");

					// If the working file cannot be opened, the method returns before anything is
					// written, and the slot keeps its old image.
					OutputStream outStream = null;
					try {
						outStream = new FileOutputStream(workingFile);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return;
					}
					// JPEG keeps no alpha channel, so any transparency in the picked image is lost
					// in the working copy.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The new image sits at the same path as before, so recycle clears the view's
					// current image before setImage loads the file again.
					img_select1.setVisibility(View.GONE);
					img_main1.setVisibility(View.VISIBLE);
					img_main1.recycle();
					img_main1.setImage(ImageSource.uri(StoredPath[0]));
				}
			} else if (requestCode == RequestCodeForImageTwo) {
				// Same steps as slot 1, writing IMG2.jpeg, which is StoredPath[1].
				if (resultList != null) {
					Bitmap bitmap;

					bitmap = BitmapFactory.decodeFile(imagePath);
					if (bitmap == null) {
						Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
						return;
					}
					String tempDirPath = Environment
							.getExternalStorageDirectory()
							+ File.separator
							+ ".pipcollagetemp";
					File tempDir = new File(tempDirPath);
					if (!tempDir.exists()) {
						tempDir.mkdir();
					}
					File workingFile = new File(tempDirPath + File.separator
							+ "IMG2" + ".jpeg");

					OutputStream outStream = null;
					try {
						outStream = new FileOutputStream(workingFile);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return;
					}
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					img_select2.setVisibility(View.GONE);
					img_main2.setVisibility(View.VISIBLE);
					img_main2.recycle();
					img_main2.setImage(ImageSource.uri(StoredPath[1]));
				}

			} else if (requestCode == RequestCodeForImageThree) {
				// Same steps as slot 1, writing IMG3.jpeg, which is StoredPath[2].
				if (resultList != null) {
					Bitmap bitmap;
					bitmap = BitmapFactory.decodeFile(imagePath);
					if (bitmap == null) {
						Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
						return;
					}
					String tempDirPath = Environment
							.getExternalStorageDirectory()
							+ File.separator
							+ ".pipcollagetemp";
					File tempDir = new File(tempDirPath);

					if (!tempDir.exists()) {
						tempDir.mkdir();
					}

					File workingFile = new File(tempDirPath + File.separator
							+ "IMG3" + ".jpeg");

					OutputStream outStream = null;
					try {
						outStream = new FileOutputStream(workingFile);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return;
					}
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					img_select3.setVisibility(View.GONE);
					img_main3.setVisibility(View.VISIBLE);
					img_main3.recycle();
					img_main3.setImage(ImageSource.uri(StoredPath[2]));
				}

			}

		}

		// Picker errors are shown to the user as a toast; the slots stay unchanged.
		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
			Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

		}
	};

	/**
	 * Takes results only when RESULT_OK, so the inner checks always pass. Code 50 adds a text
	 * item, 10 sets the background from a returned image, and 11 to 13 take the edited photo for
	 * slots 1 to 3.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			// Each result makes a new StickerTextView whose view id is the new TextCounter value;
			// its handles start hidden until it is tapped.
			if (requestCode == 50) {
				if (resultCode == RESULT_OK) {
					TextValue = data.getStringExtra("Text");
					TextColorValue = data.getIntExtra("Color", 0);
					TextFontValue = data.getStringExtra("Font");
					final StickerTextView text = new StickerTextView(
							getApplicationContext());
					TextCounter++;
					text.setId(TextCounter);
					text.setText(TextValue);
					if (TextColorValue != 0) {
						text.setTextColor(TextColorValue);
					}
					if (TextFontValue != null) {

						text.setTextFamily(TextFontValue);
					}
					TextList.add(text);
					text.setControlItemsHidden(true);
					// A tap on a text whose handles show hides them. Otherwise the handles show
					// only on the text whose id matches the tapped view, which is also brought to
					// the front; every other text and every sticker is hidden.
					text.setOnStickerClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (text.isVisble()) {
								text.setControlItemsHidden(true);
							} else {
								for (int i = 0; i < TextList.size(); i++) {
									if (TextList.get(i).getId() == v.getId()) {
										TextList.get(i).setControlItemsHidden(
												false);
										TextList.get(i).bringToFront();
									} else {
										TextList.get(i).setControlItemsHidden(
												true);
									}
								}
								for (int i = 0; i < StickerImageList.size(); i++) {
									StickerImageView sticker = StickerImageList
											.get(i);
									if (sticker != null) {
										sticker.setControlItemsHidden(true);
									}

								}
							}
						}
					});

					// After adding the text, the bottom bar is reset to all tools closed and all
					// six grid lists are cleared, as in onResume.
					TextLayout.addView(text);
					cardViewForUnSelect1.setVisibility(View.VISIBLE);
					cardViewForUnSelect2.setVisibility(View.VISIBLE);
					cardViewForUnSelect3.setVisibility(View.VISIBLE);
					cardViewForUnSelect4.setVisibility(View.VISIBLE);

					ArrayListForCheckBItems.clear();
					ArrayListForCheckBCatagory.clear();
					ArrayListForCheckOItems.clear();
					ArrayListForCheckOCatagory.clear();
					ArrayListForCheckSItems.clear();
					ArrayListForCheckSCatagory.clear();
					gridviewForBOSTItem.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					gridviewForBOSTCatagory.setVisibility(View.GONE);
				}
			} else if (requestCode == 10) {
				if (resultCode == RESULT_OK) {
					// Clearing the drawable first makes the ImageView forget its previous URI, so
					// an equal URI is loaded again instead of skipped.
					Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
					img_blur.setImageDrawable(null);
					img_blur.setImageURI(uri);

				}
			} else if (requestCode == 11) {
				if (resultCode == RESULT_OK) {
					Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
					// The editor's output is copied over the slot's working file, so later edits,
					// blurs and saves use the edited photo; a failed copy is only logged and the
					// slot reloads the old file.
					String fromPath = uri.getPath();
					File fsourceFile = new File(fromPath);
					String fAbsolutePath = StoredPath[0];
					File ftargetFile = new File(fAbsolutePath);
					try {
						FileUtils.copyFile(fsourceFile, ftargetFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
					img_main1.setImage(ImageSource.uri(StoredPath[0]));
				}
			} else if (requestCode == 12) {
				if (resultCode == RESULT_OK) {
					Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
					String fromPath = uri.getPath();
					File fsourceFile = new File(fromPath);
					String fAbsolutePath = StoredPath[1];
					File ftargetFile = new File(fAbsolutePath);
					try {
						FileUtils.copyFile(fsourceFile, ftargetFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
					img_main2.setImage(ImageSource.uri(StoredPath[1]));
				}
			} else if (requestCode == 13) {
				if (resultCode == RESULT_OK) {
					Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
					String fromPath = uri.getPath();
					File fsourceFile = new File(fromPath);
					String fAbsolutePath = StoredPath[2];
					File ftargetFile = new File(fAbsolutePath);
					try {
						FileUtils.copyFile(fsourceFile, ftargetFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
					img_main3.setImage(ImageSource.uri(StoredPath[2]));
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.save, menu);
		return true;
	}

	/**
	 * The Save item writes the collage through saveimage; other items go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.save:
			saveimage();
			return false;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Saves the collage and moves to the share screen. It starts an interstitial, hides every
	 * sticker and text handle so none are drawn, renders rlout_full_img to a bitmap, writes it as
	 * a JPEG under PIPCollage, asks the media scanner to index it, then opens ShareActivitySingle
	 * with the path and closes this screen.
	 */
	private void saveimage() {
		setupInterstialAd();
		// The handles must be hidden before viewToBitmap runs, or they would be drawn into the
		// saved image.
		for (int i = 0; i < StickerImageList.size(); i++) {
			StickerImageView sticker = StickerImageList.get(i);
			if (sticker != null) {
				sticker.setControlItemsHidden(true);
			}

		}
		for (int i = 0; i < TextList.size(); i++) {
			StickerTextView text = TextList.get(i);
			if (text != null) {
				text.setControlItemsHidden(true);
			}

		}

		Bitmap bitmap;
		OutputStream imagesOutStream;

		try {
			bitmap = viewToBitmap(rlout_full_img);
			Date now = new Date();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd_HH-mm-ss");
			// The name changes once per second, so two saves within the same second write the same
			// file. The PIPCollage directory is made here if missing. If the file still cannot be
			// opened, FileOutputStream throws FileNotFoundException, which is only logged, and the
			// screen stays open.
			String savedPath = Environment.getExternalStorageDirectory() + "/PIPCollage/"
					+ format.format(now) + ".jpeg";
			new File(savedPath).getParentFile().mkdirs();
			imagesOutStream = new FileOutputStream(savedPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imagesOutStream);
			imagesOutStream.close();
			File file = new File(savedPath);
			// The scan broadcast lets gallery apps find the new file without waiting for a full
			// rescan.
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(file));
			sendBroadcast(intent);
			Toast.makeText(getApplicationContext(),
					"Image Saved in " + file.getAbsolutePath(),
					Toast.LENGTH_LONG).show();
			Intent shareIntent = new Intent(getApplicationContext(),
					ShareActivitySingle.class);
			// The share screen gets the saved file's path under "ImagePath"; finish then closes
			// the editor.
			shareIntent.putExtra("ImagePath", savedPath);
			startActivity(shareIntent);
			finish();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The back key never falls through to the default handling here. While save is false it shows
	 * a dialog whose Save button writes the collage just like saveimage, without the ad, and whose
	 * Exit button closes the screen unsaved.
	 */
	@Override
	public void onBackPressed() {
		if (save == false) {
			new SweetAlertDialog(ThreePhotoCollageFrame.this,
					SweetAlertDialog.WARNING_TYPE)
					.setTitleText("Are you sure?")
					.setContentText("Won't be able to recover this file!")
					.setConfirmText("Save")
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(
										final SweetAlertDialog sDialog) {
									// Handles are hidden before the view is drawn, as in
									// saveimage.
									for (int i = 0; i < StickerImageList.size(); i++) {
										StickerImageView sticker = StickerImageList.get(i);
										if (sticker != null) {
											sticker.setControlItemsHidden(true);
										}

									}
									for (int i = 0; i < TextList.size(); i++) {
										StickerTextView text = TextList.get(i);
										if (text != null) {
											text.setControlItemsHidden(true);
										}

									}

									Bitmap bitmap = viewToBitmap(rlout_full_img);
									FileOutputStream fos = null;
									Date now = new Date();
									SimpleDateFormat format = new SimpleDateFormat(
											"yyyy-MM-dd_HH-mm-ss");
									final String savedPath = Environment
											.getExternalStorageDirectory()
											+ "/PIPCollage/"
											+ format.format(now)
											+ ".jpeg";
									new File(savedPath).getParentFile().mkdirs();
									// If the file cannot be opened, a toast says the image was not
									// saved and the dialog stays with its Save and Exit buttons.
									try {
										fos = new FileOutputStream(savedPath);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
										Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
										return;
									}
									bitmap.compress(
											Bitmap.CompressFormat.JPEG, 100,
											fos);
									try {
										fos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
									File file = new File(savedPath);
									Intent intent = new Intent(
											Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									intent.setData(Uri.fromFile(file));
									sendBroadcast(intent);
									Toast.makeText(
											getApplicationContext(),
											"Image Saved in "
													+ file.getAbsolutePath(),
											Toast.LENGTH_LONG).show();
									// The same dialog turns into a success dialog: Share opens the
									// share screen with the saved path, and Not now just closes
									// this screen.
									sDialog.setTitleText("Image Saved")
											.setContentText("Share Image?")
											.setConfirmText("Share")
											.setConfirmClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(
																SweetAlertDialog sweetAlertDialog) {
															sDialog.cancel();
															Intent shareIntent = new Intent(
																	getApplicationContext(),
																	ShareActivitySingle.class);
															shareIntent.putExtra(
																	"ImagePath",
																	savedPath);
															startActivity(shareIntent);
															finish();
														}
													})
											.setCancelText("Not now")
											.setCancelClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(
																SweetAlertDialog sDialog) {
															finish();
														}
													})
											.changeAlertType(
													SweetAlertDialog.SUCCESS_TYPE);
								}
							}).setCancelText("Exit")
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									finish();
								}
							}).show();
		}
	}

	/**
	 * Draws the view into a new ARGB_8888 bitmap of the view's current size, so the view must
	 * already be laid out; a width or height of 0 makes createBitmap throw. At 4 bytes per pixel a
	 * 1080 by 1080 view needs 4,665,600 bytes. The BitmapDrawable wraps that same bitmap and hands
	 * it back.
	 */
	public Bitmap viewToBitmap(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);

		BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
				bitmap);
		return bitmapDrawable.getBitmap();
	}

	/**
	 * Part of the color picker listener; a dismissed picker changes nothing.
	 */
	@Override
	public void onDialogDismissed(int dialogId) {
	}

	/**
	 * Long-press menu for slot Index (0 to 2) in frames with a background. The tapped row is 0
	 * Edit, 1 Change, 2 Set as blur background, 3 Delete or 4 Rotate, and each row acts only on
	 * that slot's view and working file.
	 */
	public void ShowAlertDialogWithListviewWithBackground(final int Index) {
		List<String> items = new ArrayList<String>();
		items.add("Edit");
		items.add("Change");
		items.add("Set as blur background");
		items.add("Delete");
		items.add("Rotate");
		final CharSequence[] options = items
				.toArray(new String[items.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Choose Option");

		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					// Edit opens the filter editor on the slot's working file under code 11, 12 or
					// 13; onActivityResult copies the result back over that file.
					if (Index == 0) {
						Intent editintent = new Intent(getApplicationContext(),
								EditPhotoFilterActivity.class);
						editintent.putExtra("image", StoredPath[0]);
						startActivityForResult(editintent, 11);
					} else if (Index == 1) {
						Intent editintent1 = new Intent(getApplicationContext(),
								EditPhotoFilterActivity.class);
						editintent1.putExtra("image", StoredPath[1]);
						startActivityForResult(editintent1, 12);

					} else if (Index == 2) {
						Intent editintent2 = new Intent(getApplicationContext(),
								EditPhotoFilterActivity.class);
						editintent2.putExtra("image", StoredPath[2]);
						startActivityForResult(editintent2, 13);

					}
					break;
				case 1:
					// Change opens the same single-photo picker as tapping an empty slot, under
					// the slot's request code.
					if (Index == 0) {
						coreConfig = new CoreConfig.Builder(
								getApplicationContext(), imageloader, theme)
								.setFunctionConfig(functionConfig)
								.setPauseOnScrollListener(
										new GlidePauseOnScrollListener(false,
												true)).build();
						GalleryFinal.init(coreConfig);
						GalleryFinal.openGallerySingle(RequestCodeForImageOne,
								functionConfig, mOnHanlderResultCallback);
					} else if (Index == 1) {
						coreConfig = new CoreConfig.Builder(
								getApplicationContext(), imageloader, theme)
								.setFunctionConfig(functionConfig)
								.setPauseOnScrollListener(
										new GlidePauseOnScrollListener(false,
												true)).build();
						GalleryFinal.init(coreConfig);
						GalleryFinal.openGallerySingle(RequestCodeForImageTwo,
								functionConfig, mOnHanlderResultCallback);
					} else if (Index == 2) {
						coreConfig = new CoreConfig.Builder(
								getApplicationContext(), imageloader, theme)
								.setFunctionConfig(functionConfig)
								.setPauseOnScrollListener(
										new GlidePauseOnScrollListener(false,
												true)).build();
						GalleryFinal.init(coreConfig);
						GalleryFinal
								.openGallerySingle(RequestCodeForImageThree,
										functionConfig, mOnHanlderResultCallback);
					}
					break;

				case 2:
					// Blurs the slot's current working file into the background layer. Skipping
					// the memory cache matters because edits rewrite the same path, and a cached
					// result would show the old photo.
					img_blur.setImageDrawable(null);
					Picasso.get()
							.load(new File(StoredPath[Index]))
							.transform(
									new BlurTransformation(
											getApplicationContext(), 5, 5))
							.memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);

					break;
				case 3:
					// Delete only swaps the slot back to its placeholder; the working file stays,
					// and a new pick or a save then works on what the layout shows.
					if (Index == 0) {
						img_main1.setVisibility(View.GONE);
						img_select1.setVisibility(View.VISIBLE);
					} else if (Index == 1) {
						img_main2.setVisibility(View.GONE);
						img_select2.setVisibility(View.VISIBLE);
					} else if (Index == 2) {
						img_main3.setVisibility(View.GONE);
						img_select3.setVisibility(View.VISIBLE);
					}

					break;

				case 4:
					rotatePhoto(Index);
					break;

				}

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Same menu for the frame without a background, so the rows shift: 0 Edit, 1 Change, 2 Delete,
	 * 3 Rotate.
	 */
	public void ShowAlertDialogWithListviewWithoutBackground(final int Index) {
		List<String> items = new ArrayList<String>();
		items.add("Edit");
		items.add("Change");
		items.add("Delete");
		items.add("Rotate");
		final CharSequence[] options = items
				.toArray(new String[items.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Choose Option");

		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					if (Index == 0) {
						Intent editintent = new Intent(getApplicationContext(),
								EditPhotoFilterActivity.class);
						editintent.putExtra("image", StoredPath[0]);
						startActivityForResult(editintent, 11);
					} else if (Index == 1) {
						Intent editintent1 = new Intent(getApplicationContext(),
								EditPhotoFilterActivity.class);
						editintent1.putExtra("image", StoredPath[1]);
						startActivityForResult(editintent1, 12);

					} else if (Index == 2) {
						Intent editintent2 = new Intent(getApplicationContext(),
								EditPhotoFilterActivity.class);
						editintent2.putExtra("image", StoredPath[2]);
						startActivityForResult(editintent2, 13);

					}
					break;
				case 1:

					if (Index == 0) {
						coreConfig = new CoreConfig.Builder(
								getApplicationContext(), imageloader, theme)
								.setFunctionConfig(functionConfig)
								.setPauseOnScrollListener(
										new GlidePauseOnScrollListener(false,
												true)).build();
						GalleryFinal.init(coreConfig);
						GalleryFinal.openGallerySingle(RequestCodeForImageOne,
								functionConfig, mOnHanlderResultCallback);

					} else if (Index == 1) {
						coreConfig = new CoreConfig.Builder(
								getApplicationContext(), imageloader, theme)
								.setFunctionConfig(functionConfig)
								.setPauseOnScrollListener(
										new GlidePauseOnScrollListener(false,
												true)).build();
						GalleryFinal.init(coreConfig);
						GalleryFinal.openGallerySingle(RequestCodeForImageTwo,
								functionConfig, mOnHanlderResultCallback);

					} else if (Index == 2) {
						coreConfig = new CoreConfig.Builder(
								getApplicationContext(), imageloader, theme)
								.setFunctionConfig(functionConfig)
								.setPauseOnScrollListener(
										new GlidePauseOnScrollListener(false,
												true)).build();
						GalleryFinal.init(coreConfig);
						GalleryFinal
								.openGallerySingle(RequestCodeForImageThree,
										functionConfig, mOnHanlderResultCallback);
					}
					break;

				case 2:

					if (Index == 0) {
						img_main1.setVisibility(View.GONE);
						img_select1.setVisibility(View.VISIBLE);
					} else if (Index == 1) {
						img_main2.setVisibility(View.GONE);
						img_select2.setVisibility(View.VISIBLE);
					} else if (Index == 2) {
						img_main3.setVisibility(View.GONE);
						img_select3.setVisibility(View.VISIBLE);
					}
					break;

				case 3:

					rotatePhoto(Index);
					break;

				}

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Opens the text entry screen under code 50; the text it returns is added in onActivityResult.
	 */
	public void getsText() {

		Intent textintent = new Intent(getApplicationContext(),
				TextFormatActivity.class);
		startActivityForResult(textintent, 50);
	}

	/**
	 * Fills the category grid with background categories and sets both grid listeners for
	 * backgrounds. Category 0 picks a gallery image, 1 opens the color picker, and 2 and 3 list
	 * background items in the item grid. Each item pairs a Thumb entry with the Orignal entry at
	 * the same index, so every Orignal array must be at least as long as its Thumb array.
	 */
	private void LoadCatagoryAndItemBackground() {
		ArrayListForCheckBCatagory.clear();
		ArrayListForCheckBItems.clear();
		for (int i = 0; i < BostAllStaticData.RBackgtoundCatagoryThumb.length; i++) {
			arrayListForCheckBCatagory = new BostArrayListForCheckBOSTCatagory();

			arrayListForCheckBCatagory
					.setDrawableThumb(BostAllStaticData.RBackgtoundCatagoryThumb[i]);
			arrayListForCheckBCatagory.setType(true);
			arrayListForCheckBCatagory.setID("" + i);

			ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
		}

		gridviewForBOSTCatagory.setAdapter(new BostImageAdepterForBOSTCatagory(
				getApplicationContext(), ArrayListForCheckBCatagory));

		gridviewForBOSTCatagory
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(TwoWayAdapterView<?> parent,
							View view, int position, long id) {
						ThreePhotoCollageFrame.this.textViewID = (TextView) view
								.findViewById(R.id.IDText);

						// Cleared on each category tap, so the item grid shows only the chosen
						// category.
						ArrayListForCheckBItems.clear();

						if (position == 0) {
							// The picked image arrives in mOnHanlderResultCallbackForBG under
							// REQUESTCODEFORBACKGROUND, not in the slot callback.
							coreConfig = new CoreConfig.Builder(
									getApplicationContext(), imageloader, theme)
									.setFunctionConfig(functionConfig)
									.setPauseOnScrollListener(
											new GlidePauseOnScrollListener(
													false, true)).build();
							GalleryFinal.init(coreConfig);
							GalleryFinal.openGallerySingle(
									REQUESTCODEFORBACKGROUND, functionConfig,
									mOnHanlderResultCallbackForBG);
						} else if (position == 1) {
							// The picker reports the chosen color through onColorSelected on this
							// activity.
							ColorPickerDialogFragment colorChange = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, Color.BLACK, true
							);

							colorChange.setStyle(DialogFragment.STYLE_NORMAL
									, R.style.Theme_AppCompat_Light_Dialog );

							colorChange.show(getFragmentManager(), "d");

							Log.e("1", "1");
						} else if (position == 2) {

							for (int i = 0; i < BostAllStaticData.RBackgtoundOneThumb.length; i++) {
								arrayListForCheckBItems = new BostArrayListForCheckBOSTItem();

								arrayListForCheckBItems.setID("0");
								arrayListForCheckBItems.setType(true);

								arrayListForCheckBItems
										.setDrawableThumb(BostAllStaticData.RBackgtoundOneThumb[i]);

								arrayListForCheckBItems
										.setDrawableOrignal(BostAllStaticData.RBackgtoundOneOrignal[i]);

								ArrayListForCheckBItems
										.add(arrayListForCheckBItems);
							}
							// The category grid hides and the item grid with the back arrow takes
							// its place.
							gridviewForBOSTCatagory.setVisibility(View.GONE);
							gridviewForBOSTItem
									.setAdapter(new BostImageAdepterForBOSTItem(
											
											getApplicationContext(),
											ArrayListForCheckBItems));
							gridviewForBOSTItem
									.setVisibility(View.VISIBLE);
							back.setVisibility(View.VISIBLE);

						} else if (position == 3) {
							for (int i = 0; i < BostAllStaticData.RBackgtoundTwoThumb.length; i++) {
								arrayListForCheckBItems = new BostArrayListForCheckBOSTItem();

								arrayListForCheckBItems.setID("1");
								arrayListForCheckBItems.setType(true);
								arrayListForCheckBItems.setType(true);

								arrayListForCheckBItems
										.setDrawableThumb(BostAllStaticData.RBackgtoundTwoThumb[i]);

								arrayListForCheckBItems
										.setDrawableOrignal(BostAllStaticData.RBackgtoundTwoOrignal[i]);

								ArrayListForCheckBItems
										.add(arrayListForCheckBItems);
								// The adapter and visibility are set again on each pass, so once
								// the loop ends the item grid shows the full list; an empty array
								// leaves the category grid in place.
								gridviewForBOSTCatagory.setVisibility(View.GONE);
								gridviewForBOSTItem
										.setAdapter(new BostImageAdepterForBOSTItem(
												
												getApplicationContext(),
												ArrayListForCheckBItems));
								gridviewForBOSTItem
										.setVisibility(View.VISIBLE);
								back.setVisibility(View.VISIBLE);
							}

						}

					}
				});

		gridviewForBOSTItem.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(TwoWayAdapterView<?> parent, View view,
					int position, long id) {
				// Items built here are all type true, so a tap sets the item's full-size drawable
				// as the background. A color set earlier by onColorSelected stays as the view
				// background behind this image.
				if (!ArrayListForCheckBItems.get(position).getType()) {

				} else {
					img_blur.setImageDrawable(null);
					img_blur.setImageResource(ArrayListForCheckBItems.get(
							position).getDrawableOrignal());

				}
			}
		});

	}

	/**
	 * Same structure for overlays: category 0 sets the none drawable on the overlay layer, and
	 * categories 1 and 2 list overlay items in the item grid.
	 */
	private void LoadCatagoryAndItemOverlay() {
		ArrayListForCheckOCatagory.clear();
		ArrayListForCheckOItems.clear();
		for (int i = 0; i < BostAllStaticData.ROverlayCatagoryThumb.length; i++) {
			arrayListForCheckOCatagory = new BostArrayListForCheckBOSTCatagory();

			arrayListForCheckOCatagory
					.setDrawableThumb(BostAllStaticData.ROverlayCatagoryThumb[i]);
			arrayListForCheckOCatagory.setType(true);
			arrayListForCheckOCatagory.setID("" + i);

			ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
		}

		gridviewForBOSTCatagory.setAdapter(new BostImageAdepterForBOSTCatagory(
				getApplicationContext(), ArrayListForCheckOCatagory));

		gridviewForBOSTCatagory
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(TwoWayAdapterView<?> parent,
							View view, int position, long id) {
						ThreePhotoCollageFrame.this.textViewID = (TextView) view
								.findViewById(R.id.IDText);

						ArrayListForCheckOItems.clear();

						if (position == 0) {
							Overlay.setImageResource(R.drawable.none);
						} else if (position == 1) {
							for (int i = 0; i < BostAllStaticData.ROverlayOneThumb.length; i++) {
								arrayListForCheckOItems = new BostArrayListForCheckBOSTItem();

								arrayListForCheckOItems.setID("0");
								arrayListForCheckOItems.setType(true);

								arrayListForCheckOItems
										.setDrawableThumb(BostAllStaticData.ROverlayOneThumb[i]);

								arrayListForCheckOItems
										.setDrawableOrignal(BostAllStaticData.ROverlayOneOrignal[i]);

								ArrayListForCheckOItems
										.add(arrayListForCheckOItems);
								gridviewForBOSTCatagory.setVisibility(View.GONE);
								gridviewForBOSTItem
										.setAdapter(new BostImageAdepterForBOSTItem(
												
												getApplicationContext(),
												ArrayListForCheckOItems));
								gridviewForBOSTItem
										.setVisibility(View.VISIBLE);
								back.setVisibility(View.VISIBLE);
							}

						} else if (position == 2) {
							for (int i = 0; i < BostAllStaticData.ROverlayTwoThumb.length; i++) {
								arrayListForCheckOItems = new BostArrayListForCheckBOSTItem();

								arrayListForCheckOItems.setID("1");
								arrayListForCheckOItems.setType(true);

								arrayListForCheckOItems
										.setDrawableThumb(BostAllStaticData.ROverlayTwoThumb[i]);

								arrayListForCheckOItems
										.setDrawableOrignal(BostAllStaticData.ROverlayTwoOrignal[i]);

								ArrayListForCheckOItems
										.add(arrayListForCheckOItems);
								gridviewForBOSTCatagory.setVisibility(View.GONE);
								gridviewForBOSTItem
										.setAdapter(new BostImageAdepterForBOSTItem(
												
												getApplicationContext(),
												ArrayListForCheckOItems));
								gridviewForBOSTItem
										.setVisibility(View.VISIBLE);
								back.setVisibility(View.VISIBLE);
							}

						}

					}
				});

		gridviewForBOSTItem.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(TwoWayAdapterView<?> parent, View view,
					int position, long id) {
				// Tapping an item puts its full-size drawable on the overlay layer, replacing the
				// previous overlay.
				if (!ArrayListForCheckOItems.get(position).getType()) {

				} else {
					Overlay.setImageResource(ArrayListForCheckOItems.get(
							position).getDrawableOrignal());

				}
			}
		});

	}

	/**
	 * Same structure for stickers: categories 0 and 1 list sticker items, and tapping an item adds
	 * a new movable sticker to StickerLayout.
	 */
	private void LoadCatagoryAndItemSticker() {
		ArrayListForCheckSCatagory.clear();
		ArrayListForCheckSItems.clear();
		for (int i = 0; i < BostAllStaticData.RStickerCatagoryThumb.length; i++) {
			arrayListForCheckSCatagory = new BostArrayListForCheckBOSTCatagory();

			arrayListForCheckSCatagory
					.setDrawableThumb(BostAllStaticData.RStickerCatagoryThumb[i]);
			arrayListForCheckSCatagory.setType(true);
			arrayListForCheckSCatagory.setID("" + i);

			ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
		}

		gridviewForBOSTCatagory.setAdapter(new BostImageAdepterForBOSTCatagory(
				getApplicationContext(), ArrayListForCheckSCatagory));

		gridviewForBOSTCatagory
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(TwoWayAdapterView<?> parent,
							View view, int position, long id) {
						ThreePhotoCollageFrame.this.textViewID = (TextView) view
								.findViewById(R.id.IDText);

						ArrayListForCheckSItems.clear();

						if (position == 0) {
							for (int i = 0; i < BostAllStaticData.RStickerOneThumb.length; i++) {
								arrayListForCheckSItems = new BostArrayListForCheckBOSTItem();

								arrayListForCheckSItems.setID("0");
								arrayListForCheckSItems.setType(true);

								arrayListForCheckSItems
										.setDrawableThumb(BostAllStaticData.RStickerOneThumb[i]);

								arrayListForCheckSItems
										.setDrawableOrignal(BostAllStaticData.RStickerOneOrignal[i]);

								ArrayListForCheckSItems
										.add(arrayListForCheckSItems);
							}

						} else if (position == 1) {
							for (int i = 0; i < BostAllStaticData.RStickerTwoThumb.length; i++) {
								arrayListForCheckSItems = new BostArrayListForCheckBOSTItem();

								arrayListForCheckSItems.setID("1");
								arrayListForCheckSItems.setType(true);

								arrayListForCheckSItems
										.setDrawableThumb(BostAllStaticData.RStickerTwoThumb[i]);

								arrayListForCheckSItems
										.setDrawableOrignal(BostAllStaticData.RStickerTwoOrignal[i]);

								ArrayListForCheckSItems
										.add(arrayListForCheckSItems);
							}

						}
						// This switch to the item grid runs for every category; a position other
						// than 0 or 1 leaves the list empty, yet the item grid still opens.
						gridviewForBOSTCatagory.setVisibility(View.GONE);
						gridviewForBOSTItem
								.setAdapter(new BostImageAdepterForBOSTItem(
										
										getApplicationContext(),
										ArrayListForCheckSItems));
						gridviewForBOSTItem.setVisibility(View.VISIBLE);
						back.setVisibility(View.VISIBLE);

					}
				});

		gridviewForBOSTItem.setOnItemClickListener(new OnItemClickListener() {

			@SuppressWarnings("ResourceType")
			@Override
			public void onItemClick(TwoWayAdapterView<?> parent, View view,
					int position, long id) {
				// The counter rises on every tap, before the type check, so sticker ids stay
				// unique even if an item adds nothing.
				StickerCounter++;
				if (!ArrayListForCheckSItems.get(position).getType()) {

				} else {

					final StickerImageView sticker = new StickerImageView(
							getApplicationContext());
					sticker.setId(StickerCounter);
					sticker.setControlItemsHidden(true);

					sticker.setImageResource(ArrayListForCheckSItems
							.get(position).getDrawableOrignal());
					sticker.setOnStickerClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// Same selection rule as for texts: the tapped sticker shows its
							// handles and comes to the front, while all other stickers and all
							// texts hide theirs; a second tap hides them again.
							if (sticker.isVisble()) {
								sticker.setControlItemsHidden(true);
							} else {
								for (int i = 0; i < StickerImageList.size(); i++) {

									if (StickerImageList.get(i).getId() == v
											.getId()) {
										StickerImageList.get(i)
												.setControlItemsHidden(false);
										StickerImageList.get(i).bringToFront();

									} else {
										StickerImageList.get(i)
												.setControlItemsHidden(true);

									}
								}

								for (int i = 0; i < TextList.size(); i++) {
									StickerTextView text = TextList.get(i);
									if (text != null) {
										text.setControlItemsHidden(true);
									}

								}
							}

						}
					});

					// Kept in the list so saves and later selections can hide its handles.
					StickerImageList.add(sticker);
					StickerLayout.addView(sticker);
				}
			}
		});

	}

	/**
	 * Runs on first display and on return from the picker, editor or text screen; it closes every
	 * tool, clears the grid lists and hides both grids, so no panel stays open across another
	 * screen.
	 */
	@Override
	protected void onResume() {
		cardViewForUnSelect1.setVisibility(View.VISIBLE);
		cardViewForUnSelect2.setVisibility(View.VISIBLE);
		cardViewForUnSelect3.setVisibility(View.VISIBLE);
		cardViewForUnSelect4.setVisibility(View.VISIBLE);
		cardViewForSelect1.setVisibility(View.GONE);
		cardViewForSelect2.setVisibility(View.GONE);
		cardViewForSelect3.setVisibility(View.GONE);
		cardViewForSelect4.setVisibility(View.GONE);
		ArrayListForCheckBItems.clear();
		ArrayListForCheckBCatagory.clear();
		ArrayListForCheckOItems.clear();
		ArrayListForCheckOCatagory.clear();
		ArrayListForCheckSItems.clear();
		ArrayListForCheckSCatagory.clear();
		gridviewForBOSTItem.setVisibility(View.GONE);
		back.setVisibility(View.GONE);
		gridviewForBOSTCatagory.setVisibility(View.GONE);
		super.onResume();

	}

	/**
	 * Applies the same reset when the screen loses focus.
	 */
	@Override
	protected void onPause() {
		Log.i("ON_PAUSE", "CALLED-------------------------");
		cardViewForUnSelect1.setVisibility(View.VISIBLE);
		cardViewForUnSelect2.setVisibility(View.VISIBLE);
		cardViewForUnSelect3.setVisibility(View.VISIBLE);
		cardViewForUnSelect4.setVisibility(View.VISIBLE);
		cardViewForSelect1.setVisibility(View.GONE);
		cardViewForSelect2.setVisibility(View.GONE);
		cardViewForSelect3.setVisibility(View.GONE);
		cardViewForSelect4.setVisibility(View.GONE);
		ArrayListForCheckBItems.clear();
		ArrayListForCheckBCatagory.clear();
		ArrayListForCheckOItems.clear();
		ArrayListForCheckOCatagory.clear();
		ArrayListForCheckSItems.clear();
		ArrayListForCheckSCatagory.clear();
		gridviewForBOSTItem.setVisibility(View.GONE);
		back.setVisibility(View.GONE);
		gridviewForBOSTCatagory.setVisibility(View.GONE);
		super.onPause();
	}

	/**
	 * Code for a gallery pick meant for the background; only mOnHanlderResultCallbackForBG checks
	 * it.
	 */
	private static int REQUESTCODEFORBACKGROUND = 150;
	/**
	 * Loads the picked image unblurred into the background layer, skipping the memory cache, and
	 * marks the background as an image rather than a color.
	 */
	private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {

		@Override
		public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
			mPhotoList.clear();
			mPhotoList.addAll(resultList);

			String path = mPhotoList.get(0).getPhotoPath();
			if (requestCode == REQUESTCODEFORBACKGROUND) {
				if (resultList != null) {

					Picasso.get().load(new File(path))
							.memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);

					ColorSelected = false;

				}

			}
		}

		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
			Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

		}
	};

	/**
	 * Turns slot index (0 to 2) a further 90 degrees, wrapping at 360: 0 goes to 90, 180 to 270
	 * and 270 back to 0. Only the view's display orientation changes; the working file is
	 * untouched.
	 */
	private void rotatePhoto(int index) {

		SubsamplingScaleImageView ArrayImagesMain[] = { img_main1, img_main2,
				img_main3, };
		int orientation = ArrayImagesMain[(index)].getOrientation();
		int showRotatedImage = (orientation + 90) % 360;
		ArrayImagesMain[(index)].setOrientation(showRotatedImage);

	}

	/**
	 * Clearing the image lets the new background color show across the whole layer; the color is
	 * stored in color and ColorSelected is set.
	 */
	@Override
	public void onColorSelected(int dialogId, int color) {
		img_blur.setImageDrawable(null);
		img_blur.setBackgroundColor(color);
		this.color = color;
		ColorSelected = true;
	}
}
