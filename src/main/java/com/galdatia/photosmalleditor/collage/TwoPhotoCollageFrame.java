/*
 * Shows a two-slot photo collage on one of sixteen layouts and lets the user edit, replace,
 * rotate, hide or blur each photo, add a background, overlay, stickers and text, and then save the
 * composed view as a JPEG. onCreate picks the layout from the "Position" extra, binds the views in
 * initilizeVariables, wires the bottom tab bar in ClickBost, and starts setImageOnImageView. That
 * task copies the incoming "Path" files into the two working files in StoredPath and loads them
 * into the zoomable slots. Every later change to a slot writes back to those same working files
 * and reloads the slot from there. Gallery picks arrive in the two GalleryFinal callbacks, while
 * edit and text results arrive in onActivityResult under request codes 10, 11 and 50. Saving
 * renders rlout_full_img to a bitmap, and both saveimage and the back-press dialog do this.
 */
package com.galdatia.photosmalleditor.collage;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.app.DialogFragment;
import android.app.ProgressDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class TwoPhotoCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /**
     * Layout table indexed by the "Position" intent extra: indices 0–7 are the one_collage layouts
     * and 8–15 the two_collage layouts. WantBackground is indexed by the same value, so the two
     * arrays must keep the same length and order. A Position outside 0–15 throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    public Integer[] mLayoutFrame = {R.layout.one_collage_frame1,R.layout.one_collage_frame2,R.layout.one_collage_frame3,R.layout.one_collage_frame4,R.layout.one_collage_frame5,R.layout.one_collage_frame6,R.layout.one_collage_frame7,R.layout.one_collage_frame8,R.layout.two_collage_frame1,R.layout.two_collage_frame2,R.layout.two_collage_frame3,R.layout.two_collage_frame4,R.layout.two_collage_frame5,R.layout.two_collage_frame6,R.layout.two_collage_frame7,R.layout.two_collage_frame8};
    private static final int DIALOG_ID = 0;
    /**
     * Last color returned by the color picker, stored by onColorSelected.
     */
    int color = 0;
    /**
     * ColorSelected becomes true when a color is picked and goes back to false when a gallery
     * picture replaces the background. onBackPressed offers its dialog only while save is false,
     * and save starts false.
     */
    Boolean ColorSelected = false,save = false;
    /**
     * Values returned by TextFormatActivity under request 50. A TextColorValue of 0 means the
     * extra was missing, and the text then keeps its default color.
     */
    String TextValue = null,TextFontValue = null;
    int TextColorValue = 0;
    /**
     * TextLayout holds every StickerTextView and StickerLayout holds every StickerImageView. Both
     * sit inside rlout_full_img in the layouts that viewToBitmap captures.
     */
    FrameLayout TextLayout,StickerLayout;
    /**
     * Set to 1000 and 2000 in onCreate and passed to GalleryFinal, which hands them back to
     * mOnHanlderResultCallback to tell slot 0 from slot 1.
     */
    Integer RequestCodeForImageOne,RequestCodeForImageTwo;
    /**
     * Request code for a gallery pick that replaces the background. Only
     * mOnHanlderResultCallbackForBG checks for it.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    private static final int max_num_retry = 3;
    /**
     * Each animation is loaded separately from the same resource, so each tab icon runs its own
     * instance. JumpForText also carries the listener that opens the text screen when it ends.
     */
    Animation JumpForSticker,JumpForText,JumpForBackground,JumpForOverlay,JumpForView,JumpforCatagory;
    /**
     * Chosen in onCreate from WantBackground. It decides which long-press menu the slots open:
     * with or without the "Set as blur background" entry.
     */
    Boolean BackgroundNeeded;
    ImageView smallGear, bigGear, ImageWithoutTextSticker, ImageWithTextSticker, ImageWithoutTextBackground, ImageWithTextBackground, ImageWithoutTextOverlay, ImageWithTextOverlay;
    RelativeLayout processLout;
    /**
     * Backing lists for the shared category and item grids. The B, O and S pairs belong to the
     * background, overlay and sticker tabs. Each tab loader clears and rebuilds its own pair, and
     * onPause, onResume and the text result clear all six.
     */
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<BostArrayListForCheckBOSTCatagory>();
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<BostArrayListForCheckBOSTItem>();
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    /**
     * Every sticker and text added so far, in order of creation. The click handlers walk these
     * lists to show one item's controls and hide the rest. Save hides all controls before
     * capturing so the handles are not drawn into the image.
     */
    private ArrayList<StickerImageView> StickerImageList = new ArrayList<>();
    private ArrayList<StickerTextView> TextList = new ArrayList<>();
    /**
     * Incremented before each setId, so the first sticker and the first text both get ID 1. The
     * two counters are separate, and ID matches are only ever looked up inside one list.
     */
    int StickerCounter = 0,TextCounter = 0;
    TextView textViewID;
    /**
     * The two zoomable photo slots. img_main1 is slot 0 and img_main2 is slot 1 throughout this
     * class.
     */
    SubsamplingScaleImageView  img_main1,img_main2;
    /**
     * These are static, so every instance of this activity shares them. Each onCreate reassigns
     * them in initilizeVariables before any use.
     */
    private static ImageView img_select1, img_select2,  Overlay,back,img_blur;
    /**
     * Category grid and item grid share one strip. Only one of them is normally visible, and back
     * is shown exactly while the item grid is.
     */
    private TwoWayGridView gridviewForBOSTCatagory,gridviewForBOSTItem;
    private boolean shouldLoadAd = true;
    private int retryCount = 0;
    ThemeConfig theme;
    ImageLoader imageloader;
    FunctionConfig functionConfig;
    CoreConfig coreConfig;
    LinearLayout layout, cardViewForSelect1, cardViewForSelect2, cardViewForSelect3, cardViewForSelect4, cardViewForUnSelect1, cardViewForUnSelect2, cardViewForUnSelect3, cardViewForUnSelect4;
    RelativeLayout rlout_full_img,rlout_background;
    ImageView BackgroundBlurLayer;
    BostArrayListForCheckBOSTCatagory arrayListForCheckBCatagory,arrayListForCheckOCatagory,arrayListForCheckSCatagory;
    BostArrayListForCheckBOSTItem arrayListForCheckBItems,arrayListForCheckOItems,arrayListForCheckSItems;
    /**
     * Fixed working copies: slot 0 uses IMG1.jpeg and slot 1 uses IMG2.jpeg inside the
     * .pipcollagetemp folder. Every load into a slot reads from here, so edits, replacements and
     * the blur background all go through these two paths.
     */
    String [] StoredPath = new String[] {Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg"};
    /**
     * Receives the result of the last gallery pick. Both callbacks clear it and then refill it, so
     * it only ever holds the latest selection.
     */
    private List<PhotoInfo> mPhotoList;
    Cursor cursor;
    /**
     * Source files from the "Path" extra. Its length sets how many of the two slots
     * setImageOnImageView fills.
     */
    String[] Path;
    /**
     * Parallel to mLayoutFrame. The first three layouts get false: they hide rlout_background and
     * use the four-entry long-press menu.
     */
    Boolean[] WantBackground = new Boolean[] {false,false,false,true,true,true,true,true,true,true,true,true,true,true,true,true};
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    Toolbar toolbar;
    GlidePauseOnScrollListener pauseOnScrollListener;
    public TwoPhotoCollageFrame() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        // The fullscreen flag is set here as well so the window is configured before any content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // When the "Position" extra is missing, the default of 0 picks the first layout and its
        // WantBackground entry.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position",0)]);
        BackgroundNeeded = WantBackground[getIntent().getIntExtra("Position",0)];
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Fills every view field. It has to come before ClickBost, before setImageOnImageView is
        // constructed and before any listener below, since all of them dereference those fields.
        initilizeVariables();
        ClickBost();
        // Read before the task starts, because doInBackground and onPostExecute both read Path.
        Path = getIntent().getStringArrayExtra("Path");
        BackgroundBlurLayer.setImageResource(BostAllStaticData.BackgroundImage);
        // For layouts without a background, the whole background layer is removed from layout, so
        // the blur and color actions have nothing visible to change.
        if(!WantBackground[getIntent().getIntExtra("Position",0)])
        {
            rlout_background.setVisibility(View.GONE);
        }
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();
        // Constructing the task captures img_main1, img_main2, img_select1 and img_select2 into
        // its arrays, so this has to follow initilizeVariables.
        setImageOnImageView  setImageOnImageView = new setImageOnImageView();
        setImageOnImageView.execute();
        // Assigned after the task starts but before any click can fire. The click listeners and
        // gallery callbacks only read these from the UI thread later.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        // Starts with every selected-state card hidden, so no tab is open when the screen first
        // appears.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        // One theme shared by every gallery open from this screen. It is built once and passed
        // into a new CoreConfig each time the gallery is opened.
        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(getApplicationContext().getResources().getDrawable(R.drawable.background_image))
                .setPreviewBg(this.getApplicationContext().getResources().getDrawable(R.drawable.background_image))
                .setTitleBarTextColor(R.color.transpent)
                .setCropControlColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setIconFolderArrow(R.color.transpent)
                .setCheckSelectedColor(Color.BLACK)
                .build();
        imageloader = new GlideImageLoader();
        // Enables camera, edit, crop, rotate and preview in the picker. The ReplaceSource flags
        // are false, so picker edits do not overwrite the user's original file; the callback then
        // re-encodes whatever path it returns.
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
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForView = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpforCatagory  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_jump);
        // Tapping an empty slot's placeholder opens a single-photo pick. GalleryFinal is
        // initialized again with a fresh CoreConfig on every open, the same way as in the
        // long-press "Change" entry.
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
            }
        });
        img_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
            }
        });
        // A long press on a filled slot opens that slot's options menu. The index passed in (0 or
        // 1) selects the slot, the StoredPath entry and the request codes used by each action.
        final GestureDetector detector1 = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    public void onLongPress(MotionEvent e) {
                        if (BackgroundNeeded) {
                            ShowAlertDialogWithListviewWithBackground(0);
                        } else {
                            ShowAlertDialogWithListviewWithoutBackground(0);
                        }
                    }
                });
        final GestureDetector detector2 = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    public void onLongPress(MotionEvent e) {
                        if (BackgroundNeeded) {
                            ShowAlertDialogWithListviewWithBackground(1);
                        } else {
                            ShowAlertDialogWithListviewWithoutBackground(1);
                        }
                    }
                });
        // The listener returns whatever the detector reports, and that value decides whether the
        // zoom view's own touch handling also gets the event.
        img_main1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                return detector1.onTouchEvent(e);
            }
        });
        img_main2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                return detector2.onTouchEvent(e);
            }
        });
    }
    /**
     * Wires the bottom bar. Tabs 1 to 3 are background, overlay and sticker, and tab 4 is text.
     * Each tab has an unselected card and a selected card, and an open tab shows its selected
     * card. The back arrow and all three loaders depend on at most one selected card being
     * visible.
     */
    private void ClickBost() {
        // Back returns from the item grid to the category grid. It finds the open tab from
        // whichever selected card is visible, then rebuilds that tab's category list and grid
        // listeners, because another tab may have replaced them.
        back.setOnClickListener(new View.OnClickListener() {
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
        // Tapping an open tab's selected card closes it: both grids and the back arrow are hidden,
        // and all unselected cards are shown again.
        cardViewForSelect1.setOnClickListener(new View.OnClickListener() {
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
        cardViewForSelect2.setOnClickListener(new View.OnClickListener() {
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
        cardViewForSelect3.setOnClickListener(new View.OnClickListener() {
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
        // Opening the background tab plays the jump on any tab that was open, shows this tab's
        // selected card and loads its categories. It then hides the other selected cards so only
        // one tab stays open.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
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
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                // Loading here replaces both grid adapters and click listeners. From this point,
                // item clicks apply backgrounds until another tab loads its own.
                LoadCatagoryAndItemBackground();
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
            }
        });
        // Opens the overlay tab with the same pattern as tab 1. A category click then fills the
        // shared item grid with overlays.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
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
        // Opens the sticker tab with the same pattern. Item clicks here create a new sticker on
        // every tap.
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithTextSticker.startAnimation(JumpForSticker);
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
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
        // The text tab never shows a selected card. It plays the jump, and only when that
        // animation ends does it reset the bar and open TextFormatActivity. setAnimationListener
        // replaces the previous listener on each click, so one tap opens one text screen.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardViewForUnSelect4.startAnimation(JumpForText);
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only when both grids are visible is the item grid hidden and the
                        // category grid kept. In every other state the grids are left as they are.
                        if (gridviewForBOSTItem.getVisibility() == View.VISIBLE && gridviewForBOSTCatagory.getVisibility() == View.VISIBLE) {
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
                        getsText();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }
    /**
     * Menu positions map directly to the switch cases: 0 Edit, 1 Change, 2 Set as blur background,
     * 3 Delete, 4 Rotate. Adding or reordering labels means renumbering the cases to match. Edit
     * and Change return through onActivityResult and mOnHanlderResultCallback respectively.
     */
    public void ShowAlertDialogWithListviewWithBackground(final int Index) {
        List<String> items = new ArrayList<String>();
        items.add("Edit");
        items.add("Change");
        items.add("Set as blur background");
        items.add("Delete");
        items.add("Rotate");
        CharSequence[] charSequenceItems = items.toArray(new CharSequence[items.size()]);

        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {

                    case 0:
                        // Edit sends the slot's working copy to the filter screen with request 10
                        // for slot 0 or 11 for slot 1. onActivityResult copies the result over the
                        // same working file.
                        if (Index == 0) {
                            Intent resultFilter = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                            resultFilter.putExtra("image", StoredPath[0]);
                            startActivityForResult(resultFilter, 10);
                        } else {
                            Intent resultFilter = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                            resultFilter.putExtra("image", StoredPath[1]);
                            startActivityForResult(resultFilter, 11);
                        }
                        break;
                    case 1:
                        // Change reopens the gallery with the slot's request code. The callback
                        // re-encodes the pick into the same working file and reloads the slot.
                        if (Index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        } else {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2:
                        // The old drawable is cleared first so the previous picture is gone before
                        // Picasso delivers the blurred one. Any color set by onColorSelected stays
                        // as the view's background behind it.
                        img_blur.setImageDrawable(null);
                        // The working copy is blurred with radius 5 and sampling 5. NO_CACHE
                        // matters because the same path can hold a different picture after an edit
                        // or change, and a memory-cached bitmap would show the old one.
                        Picasso.get().load(new File(StoredPath[Index])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        break;
                    case 3:
                        // Delete only swaps the visible view back to the placeholder. The working
                        // file stays on disk, and the scale view keeps its image until a new one
                        // is set.
                        if (Index == 0) {

                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);

                        } else {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Rotation turns the slot's display by 90 degrees. The file on disk is not
                    // rotated.
                    case 4: {
                        rotatePhoto(Index);
                    }
                    break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Same menu as the background variant without the blur entry, so the positions shift: 0 Edit,
     * 1 Change, 2 Delete, 3 Rotate. Changes to shared actions have to be made in both menus.
     */
    public void ShowAlertDialogWithListviewWithoutBackground(final int Index) {
        List<String> items = new ArrayList<String>();
        items.add("Edit");
        items.add("Change");
        items.add("Delete");
        items.add("Rotate");
        CharSequence[] charSequenceItems = items.toArray(new CharSequence[items.size()]);

        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {

                    case 0:
                        if (Index == 0) {
                            Intent resultFilter = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                            resultFilter.putExtra("image", StoredPath[0]);
                            startActivityForResult(resultFilter, 10);
                        } else {
                            Intent resultFilter = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                            resultFilter.putExtra("image", StoredPath[1]);
                            startActivityForResult(resultFilter, 11);
                        }
                        break;
                    case 1:
                        if (Index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        } else {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                        }
                        break;

                    case 2:
                        // Delete here, as in the other menu, hides the slot and shows the
                        // placeholder. Tapping the placeholder then opens the gallery for that
                        // slot.
                        if (Index == 0) {

                            img_main1.setVisibility(View.GONE);

                            img_select1.setVisibility(View.VISIBLE);

                        } else {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Position 3 is Rotate in this menu, where the background menu uses position
                    // 4.
                    case 3: {
                        rotatePhoto(Index);
                    }
                    break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Binds every view the activity uses. Every id has to exist in all sixteen layouts in
     * mLayoutFrame, because findViewById returns null for a missing id and later calls would then
     * throw.
     */
    private void initilizeVariables() {
        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        Overlay = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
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
        processLout = (RelativeLayout) findViewById(R.id.processLout);
        bigGear = (ImageView) findViewById(R.id.bigGear);
        smallGear = (ImageView) findViewById(R.id.smallGear);
        ImageWithoutTextSticker = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker = (ImageView) findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground = (ImageView) findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay = (ImageView) findViewById(R.id.ImageWithTextOverlay);
        // The banner is held in a local variable, so the adView field is not set here. The banner
        // is added to the BannerAd container and starts loading straight away.
        AdView adView = new AdView(this, getString(R.string.ad_banner), AdSize
                .BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.BannerAd)).addView(adView);
        adView.loadAd();
    }
    /**
     * Called at the start of every save. It builds a new interstitial and shows it from onAdLoaded
     * as soon as it finishes loading. Errors are only logged.
     */
    private void setupInterstialAd() {
        mInterstitialAd = new InterstitialAd(this, getString(R.string.ad_interstial));
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("ad", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("ad", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("ad", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("ad", "Interstitial ad is loaded and ready to be displayed!");
                mInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("ad", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("ad", "Interstitial ad impression logged!");
            }
        });

        mInterstitialAd.loadAd();
    }
    /**
     * Only RESULT_OK is handled, so a cancelled text, edit or filter screen leaves everything
     * unchanged. Inside, the request code picks the branch: 50 is new text, and 10 and 11 are
     * edited photos for slots 0 and 1.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data)
    {
        super.onActivityResult(requestCode, responseCode, data);
        switch(responseCode)
        {
            case RESULT_OK:
                if (requestCode == 50) {
                    if (responseCode == RESULT_OK) {
                        // Extras "Text", "Color" and "Font" come from TextFormatActivity. Missing
                        // string extras give null, and a missing color gives 0, which the checks
                        // below treat as "keep default".
                        TextValue = data.getStringExtra("Text");
                        TextColorValue = data.getIntExtra("Color", 0);
                        TextFontValue = data.getStringExtra("Font");
                        final StickerTextView text = new StickerTextView(getApplicationContext());
                        // The counter is incremented before setId, so the first text gets ID 1,
                        // the second ID 2, and so on. The click handler finds a text by comparing
                        // these IDs.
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
                        // New text starts with its controls hidden and is added to TextList before
                        // the view is attached, so the click handler can find it.
                        text.setControlItemsHidden(true);
                        // A click on text whose controls are showing hides them. Otherwise only
                        // this text shows controls and comes to the front, while every other text
                        // and every sticker hides its controls. At most one item shows handles at
                        // a time.
                        text.setOnStickerClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (text.isVisble()) {
                                    text.setControlItemsHidden(true);
                                } else {
                                    for (int i = 0; i < TextList.size(); i++) {
                                        if (TextList.get(i).getId() == v.getId()) {
                                            TextList.get(i).setControlItemsHidden(false);
                                            TextList.get(i).bringToFront();
                                        } else {
                                            TextList.get(i).setControlItemsHidden(true);
                                        }
                                    }
                                    for (int i = 0; i < StickerImageList.size(); i++) {
                                        StickerImageView img = StickerImageList.get(i);
                                        if (img != null) {
                                            img.setControlItemsHidden(true);
                                        }
                                    }
                                }
                            }
                        });
                        TextLayout.addView(text);
                        // After new text is added, the bar is reset to all tabs closed and the
                        // grid lists are cleared, matching the state onResume sets.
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
                }
                else   if (requestCode == 10) {
                    if (responseCode == RESULT_OK) {
                        // getPath keeps only the path part of the returned "ImageUri", so both
                        // file URIs and plain paths end up as a filesystem path.
                        String filePath = Uri.parse(data.getStringExtra("ImageUri")).getPath();
                        File sourceFile  = new File(filePath);
                        String StoredPt = StoredPath[0];
                        File StordFile = new File(StoredPt);
                        try {
                            // A failed copy is only logged. The slot then reloads whatever is
                            // already at the working path.
                            FileUtils.copyFile(sourceFile,StordFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        img_main1.setImage(ImageSource.uri(StoredPath[0]));
                    }
                }
                else    if (requestCode == 11) {
                    if (responseCode == RESULT_OK) {
                        String filePath = Uri.parse(data.getStringExtra("ImageUri")).getPath();
                        File sourceFile  = new File(filePath);
                        String StoredPt = StoredPath[1];
                        File StordFile = new File(StoredPt);
                        try {
                            FileUtils.copyFile(sourceFile,StordFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        img_main2.setImage(ImageSource.uri(StoredPath[1]));
                    }
                }
                break;
        }
    }
    /**
     * Handles picks for the two photo slots. Only the first photo of resultList is used, since the
     * gallery is opened in single mode. Each pick is decoded fully into memory and written back as
     * JPEG at quality 100 into IMG1 or IMG2, so any format the decoder reads ends up as a JPEG
     * working copy.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String imagePath = mPhotoList.get(0).getPhotoPath();
            // reqeustCode is an int, so the Integer field is unboxed and compared by value; 1000
            // and 2000 fall outside the small Integer cache, so this matters.
            if (reqeustCode == RequestCodeForImageOne) {
                if (resultList != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    // A null decode means the file could not be read as an image. The toast is
                    // shown and the slot and working file stay as they were.
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // mkdir creates only the last folder level, which is enough because the
                    // storage root already exists.
                    String dirtPath = Environment.getExternalStorageDirectory()
                            + File.separator + ".pipcollagetemp";
                    File newdir = new File(dirtPath);
                    if (!newdir.exists()) {
                        newdir.mkdir();
                    }
                    File workingFile = new File(dirtPath + File.separator + "IMG1" + ".jpeg");

                    FileOutputStream fos = null;
                    // If the working file cannot be opened, the pick is dropped after logging and
                    // nothing else changes.
                    try {
                        fos = new FileOutputStream(workingFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    // recycle releases the view's current image before the same path is loaded
                    // again with the new content.
                    img_main1.recycle();
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }
            } else if (reqeustCode == RequestCodeForImageTwo) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                String dirtPath = Environment.getExternalStorageDirectory()
                        + File.separator + ".pipcollagetemp";
                File newdir = new File(dirtPath);
                if (!newdir.exists()) {
                    newdir.mkdir();
                }
                File workingFile = new File(dirtPath + File.separator + "IMG2" + ".jpeg");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(workingFile);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_select2.setVisibility(View.GONE);
                img_main2.setVisibility(View.VISIBLE);
                img_main2.recycle();
                img_main2.setImage(ImageSource.uri(StoredPath[1]));
            }
        }
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Handles a background picked from the gallery. The picture goes unblurred straight into
     * img_blur. NO_CACHE keeps a cached bitmap from an earlier load from being shown, and
     * ColorSelected is cleared because a picture now covers the color.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String imagePath = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                if (resultList != null) {
                    Picasso.get().load(new File(imagePath)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                    ColorSelected = false;
                }
            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate( R.menu.save, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returning false after saving does not matter here, since saveimage finishes the activity
        // on success.
        if (id == R.id.save) {
            saveimage();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Starts loading an interstitial, hides every sticker and text handle so they are not drawn,
     * and captures rlout_full_img. It writes the capture as a JPEG, asks the media scanner to
     * index it, then opens the share screen with the path and closes this activity.
     */
    private void saveimage() {
        setupInterstialAd();
        // Handles have to be hidden before viewToBitmap draws the view; otherwise the selection
        // controls appear in the saved picture.
        for (int i = 0; i < StickerImageList.size(); i++) {
            StickerImageView img = StickerImageList.get(i);
            if (img != null) {
                img.setControlItemsHidden(true);
            }
        }
        for (int i = 0; i < TextList.size(); i++) {
            StickerTextView text = TextList.get(i);
            if (text != null) {
                text.setControlItemsHidden(true);
            }
        }
        try {
            Bitmap target = viewToBitmap(rlout_full_img);
            Date now = new Date();
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            // The name has only one-second resolution, so two saves within one second write the
            // same file. The PIPCollage folder is made here if missing. If the file still cannot be
            // opened, FileOutputStream throws FileNotFoundException, the error is only logged and
            // the activity stays open.
            String savedPath = Environment.getExternalStorageDirectory()+ "/" + "PIPCollage" + "/" + simpleDate.format(now) + ".jpeg";
            new File(savedPath).getParentFile().mkdirs();
            FileOutputStream ostream = new FileOutputStream(savedPath);
            target.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.close();
            final File imageFile = new File(savedPath);
            // The scan broadcast lets gallery apps find the new file without waiting for a full
            // media rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(imageFile));
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // The share screen receives the saved file under the "ImagePath" extra.
            Intent shareIntent = new Intent(getApplicationContext(),ShareActivitySingle.class);
            shareIntent.putExtra("ImagePath",savedPath);
            startActivity(shareIntent);
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * super.onBackPressed is never called, so back alone does not close the screen; only the
     * dialog's buttons call finish. "Save" repeats saveimage's steps without the ad and turns the
     * same dialog into a success prompt. "Exit" closes without saving.
     */
    @Override
    public void onBackPressed() {
        if (!save) {
            new SweetAlertDialog(TwoPhotoCollageFrame.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                StickerImageView img = StickerImageList.get(i);
                                if (img != null) {
                                    img.setControlItemsHidden(true);
                                }
                            }
                            // Text handles are hidden as well as sticker handles so neither
                            // appears in the capture.
                            for (int i = 0; i < TextList.size(); i++) {
                                StickerTextView text = TextList.get(i);
                                if (text != null) {
                                    text.setControlItemsHidden(true);
                                }
                            }
                            Bitmap target = viewToBitmap(rlout_full_img);
                            Date now = new Date();
                            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            // savedPath is never reassigned, which lets the inner share listener
                            // capture it as an effectively final local.
                            String savedPath = Environment.getExternalStorageDirectory() + "/" + "PIPCollage" + "/" + simpleDate.format(now) + ".jpeg";
                            FileOutputStream ostream = null;
                            new File(savedPath).getParentFile().mkdirs();
                            // If the file cannot be opened, the toast reports it and the dialog
                            // stays in its warning state, so the user can try again or exit.
                            try {
                                ostream = new FileOutputStream(savedPath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            target.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                            try {
                                ostream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            final File imageFile = new File(savedPath);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(imageFile));
                            sendBroadcast(intent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            // The open dialog is reused: its texts and both listeners are replaced
                            // and its type switched to success. "Share" opens the share screen and
                            // "Not now" just finishes.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.cancel();
                                            Intent shareIntent = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            shareIntent.putExtra("ImagePath", savedPath);
                                            startActivity(shareIntent);
                                            finish();
                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        public void onClick(SweetAlertDialog sDialog) {
                                            finish();
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }
    /**
     * Draws the view's current contents into a new ARGB_8888 bitmap of its current size, at 4
     * bytes per pixel. For example, a 1080×1080 view needs 1080 × 1080 × 4 = 4,665,600 bytes. A
     * view not yet laid out has width or height 0, and createBitmap then throws
     * IllegalArgumentException. The BitmapDrawable wrapper returns the same bitmap it was given.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap image = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        view.draw(canvas);
        return new BitmapDrawable(getResources(), image).getBitmap();
    }
    /**
     * Request code 50 must match the text branch in onActivityResult, which builds the
     * StickerTextView from the result.
     */
    public void getsText() {
        Intent textIntent = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(textIntent, 50);
    }
    /**
     * Builds the background category grid and sets the click listeners for both shared grids.
     * Whichever tab loaded last owns those listeners. Categories: 0 opens the gallery for a
     * background picture, 1 opens the color picker, and 2 and 3 list the two bundled sets. An item
     * click shows its full-size drawable in img_blur.
     */
    private void LoadCatagoryAndItemBackground() {
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        for (int i = 0; i < BostAllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new BostArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(BostAllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            // Each category's ID is its index as a string, so the third category gets "2".
            arrayListForCheckBCatagory.setID("" + i);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new BostImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                // Items are cleared on every category click, so positions 0 and 1 leave the item
                // list empty.
                ArrayListForCheckBItems.clear();
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                } else if (position == 1) {
                    // The picked color comes back through onColorSelected, which this activity
                    // implements as the picker's listener. The fragment is shown under the tag
                    // "d".
                    ColorPickerDialogFragment colorPickerDialog = ColorPickerDialogFragment.newInstance(0, null, null, Color.BLACK, true);
                    colorPickerDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    colorPickerDialog.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    // Thumbnail and original arrays are read at the same index, so each Orignal
                    // array must be at least as long as its Thumb array.
                    for (int i = 0; i < BostAllStaticData.RBackgtoundOneThumb.length; i++) {
                        arrayListForCheckBItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(BostAllStaticData.RBackgtoundOneThumb[i]);
                        arrayListForCheckBItems.setDrawableOrignal(BostAllStaticData.RBackgtoundOneOrignal[i]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new BostImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    // For the second set, the grid switch and a new adapter run on every pass of
                    // the loop. After the last pass, the state is the same as building the list
                    // first and setting the adapter once.
                    for (int i = 0; i < BostAllStaticData.RBackgtoundTwoThumb.length; i++) {
                        arrayListForCheckBItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(BostAllStaticData.RBackgtoundTwoThumb[i]);
                        arrayListForCheckBItems.setDrawableOrignal(BostAllStaticData.RBackgtoundTwoOrignal[i]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new BostImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // Every item built by this loader has type true, so a tap always replaces the
                // background with the item's full-size drawable.
                if (ArrayListForCheckBItems.get(position).getType() == true) {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Overlay counterpart of the background loader. Category 0 clears the overlay by setting the
     * none drawable, and 1 and 2 list the two bundled overlay sets. An item tap sets that
     * overlay's full-size drawable on the Overlay view.
     */
    private void LoadCatagoryAndItemOverlay() {
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();
        for (int i = 0; i < BostAllStaticData.ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new BostArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(BostAllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID("" + i);
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new BostImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
                    for (int i = 0; i < BostAllStaticData.ROverlayOneThumb.length; i++) {
                        arrayListForCheckOItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(BostAllStaticData.ROverlayOneThumb[i]);
                        arrayListForCheckOItems.setDrawableOrignal(BostAllStaticData.ROverlayOneOrignal[i]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new BostImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {
                    for (int i = 0; i < BostAllStaticData.ROverlayTwoThumb.length; i++) {
                        arrayListForCheckOItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
                        // setType is called twice with the same value, which has no further
                        // effect.
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(BostAllStaticData.ROverlayTwoThumb[i]);
                        arrayListForCheckOItems.setDrawableOrignal(BostAllStaticData.ROverlayTwoOrignal[i]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new BostImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckOItems.get(position).getType() == true) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Sticker counterpart. Categories 0 and 1 fill the item grid from the two bundled sets. Any
     * other position clears the list and still switches to an empty item grid with the back arrow.
     * Each item tap adds a new sticker; the shown code never removes one.
     */
    private void LoadCatagoryAndItemSticker() {
        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();
        for (int i = 0; i < BostAllStaticData.RStickerCatagoryThumb.length; i++) {
            arrayListForCheckSCatagory = new BostArrayListForCheckBOSTCatagory();
            arrayListForCheckSCatagory.setDrawableThumb(BostAllStaticData.RStickerCatagoryThumb[i]);
            arrayListForCheckSCatagory.setType(true);
            arrayListForCheckSCatagory.setID("" + i);
            ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new BostImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();

                if (position == 0) {
                    for (int i = 0; i < BostAllStaticData.RStickerOneThumb.length; i++) {
                        arrayListForCheckSItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(BostAllStaticData.RStickerOneThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(BostAllStaticData.RStickerOneOrignal[i]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                } else if (position == 1) {
                    for (int i = 0; i < BostAllStaticData.RStickerTwoThumb.length; i++) {
                        arrayListForCheckSItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(BostAllStaticData.RStickerTwoThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(BostAllStaticData.RStickerTwoOrignal[i]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                }
                // Unlike the other loaders, the grid switch happens after the branches, so it runs
                // once for every category click.
                gridviewForBOSTCatagory.setVisibility(View.GONE);
                gridviewForBOSTItem.setAdapter(new BostImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                gridviewForBOSTItem.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
            }
        });
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // The counter advances before the type check, so sticker IDs start at 1 and stay
                // unique within StickerImageList even if an item were skipped.
                StickerCounter++;
                if (ArrayListForCheckSItems.get(position).getType() == true) {
                    final StickerImageView img = new StickerImageView(getApplicationContext());
                    img.setId(StickerCounter);
                    img.setControlItemsHidden(true);
                    img.setImageResource(ArrayListForCheckSItems.get(position).getDrawableOrignal());
                    img.setOnStickerClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Same toggle as for text: a sticker showing handles hides them, and
                            // otherwise only this sticker shows handles and comes to the front,
                            // while all other stickers and all texts hide theirs.
                            if (img.isVisble()) {
                                img.setControlItemsHidden(true);
                            } else {
                                for (int i = 0; i < StickerImageList.size(); i++) {
                                    if (StickerImageList.get(i).getId() == v.getId()) {
                                        StickerImageList.get(i).setControlItemsHidden(false);
                                        StickerImageList.get(i).bringToFront();
                                    } else {
                                        StickerImageList.get(i).setControlItemsHidden(true);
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
                    StickerImageList.add(img);
                    // The sticker is added to the list before the view is attached, so its click
                    // handler can find it by ID.
                    StickerLayout.addView(img);
                }
            }
        });
    }

    /**
     * Runs each time the screen returns to the front, including after the gallery, filter and text
     * screens. It closes every tab, clears all grid lists and hides both grids so no stale adapter
     * can be clicked.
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
     * Applies the same reset as onResume when the screen leaves the front, so the bar is already
     * closed when another screen shows over it.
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
     * Copies the incoming photos to the working paths off the UI thread and then loads them into
     * the slots, while an animated gear overlay covers the screen. The image and placeholder
     * arrays are captured when the task is constructed, so it must be created after
     * initilizeVariables.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {

        SubsamplingScaleImageView[] ArrayImagesMain = new SubsamplingScaleImageView[]{img_main1, img_main2};
        ImageView[] ArrayImageSelect = new ImageView[]{img_select1, img_select2};
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The gear overlay stays up from here until onImageLoaded or onImageLoadError below
            // hides it.
            processLout.setVisibility(View.VISIBLE);
            Animation clockwisAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation antiClockwisAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(clockwisAnimation);
            smallGear.startAnimation(antiClockwisAnimation);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only file copies run here, since view work is not allowed off the UI thread. A
            // failed copy is logged, and that slot later loads whatever is already at its working
            // path.
            for (int i = 0; i < Path.length; i++) {
                File sourceFile  = new File(Path[i]);
                String StoredPt = StoredPath[i];
                File StoredFile = new File(StoredPt);
                try {
                    FileUtils.copyFile(sourceFile,StoredFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Loops over both slots and fills only the first Path.length of them. For example,
            // with one path, slot 0 is loaded and shown while slot 1 keeps its placeholder.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);
                    // The load listener goes only on the last slot filled, and it hides the gear
                    // overlay when that image loads or fails. With an empty Path, no slot gets a
                    // listener and the overlay stays visible.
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
     * Adds 90 degrees and wraps at 360, so the slot cycles through 0, 90, 180 and 270; for
     * example, 270 + 90 = 360 becomes 0. Only the display orientation changes; the working file is
     * left as it is.
     */
    private void rotatePhoto(int index) {
        SubsamplingScaleImageView mainView[] = {img_main1, img_main2};
        int rotation = mainView[index].getOrientation() + 90;
        rotation %= 360;
        mainView[index].setOrientation(rotation);
    }
    /**
     * Called by the color picker. The drawable is cleared so the chosen color, set as the view's
     * background, is what shows. The value and ColorSelected are kept in the fields.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        this.color = color;
        ColorSelected = true;
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }
}
