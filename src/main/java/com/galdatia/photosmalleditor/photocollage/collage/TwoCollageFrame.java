/*
 * Builds a two-photo collage in one of eight layouts picked by the "Position" extra. The photos
 * named in the "Path" extra are copied into two temporary JPEG files, which are then shown in
 * zoomable views. A bar of four toggles opens the background, overlay, sticker and text tools. The
 * first three tools share one category grid and one item grid, and their adapters and click
 * listeners are rebound each time a tool opens. Long-pressing a photo offers edit, replace,
 * blur-as-background, hide and rotate. Each edit or replacement rewrites the same temp file and
 * reloads it. Saving renders the collage container to a timestamped JPEG, asks the media scanner
 * to index it, and hands its path to the share screen.
 */
package com.galdatia.photosmalleditor.photocollage.collage;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.app.Activity;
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
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.ShareActivitySingle;
import com.galdatia.photosmalleditor.photocollage.TextFormatActivity;
import com.galdatia.photosmalleditor.photocollage.bost.AllStaticData;
import com.galdatia.photosmalleditor.photocollage.bost.ArrayListForCheckBOSTCatagory;
import com.galdatia.photosmalleditor.photocollage.bost.ArrayListForCheckBOSTItem;
import com.galdatia.photosmalleditor.photocollage.bost.ImageAdepterForBOSTCatagory;
import com.galdatia.photosmalleditor.photocollage.bost.ImageAdepterForBOSTItem;
import com.galdatia.photosmalleditor.photocollage.edit.FilterActivity;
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

/**
 * Implements the color picker listener so that the picker opened from the background tool's second
 * category reports back through onColorSelected.
 */
public class TwoCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /**
     * Indexed by the "Position" extra, as is WantBackground, so both arrays must stay the same
     * length and order. A missing extra selects index 0. Values outside 0..7 throw
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    public Integer[] mLayoutFrame = new Integer[]{
            R.layout.two_collage_frame1,
            R.layout.two_collage_frame2,
            R.layout.two_collage_frame3,
            R.layout.two_collage_frame4,
            R.layout.two_collage_frame5,
            R.layout.two_collage_frame6,
            R.layout.two_collage_frame7,
            R.layout.two_collage_frame8};

    // ATTRIBUTES FOR GALLERY BATCH
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Passed to the color picker as its dialog id; onColorSelected ignores the id it gets back.
     */
    private static final int DIALOG_ID = 0;
    Toolbar toolbar;
    /**
     * Set to 1000 and 2000 in onCreate. The gallery callback compares the returned code with these
     * to decide which slot, and so which temp file, the picked photo replaces.
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo; // Request Code For Gallery

    private TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;

    FrameLayout TextLayout;
    FrameLayout StickerLayout;
    LinearLayout layout;

    Cursor cursor;
    String[] Path; // Paths of the images passed in with the intent
    /**
     * Last color chosen in the picker, stored by onColorSelected.
     */
    int color = 0;
    /**
     * True after a picker color is applied to the background, set back to false when a gallery
     * image becomes the background.
     */
    Boolean ColorSelected = false;
    /**
     * Copied from WantBackground for the chosen layout. Decides which long-press menu a photo
     * shows: with the blur option (five entries) or without it (four).
     */
    Boolean BackgroundNeeded;


    /**
     * Shown only while the item grid is visible; tapping it returns to the category list of
     * whichever tool is open.
     */
    private static ImageView back;
    private static ImageView img_select1, img_select2;
    private static ImageView Overlay;
    RelativeLayout rlout_full_img;
    /**
     * Each of the four tools has a pair of cards. A visible Select card means that tool is open, a
     * visible UnSelect card means it is closed. The back handler and the toggles read these
     * visibilities as the only record of which tool is active.
     */
    LinearLayout cardViewForSelect1,
            cardViewForSelect2,
            cardViewForSelect3,
            cardViewForSelect4,
            cardViewForUnSelect1,
            cardViewForUnSelect2,
            cardViewForUnSelect3,
            cardViewForUnSelect4;

    /**
     * Hidden in onCreate when the layout's WantBackground entry is false.
     */
    RelativeLayout rlout_background;
    ImageView BackgroundBlurLayer;
    /**
     * Photo slot 0 is img_main1 and slot 1 is img_main2; slot indices in the menus and rotatePhoto
     * follow this order.
     */
    SubsamplingScaleImageView img_main2, img_main1;
    /**
     * Target for every background choice: a blurred photo, a bundled picture, a gallery image or a
     * plain color.
     */
    private static ImageView img_blur;

    /**
     * Six separate instances loaded from the same resource, one per toolbar icon. JumpForText also
     * carries the listener that launches the text editor when it ends.
     */
    Animation JumpforCatagory, JumpForView, JumpForBackground, JumpForOverlay, JumpForText, JumpForSticker;

    /**
     * onBackPressed shows its save-or-exit prompt only while this is false.
     */
    Boolean save = false;


    // ATTRIBUTES FOR SAVEING TEMPORARY FILES

    String[] StoredPath = {
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg"};   //  PATh For Temporary Saving Image



    /**
     * Per-layout flag, same index as mLayoutFrame: the first three layouts have no background
     * panel and the other five do.
     */
    Boolean[] WantBackground = {false, false, false, true, true, true, true, true};

    /**
     * Progress overlay with two gears, shown while the initial photos are copied and loaded and
     * hidden by the last loaded slot's image listener.
     */
    RelativeLayout processLout;
    ImageView bigGear, smallGear;

    /**
     * Gallery picker setup. coreConfig is rebuilt from these three and passed to GalleryFinal.init
     * before every gallery open.
     */
    ImageLoader imageloader;
    ThemeConfig theme;
    FunctionConfig functionConfig;
    CoreConfig coreConfig;

    /**
     * Icons inside the tool cards, animated with the Jump animations when a tool is opened or
     * closed.
     */
    ImageView ImageWithoutTextSticker,
            ImageWithTextSticker,
            ImageWithoutTextBackground,
            ImageWithTextBackground,
            ImageWithoutTextOverlay,
            ImageWithTextOverlay;

    // ATTRIBUTES FOR TEXT
    String TextValue = null;
    /**
     * Font name from the text editor result; null keeps the sticker's default typeface.
     */
    String TextFontValue = null;
    /**
     * Color from the text editor result. The value 0 is read as "no color chosen" and leaves the
     * default text color.
     */
    int TextColorValue = 0;

    // ATTRIBUTES FOR BACKGROUND , OVERLAY , STICKER , THUMBNAIL / ORIGNAL
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    /**
     * Scratch holders for the loaders. Each loop pass assigns a fresh object before adding it to
     * the matching list, so no list entry is shared.
     */
    ArrayListForCheckBOSTItem arrayListForCheckBItems;

    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckOItems;

    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;

    /**
     * Backing lists for the two grids, one pair per tool. Each loader clears and refills its own
     * pair, and onPause, onResume and the text result clear all of them.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();

    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();

    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();

    /**
     * Every placed image sticker and text sticker. A tap on one walks both lists to hide the
     * handles of all the others, and saving hides every handle before rendering.
     */
    private ArrayList<StickerImageView> StickerImageList = new ArrayList<>();
    private ArrayList<StickerTextView> TextList = new ArrayList<>();

    /**
     * Incremented before each new sticker or text and used as its view id, so the first one gets
     * id 1. The two counters are separate, but each tap handler compares ids only within its own
     * list.
     */
    int StickerCounter = 0;
    int TextCounter = 0;

    /**
     * Assigned on every category tap from the tapped cell; no branch reads it.
     */
    TextView textViewID;
    /**
     * Shared by both gallery callbacks: cleared and refilled with each result, then the first
     * entry's path is used.
     */
    private List<PhotoInfo> mPhotoList;

    /**
     * Picks the layout and background flag from the "Position" extra, wires the views and toolbar,
     * starts copying the input photos in the background, and sets up the gallery picker and the
     * touch handlers on both photo slots.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so these two calls come
        // before super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // The same index is read three times here and below; all three reads use the default 0
        // when the extra is missing.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);

        // Saved so the long-press handlers can choose their menu without reading the intent again.
        BackgroundNeeded = WantBackground[getIntent().getIntExtra("Position", 0)];

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage");


        // Must follow setContentView, because findViewById looks in the inflated layout. ClickBost
        // must follow this, because it attaches listeners to the fields filled here.
        initilizeVariables();
        ClickBost();

        // Read before the copy task starts, since doInBackground and onPostExecute both iterate
        // over Path.
        Path = getIntent().getStringArrayExtra("Path");

        // The blur layer gets a fixed picture from AllStaticData, independent of which layout was
        // chosen.
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        // Layouts without a background panel hide it entirely.
        if (!WantBackground[getIntent().getIntExtra("Position", 0)])
            rlout_background.setVisibility(View.GONE);

        // INITILIZING VARIABLE FOR GALLERY BATCH

        mPhotoList = new ArrayList<>();
        mPhotoList.clear();

        // The task captures img_main1, img_main2, img_select1 and img_select2 into arrays when it
        // is constructed, so it must be created after initilizeVariables.
        new setImageOnImageView().execute();

        // Assigned here, but read only later when a gallery result arrives, which needs a user tap
        // first.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;

        {
            // Every tool starts closed: Select cards hidden, UnSelect cards left as the layout
            // defines them; onResume later makes all UnSelect cards visible.
            cardViewForSelect1.setVisibility(View.GONE);
            cardViewForSelect2.setVisibility(View.GONE);
            cardViewForSelect3.setVisibility(View.GONE);
            cardViewForSelect4.setVisibility(View.GONE);
        }

        // Theme for the gallery picker screens: background textures from a drawable and
        // transparent or white title bar colors.
        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(getApplicationContext().getResources().getDrawable(R.drawable.background_image))
                .setPreviewBg(getApplicationContext().getResources().getDrawable(R.drawable.background_image))
                .setTitleBarTextColor(R.color.transpent)
                .setCropControlColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setIconFolderArrow(R.color.transpent)
                .setCheckSelectedColor(Color.BLACK)
                .build();


        // Glide-based loader used by the gallery to draw its thumbnails.
        imageloader = new GlideImageLoader();

        // Camera, edit, crop, rotate and preview are enabled in the picker. Crop and rotate write
        // new files instead of replacing the source, and cropping is optional.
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


        // Each icon gets its own Animation instance, so starting one does not restart the others
        // mid-run.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForView = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpforCatagory = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);


        // Tapping the empty placeholder of slot 0 opens a single-photo picker with code 1000;
        // mOnHanlderResultCallback writes the pick into IMG1.jpeg.
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Built with the application context and a scroll listener that pauses Glide
                // loading while the list scrolls.
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();

                GalleryFinal.init(coreConfig);

                // The same callback object handles both slots and tells them apart by the request
                // code.
                GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);

            }
        });
        // Same as the slot 0 handler, using code 2000, so the result goes into IMG2.jpeg.
        img_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();

                GalleryFinal.init(coreConfig);

                GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);

            }
        });

        // Long-pressing a photo opens its options menu. The index 0 or 1 passed here selects both
        // the temp file and the view the menu acts on.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded)
                    ShowAlertDialogWithListviewWithBackground(0);
                else
                    ShowAlertDialogWithListviewWithoutBackground(0);
            }
        });

        final GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded)
                    ShowAlertDialogWithListviewWithBackground(1);
                else
                    ShowAlertDialogWithListviewWithoutBackground(1);
            }
        });

        // If this listener returns true, the view's own onTouchEvent is skipped. The detector's
        // return value therefore decides whether pan and zoom still see the event.
        img_main1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector1.onTouchEvent(motionEvent);
            }
        });
        img_main2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector2.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Wires the back arrow and the eight tool cards. Opening a tool shows its Select card, hides
     * the other Select cards and loads its categories. Closing a tool hides both grids.
     */
    private void ClickBost() {


        // Returns from an item grid to the category grid of the open tool. Reloading the
        // categories also rebinds both grid listeners to that tool's lists.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Background is checked first, then overlay, then sticker. Normally only one
                // Select card is visible, so only one branch runs.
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


        // Closes the background tool: every tool returns to its closed card and both grids and the
        // back arrow are hidden.
        cardViewForSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageWithoutTextBackground.startAnimation(JumpForBackground);
                // Hiding the Select card marks the background tool closed for the back handler and
                // the other toggles.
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
            public void onClick(View view) {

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
            public void onClick(View view) {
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
        // Opens the background tool. The open-state icons of overlay and sticker are animated only
        // if those tools were open, since this click closes them.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardViewForSelect2.getVisibility() == View.VISIBLE)
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);

                if (cardViewForSelect3.getVisibility() == View.VISIBLE)
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);

                ImageWithTextBackground.startAnimation(JumpForBackground);

                cardViewForUnSelect1.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                // Replaces the grid adapters and both click listeners, so later taps act on
                // background choices.
                LoadCatagoryAndItemBackground();


                // Resets the other three tools to their closed state so that only one tool stays
                // open.
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);


                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
            }
        });
        // Opens the overlay tool; mirrors the background handler with overlay lists and listeners.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);

                if (cardViewForSelect1.getVisibility() == View.VISIBLE)
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);

                if (cardViewForSelect3.getVisibility() == View.VISIBLE)
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);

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
        // Opens the sticker tool; mirrors the background handler with sticker lists and listeners.
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageWithTextSticker.startAnimation(JumpForSticker);
                if (cardViewForSelect1.getVisibility() == View.VISIBLE)
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                if (cardViewForSelect2.getVisibility() == View.VISIBLE)
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);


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
        // The text tool has no open state. The click only plays the jump animation, and the work
        // is done when the animation ends.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starting the animation before the listener is attached still works, because
                // onAnimationEnd fires later on the UI thread.
                cardViewForUnSelect4.startAnimation(JumpForText);


                // setAnimationListener replaces any earlier listener on JumpForText, so repeated
                // clicks never stack several listeners or launch the editor twice.
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    // Runs once the jump finishes. It closes the other tools and then opens the
                    // text editor.
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The grids are changed only when both are visible at once; in every other
                        // case they keep their current visibility.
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

                        // Launches TextFormatActivity with request code 50; onActivityResult turns
                        // the result into a text sticker.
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
     * Options menu for a long-pressed photo when the layout has a background panel. Index selects
     * slot 0 or 1. The menu position passed to onClick matches the order in which the options are
     * added.
     */
    public void ShowAlertDialogWithListviewWithBackground(final int Index) {

        List<String> options = new ArrayList<>();

        // Positions 0 to 4 here; the menu without a background has no blur entry, so Delete and
        // Rotate sit one position lower there.
        options.add("Edit"); //0
        options.add("Change"); //1
        options.add("Set as blur background");//2
        options.add("Delete");//3
        options.add("Rotate");//4

        // toArray with a String array yields a String[], which is passed to setItems as a
        // CharSequence[].
        final CharSequence[] item_list = options.toArray(new String[options.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        // Called with the position of the tapped entry, which the switch maps back to an action.
        builder.setItems(item_list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                switch (item) {
                    case 0:

                        // Opens the filter screen on the slot's temp file. Request 10 or 11 tells
                        // onActivityResult which temp file to overwrite with the edited image.
                        if (Index == 0) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", StoredPath[0]);
                            startActivityForResult(intent, 10);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", StoredPath[1]);
                            startActivityForResult(intent, 11);
                        }
                        break;
                    // Replaces the photo through the gallery. The pick overwrites the same temp
                    // file and reloads the slot.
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
                    // Blurs the slot's current temp file into the background layer.
                    case 2:

                        img_blur.setImageDrawable(null);
                        // NO_CACHE skips Picasso's memory cache, so a temp file rewritten under
                        // the same path is decoded again. BlurTransformation takes radius 5 and
                        // sampling 5.
                        Picasso.get().load(new File(StoredPath[Index]))
                                .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                .memoryPolicy(MemoryPolicy.NO_CACHE ).into(img_blur);

                        break;
                    // Delete only hides the photo and shows the slot's placeholder; the temp file
                    // stays on disk and is overwritten by the next pick.
                    case 3:

                        if (Index == 0) {
                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);


                        } else {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Turns the slot a quarter turn; see rotatePhoto.
                    case 4:
                        rotatePhoto(Index);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Same menu without the blur option, for layouts with no background panel. Delete and Rotate
     * are at positions 2 and 3 instead of 3 and 4.
     */
    public void ShowAlertDialogWithListviewWithoutBackground(final int Index) {


        List<String> options = new ArrayList<>();

        // Positions 0 to 3 map to Edit, Change, Delete and Rotate; a new entry must be handled in
        // the switch below at its new position.
        options.add("Edit"); //0
        options.add("Change"); //1
        options.add("Delete");//2
        options.add("Rotate");//3

        final CharSequence[] item_list = options.toArray(new String[options.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(item_list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                switch (item) {
                    case 0:

                        if (Index == 0) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", StoredPath[0]);
                            startActivityForResult(intent, 10);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", StoredPath[1]);
                            startActivityForResult(intent, 11);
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

                    // Position 2 in this menu is Delete, not blur.
                    case 2:

                        if (Index == 0) {
                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);


                        } else {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        }
                        break;

                    // Position 3 here rotates, matching position 4 of the menu with a background.
                    case 3:
                        rotatePhoto(Index);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Looks up every view field in the current layout. All eight frame layouts must declare these
     * ids; findViewById returns null for a missing id, and the first use of that field would then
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
    }

    //******************** FOR GALLERY NEW WORK ***********************//

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        // Receives a single-photo pick. Slot 0 and slot 1 run the same steps: decode the pick,
        // re-encode it as JPEG into the slot's temp file, then reload the slot view from that
        // file.
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            // The result is copied into the shared list; the path of its first entry is the picked
            // photo.
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // openGallerySingle is used for both slots, so only the first entry is read.
            String ImagePath = mPhotoList.get(0).getPhotoPath();


            if (reqeustCode == RequestCodeForImageOne) {

                if (resultList != null) {

                    // Decodes the full bitmap. A null result means the file could not be read; the
                    // slot then keeps its current image and temp file.
                    Bitmap bitmap = BitmapFactory.decodeFile(ImagePath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Must match the directory in StoredPath, since the slot view is later loaded
                    // from StoredPath[0] rather than from myFile.
                    String TempImagePath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File filedir = new File(TempImagePath);

                    if (!filedir.exists()) {
                        // mkdir creates only the last directory level, which is enough under the
                        // storage root.
                        filedir.mkdir();

                    }


                    // Same file as StoredPath[0]; writing here replaces what the filter, blur and
                    // rotate actions read.
                    File myFile = new File(TempImagePath + File.separator + "IMG1.jpeg");

                    FileOutputStream out = null;

                    // If the file cannot be opened, the method returns before the view is touched,
                    // so the old image stays shown.
                    try {
                        out = new FileOutputStream(myFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Quality 100 keeps re-encoding losses small, since the slot's image is
                    // rewritten on every pick.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    // recycle drops the previously loaded image and tiles so the view decodes the
                    // rewritten file instead of keeping its old state.
                    img_main1.recycle();
                    // Loads by path, so the view shows the file just written under the same name.
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));


                }


            } else if (reqeustCode == RequestCodeForImageTwo) {

                // Slot 1 repeats the slot 0 steps with IMG2.jpeg, StoredPath[1], img_select2 and
                // img_main2.
                Bitmap bitmap = BitmapFactory.decodeFile(ImagePath);
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                    return;
                }

                String TempImagePath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";

                File filedir = new File(TempImagePath);

                if (!filedir.exists()) {
                    filedir.mkdir();

                }

                // Same file as StoredPath[1].
                File myFile = new File(TempImagePath + File.separator + "IMG2.jpeg");

                FileOutputStream out = null;

                try {
                    out = new FileOutputStream(myFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                img_select2.setVisibility(View.GONE);
                img_main2.setVisibility(View.VISIBLE);
                img_main2.recycle();
                img_main2.setImage(ImageSource.uri(StoredPath[1]));
            }


        }

        // Shows the gallery's error text as a short toast; the slots and temp files stay as they
        // were.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles the text editor (50) and the filter screen for slot 0 (10) and slot 1 (11). Each
     * path updates the collage in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Cancelled or failed results leave everything unchanged. Past this point resultCode is
        // always RESULT_OK, so the inner RESULT_OK checks always hold.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK) {   // 50 is the text editor result

                // Reads the editor's text, color and font; the color defaults to 0 when the extra
                // is missing.
                TextValue = data.getStringExtra("Text");
                TextColorValue = data.getIntExtra("Color", 0);
                TextFontValue = data.getStringExtra("Font");


                // A new text sticker is created for every result; earlier texts stay in TextLayout
                // and in TextList.
                final StickerTextView text = new StickerTextView(getApplicationContext());

                // Incremented before use, so ids start at 1 and each text gets a different id.
                TextCounter += 1;

                text.setId(TextCounter);
                text.setText(TextValue);

                // 0 is treated as "no color chosen", so a fully transparent color can never be
                // applied.
                if (TextColorValue != 0)
                    text.setTextColor(TextColorValue);

                // A null font keeps the sticker's default family.
                if (TextFontValue != null)
                    text.setTextFamily(TextFontValue);

                TextList.add(text);
                // Added with handles hidden, so a new text does not show controls until it is
                // tapped.
                text.setControlItemsHidden(true);

                // A tap toggles handles. If this text's handles are showing they are hidden;
                // otherwise it becomes the only sticker with handles and is brought to the front.
                text.setOnStickerClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When isVisble() is true, the tap only hides this text's handles and
                        // leaves every other sticker alone.
                        if (text.isVisble()) {
                            text.setControlItemsHidden(true);
                        } else {

                            // Matches by id, so the entry whose id equals the tapped view's id
                            // shows its handles and moves to the top of its layout.
                            for (int i = 0; i < TextList.size(); i++) {
                                final StickerTextView img = TextList.get(i);

                                if (img.getId() == view.getId()) {
                                    img.setControlItemsHidden(false);
                                    img.bringToFront();
                                } else
                                    img.setControlItemsHidden(true);
                            }


                            // Image stickers lose their handles too, so at most one sticker of
                            // either kind shows controls.
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                final StickerImageView img = StickerImageList.get(i);
                                if (img != null) {
                                    img.setControlItemsHidden(true);
                                }

                            }
                        }


                    }
                });

                // Texts go into TextLayout, separate from image stickers in StickerLayout;
                // bringToFront only reorders within one layout.
                TextLayout.addView(text);

                // After adding a text, all tools are shown closed and the grids are hidden, the
                // same reset that onResume repeats right after this result.
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);

                // All six grid lists are emptied; a tool reloads its list the next time it opens.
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
        } else if (requestCode == 10) {  // 10 is the filter result for the first image
            if (resultCode == Activity.RESULT_OK) {


                // The filter screen returns the edited image as a URI string in "ImageUri";
                // getPath takes its file path.
                String editedPath = Uri.parse(data.getStringExtra("ImageUri")).getPath();

                // The edited file is copied over the slot's temp file, so later edits, blurs and
                // picks start from the edited version.
                File inFile = new File(editedPath);
                String tempPath = StoredPath[0];
                File outFile = new File(tempPath);
                try {
                    // A failed copy is only logged; the slot then reloads the unchanged temp file.
                    FileUtils.copyFile(inFile, outFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reloads slot 0 from the rewritten temp file.
                img_main1.setImage(ImageSource.uri(StoredPath[0]));

            }
        } else if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {

                // Same as request 10, for slot 1 and StoredPath[1].
                String editedPath = Uri.parse(data.getStringExtra("ImageUri")).getPath();

                File inFile = new File(editedPath);
                String tempPath = StoredPath[1];
                File outFile = new File(tempPath);
                try {
                    FileUtils.copyFile(inFile, outFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reloads slot 1 from its temp file.
                img_main2.setImage(ImageSource.uri(StoredPath[1]));

            }
        }

    }


    /**
     * Inflates the menu holding the save action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    /**
     * The save item runs saveimage; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.save) {
            saveimage();
            // Returns false after saving, as shown; the save runs before this return in either
            // case.
            return false;
        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Renders the collage, writes it as a timestamped JPEG, announces it to the media scanner,
     * opens the share screen with its path and closes this activity.
     */
    private void saveimage() {


        // Handles are hidden first so they are not drawn into the saved image.
        for (int i = 0; i < StickerImageList.size(); i++) {
            final StickerImageView img = StickerImageList.get(i);
            if (img != null) {
                img.setControlItemsHidden(true);
            }
        }

        for (int i = 0; i < TextList.size(); i++) {
            final StickerTextView img = TextList.get(i);
            if (img != null) {
                img.setControlItemsHidden(true);
            }
        }

        try {
            // Only the rlout_full_img container is rendered; views outside it, such as the tool
            // bar, are not part of the saved image.
            Bitmap bitmap = viewToBitmap(rlout_full_img);
            Date date = new Date();
            // Names have one-second resolution, so two saves within the same second write to the
            // same file name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String timestamp = sdf.format(date);
            // Files go to a PIPCollage folder under the external storage root.
            String path = Environment.getExternalStorageDirectory() + "/PIPCollage/" + timestamp + ".jpeg";

            // The PIPCollage directory is made here if missing. If the file still cannot be opened,
            // FileOutputStream throws FileNotFoundException. That is caught, nothing is saved, and
            // the activity stays open.
            new File(path).getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(path);
            // Quality 100 JPEG. No alpha is stored, so transparent parts of the render lose their
            // transparency in the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            File file = new File(path);
            // Asks the media scanner to index the new file so gallery apps can list it.
            Intent request = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            request.setData(Uri.fromFile(file));
            sendBroadcast(request);
            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

            // The share screen gets the saved file's path; finish() then closes the editor, so
            // back does not return here.
            Intent ShareMain = new Intent(getApplicationContext(), ShareActivitySingle.class);
            ShareMain.putExtra("ImagePath", path);
            startActivity(ShareMain);
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back never closes the activity directly. While save is false it shows a prompt; otherwise it
     * does nothing.
     */
    @Override
    public void onBackPressed() {

        // When save is true, back is ignored.
        if (!save) {

            // "Save" writes the collage and turns the dialog into a share prompt; "Exit" closes
            // without saving.
            new SweetAlertDialog(TwoCollageFrame.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {

                            // Same steps as saveimage: hide handles, render, write, scan. Here an
                            // open failure shows "Image not saved" and returns with the dialog
                            // still up.
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                final StickerImageView img = StickerImageList.get(i);
                                if (img != null) {
                                    img.setControlItemsHidden(true);
                                }
                            }

                            for (int i = 0; i < TextList.size(); i++) {
                                final StickerTextView img = TextList.get(i);
                                if (img != null) {
                                    img.setControlItemsHidden(true);
                                }
                            }

                            // Rendered while the dialog is up; the dialog is a separate window, so
                            // it is not part of the view being drawn.
                            Bitmap bitmap = viewToBitmap(rlout_full_img);
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            String timestamp = sdf.format(date);
                            final String path = Environment.getExternalStorageDirectory() + "/PIPCollage/" + timestamp + ".jpeg";

                            FileOutputStream fos = null;
                            // Creates the PIPCollage folder and any missing parent folders before
                            // the file is opened.
                            new File(path).getParentFile().mkdirs();
                            try {
                                // A failure to open the file returns before the share prompt, so
                                // the user stays in the editor.
                                fos = new FileOutputStream(path);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            File file = new File(path);
                            Intent request = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            request.setData(Uri.fromFile(file));
                            sendBroadcast(request);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

                            // The same dialog is reused: its texts and both listeners are
                            // replaced, then changeAlertType switches it to the success style.
                            sDialog
                                    .setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            // The dialog is cancelled before the share screen
                                            // starts; both "Share" and "Not now" end by closing
                                            // the editor.
                                            sDialog.cancel();
                                            Intent ShareMain = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            ShareMain.putExtra("ImagePath", path);
                                            startActivity(ShareMain);
                                            finish();
                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            // Leaves without sharing; the image is already saved
                                            // at this point.
                                            finish();
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }

                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        // Closes the editor without writing anything.
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            finish();
                        }
                    })
                    .show();
        }

    }


    /**
     * Draws a view into a new bitmap of its current size. The view must already be laid out, since
     * Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
     */
    public Bitmap viewToBitmap(View view) {

        // ARGB_8888 uses 4 bytes per pixel; a 1080 by 1080 view needs 1080 * 1080 * 4 = 4,665,600
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // BitmapDrawable.getBitmap returns the bitmap it was built from, so this is the same
        // bitmap the canvas drew into.
        return new BitmapDrawable(getResources(), bitmap).getBitmap();
    }


    /**
     * Request 50 routes the editor's result to the text branch of onActivityResult.
     */
    public void getsText() {
        Intent IntentText = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(IntentText, 50);
    }

    //******************** FOR BACKGOUND WORK ***********************//

    private void LoadCatagoryAndItemBackground() {

        // Rebuilds the background categories from AllStaticData on every call. Each category's id
        // is its index as a string: "0", "1" and so on.
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();

        // One category per thumbnail; the click handler below acts on positions 0 to 3 only.
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID("" + i);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }

        // A new adapter is made on every call, so the grid always shows the list just rebuilt.
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));

        // Replaces whatever listener another tool set, so category taps now act on background
        // choices.
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // The category cell's id label is read but not used for branching. The branch
                // depends on the position only.
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();

                // Position 0 opens the gallery with code 150 and a separate callback, which puts
                // the pick straight into img_blur.
                if (position == 0) {
                    // Rebuilt before each open, as in the photo slot handlers.
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();

                    GalleryFinal.init(coreConfig);

                    // mOnHanlderResultCallbackForBG handles this pick, so slot photos are not
                    // touched.
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);

                } else if (position == 1) {

                    // Position 1 opens the color picker starting at black; the choice arrives in
                    // onColorSelected.
                    ColorPickerDialogFragment colorDialog = ColorPickerDialogFragment.newInstance(
                            DIALOG_ID,
                            null,
                            null,
                            Color.BLACK,
                            true);
                    colorDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    // Shown through the platform fragment manager, since this is an
                    // android.app.DialogFragment.
                    colorDialog.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    // Position 2 lists the first background set. The thumbnail and original arrays
                    // are read at the same index, so the original array must be at least as long
                    // as the thumbnail array.
                    for (int j = 0; j < AllStaticData.RBackgtoundOneThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[j]);
                        // The item keeps both resources: the thumbnail for the grid and the
                        // original for img_blur.
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);

                    }

                    // Swaps the category grid for the item grid and shows the back arrow, which
                    // returns to the categories.
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    // Position 3 lists the second background set. The grid swap runs inside the
                    // loop, so with an empty array the category grid stays shown.
                    for (int j = 0; j < AllStaticData.RBackgtoundTwoThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        // Runs once per item, so the adapter is rebuilt each time; the last one
                        // built holds the full list.
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Replaces the item grid's listener too. The tapped position indexes the background item
        // list, which must be the list bound to the grid at that moment.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the background list, which must be the list currently
                // bound to the item grid.
                if (ArrayListForCheckBItems.get(position).getType()) {
                    // The drawable is cleared before the new resource is set, so no trace of the
                    // previous image or blur stays.
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }
            }
        });


    }

    /**
     * Result handler for the background gallery pick (code 150). Kept apart from the photo-slot
     * callback so a background pick never overwrites a slot's temp file.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            // Shares mPhotoList with the slot callback; only the first entry's path is used.
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // Single-pick mode, so the first entry is the chosen photo.
            String ImagePath = mPhotoList.get(0).getPhotoPath();


            // Only code 150 is acted on; any other code is ignored.
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                if (resultList != null) {
                    // Loaded without blur and without the memory cache, straight from the picked
                    // file.
                    Picasso.get().load(new File(ImagePath)).memoryPolicy(MemoryPolicy.NO_CACHE ).into(img_blur);
                    // Records that the background is now an image, not a picker color.
                    ColorSelected = false;
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The gallery's error text is shown; the background stays unchanged.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };


    //******************** FOR OVERLAY WORK ***********************//

    private void LoadCatagoryAndItemOverlay() {
        // Rebuilds overlay categories from AllStaticData; ids are the indices as strings.
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();
        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID("" + i);
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }

        // The shared category grid now shows overlay categories.
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));

        // Position 0 clears the overlay; positions 1 and 2 open the first or second overlay set in
        // the item grid.
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                // The "none" drawable stands for no overlay.
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {


                    // Thumbnail and original arrays are read at the same index. The grid swap runs
                    // inside the loop, so an empty set leaves the category grid shown.
                    for (int j = 0; j < AllStaticData.ROverlayOneThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {
                    // The second overlay set follows the same steps, with item id "1".
                    for (int j = 0; j < AllStaticData.ROverlayTwoThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayTwoThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // A tapped overlay item replaces the Overlay image with its original resource. Position
        // indexes the overlay item list, which must be the list bound to the grid.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // All loaded items have their type set to true, so every tap applies.
                if (ArrayListForCheckOItems.get(position).getType())
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());

            }
        });

    }

    //******************** FOR STICKER WORK ***********************//

    private void LoadCatagoryAndItemSticker() {
        // Rebuilds sticker categories from AllStaticData; ids are the indices as strings.
        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();
        for (int i = 0; i < AllStaticData.RStickerCatagoryThumb.length; i++) {
            arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckSCatagory.setDrawableThumb(AllStaticData.RStickerCatagoryThumb[i]);
            arrayListForCheckSCatagory.setType(true);
            arrayListForCheckSCatagory.setID("" + i);
            ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
        }

        // The shared category grid now shows sticker categories.
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory));

        // Positions 0 and 1 fill the item list from the first or second sticker set; any other
        // position leaves it empty.
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();
                // Each set's thumbnail and original arrays are read at the same index, so the
                // original array must be at least as long as the thumbnail array.
                if (position == 0) {


                    for (int j = 0; j < AllStaticData.RStickerOneThumb.length; j++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerOneThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerOneOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                } else if (position == 1) {
                    for (int j = 0; j < AllStaticData.RStickerTwoThumb.length; j++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerTwoThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                }
                // Unlike the background and overlay loaders, the swap happens after the loops for
                // any position, so an empty set shows an empty item grid with the back arrow.
                gridviewForBOSTCatagory.setVisibility(View.GONE);
                gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                gridviewForBOSTItem.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
            }
        });
        // Each tap adds a new sticker. Stickers accumulate in StickerLayout and StickerImageList
        // and are never removed here.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                // Incremented before the type check, so ids are unique even if a tap adds nothing.
                StickerCounter += 1;

                if (ArrayListForCheckSItems.get(position).getType()) {

                    // The sticker shows the item's original resource; the thumbnail is only for
                    // the grid.
                    final StickerImageView imgs = new StickerImageView(getApplicationContext());
                    imgs.setId(StickerCounter);
                    imgs.setControlItemsHidden(true);
                    imgs.setImageResource(ArrayListForCheckSItems.get(position).getDrawableOrignal());

                    // Same toggle as for text stickers: hide own handles if shown, otherwise show
                    // only this sticker's handles and bring it to the front.
                    imgs.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (imgs.isVisble()) {
                                imgs.setControlItemsHidden(true);
                            } else {


                                // Matches by id within the image sticker list, since ids come from
                                // StickerCounter.
                                for (int i = 0; i < StickerImageList.size(); i++) {
                                    final StickerImageView img = StickerImageList.get(i);

                                    if (img.getId() == view.getId()) {
                                        img.setControlItemsHidden(false);
                                        img.bringToFront();
                                    } else
                                        img.setControlItemsHidden(true);
                                }


                                // Text stickers lose their handles too, so at most one sticker of
                                // either kind shows controls.
                                for (int i = 0; i < TextList.size(); i++) {
                                    final StickerTextView img = TextList.get(i);
                                    if (img != null) {
                                        img.setControlItemsHidden(true);
                                    }

                                }
                            }


                        }
                    });

                    // Kept in the list so the save and tap handlers can hide its handles later.
                    StickerImageList.add(imgs);
                    StickerLayout.addView(imgs);
                }

            }
        });

    }

    /**
     * Resets the tool bar to all-closed and hides both grids whenever the activity comes to the
     * foreground, including after onActivityResult from the filter and text screens.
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

        // All grid lists are emptied; each tool refills its own lists when it is opened again.
        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();

        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();

        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();


        // With the lists cleared, the grids are hidden so no empty list is shown.
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        // The reset runs before super.onResume in this override.
        super.onResume();
    }

    /**
     * Applies the same reset as onResume when the activity leaves the foreground, so an open tool
     * is closed before another screen starts.
     */
    @Override
    protected void onPause() {

        // Logs each pause under the tag ON_PAUSE.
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
     * Applies a picker color as the background. The dialog id is ignored because only one color
     * dialog is used.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {

        // The drawable is cleared first so the new background color is not hidden behind an
        // earlier image.
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        this.color = color;
        // Marks the background as a color; a gallery background clears this flag again.
        ColorSelected = true;
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Turns a photo slot a quarter turn clockwise. Index 0 or 1 picks the view in the same order
     * as the menus.
     */
    private void rotatePhoto(int Index) {
        // Built on every call, so it always holds the current view fields.
        SubsamplingScaleImageView[] ArrayImagesMain1 = {img_main1, img_main2
        };
        int orientation = ArrayImagesMain1[Index].getOrientation();
        // Steps through 0, 90, 180 and 270: 270 + 90 = 360, and 360 % 360 = 0, so the fourth turn
        // comes back to the start.
        orientation = (orientation + 90) % 360;
        ArrayImagesMain1[Index].setOrientation(orientation);
    }

    /**
     * Copies the incoming photos into the temp files off the UI thread, then loads each filled
     * slot and hides its placeholder. The gear overlay stays up until the last filled slot reports
     * that it has loaded or failed.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {

        ProgressDialog pDialog;
        /**
         * Filled when the task object is created, so the view fields must already be set by then.
         */
        SubsamplingScaleImageView[] ArrayImagesMain = {
                img_main1,
                img_main2
        };

        ImageView[] ArrayImageSelect = {
                img_select1,
                img_select2
        };

        /**
         * Shows the progress overlay and spins the two gears in opposite directions until the last
         * image reports in.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Made visible before the copy starts, so the user sees progress during file I/O.
            processLout.setVisibility(View.VISIBLE);
            Animation myRotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation myRotation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(myRotation);
            smallGear.startAnimation(myRotation2);

        }

        /**
         * Path must be non-null and hold at most two entries, one per temp file in StoredPath.
         */
        @Override
        protected Void doInBackground(Void... voids) {


            // Entry i of Path is copied to temp file i, so slot order follows the order of the
            // intent's paths.
            for (int i = 0; i < Path.length; i++) {

                String sourcePath = Path[i];
                File inFile = new File(sourcePath);
                // The temp file is the only copy the editor works on; the source files are never
                // written.
                String tempPath = StoredPath[i];
                File outFile = new File(tempPath);
                try {
                    // A failed copy is only logged; the slot is still loaded from whatever file is
                    // at its temp path.
                    FileUtils.copyFile(inFile, outFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            return null;
        }

        /**
         * Runs on the UI thread after all copies. With a single path, slot 0 is loaded and gets
         * the listener, and slot 1 keeps its placeholder.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Loops over both slots but loads only those that have a matching entry in Path.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {

                    // Loads from the temp copy, not from the source path, so later edits rewrite
                    // this same file.
                    ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);

                    // Hide the loading gears once the last image has loaded
                    if (i == Path.length - 1) {
                        // The gears are hidden only through onImageLoaded or onImageLoadError of
                        // the last filled slot. With an empty Path no listener is attached at all.
                        ArrayImagesMain[i].setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                            @Override
                            public void onReady() {

                            }

                            @Override
                            public void onImageLoaded() {
                                // Clearing both gear animations and hiding the overlay ends the
                                // loading state.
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
}
