/*
 * Runs a collage editor screen that puts up to four photos into one of 32 frame layouts. The user
 * can decorate the collage with a background, an overlay, image stickers and text stickers, then
 * save it as one flattened JPEG. A background task copies the photos from the "Path" extra into
 * four fixed temp files under .pipcollagetemp. Every later change to a slot (gallery pick or
 * filter edit) rewrites that slot's temp file and reloads its view from it. A four-tab panel picks
 * the catalogue shown in two shared grids, and each Load method replaces the grids' contents and
 * click listeners. Saving hides every sticker's controls, renders rlout_full_img to a bitmap,
 * writes it under PIPCollage and opens the share screen.
 */
package com.galdatia.photosmalleditor.collage;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Implements the colour-picker listener so that the background tab's colour choice comes back
 * through onColorSelected and onDialogDismissed on this activity.
 */
@SuppressLint("ClickableViewAccessibility")
public class FourPhotoCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /**
     * These views are static, so they belong to the class rather than to one screen. Each new
     * instance of the activity reassigns them in initilizeVariables, so they point at the views of
     * the most recently created screen.
     */
    @SuppressLint("StaticFieldLeak")
    private static ImageView Overlay, img_select1, img_select2, img_select3, img_select4, back, img_blur;
    /**
     * The panel tabs come in pairs: cardViewForSelectN is the open state of tab N and
     * cardViewForUnSelectN is its closed state. Slots 1 to 4 are background, overlay, sticker and
     * text. The click handlers keep at most one Select card visible at a time, and the back button
     * and the Select handlers use that card to tell which tab is open.
     */
    LinearLayout layout,
            cardViewForSelect1, cardViewForSelect2, cardViewForSelect3, cardViewForSelect4,
            cardViewForUnSelect1, cardViewForUnSelect2, cardViewForUnSelect3, cardViewForUnSelect4;
    /**
     * Source photo paths from the "Path" intent extra. The entry at index i is copied into
     * StoredPath[i], so the array must hold at most four entries.
     */
    String[] Path;
    /**
     * The four zoomable photo slots. Each slot is loaded only from its StoredPath temp file and
     * never straight from the gallery path.
     */
    @SuppressLint("StaticFieldLeak")
    SubsamplingScaleImageView img_main1, img_main2, img_main3, img_main4;
    /**
     * Separate Animation instances let each tab icon jump on its own. Only JumpForText gets a
     * listener, so finishing its animation is what opens the text editor.
     */
    Animation JumpForBackground, JumpForOverlay, JumpForSticker, JumpForText;
    /**
     * Gallery settings built once in onCreate and passed to every openGallerySingle call.
     * coreConfig is rebuilt before each launch from imageloader, theme and functionConfig.
     */
    FunctionConfig functionConfig;
    CoreConfig coreConfig;
    ThemeConfig theme;
    /**
     * Set from the tapped category cell on every category click.
     */
    TextView textViewID;
    /**
     * The two grids are shared by the background, overlay and sticker tabs. The category grid
     * lists the groups and the item grid lists one group's thumbnails, and only one of the two is
     * shown at a time while a tab is open.
     */
    private TwoWayGridView gridviewForBOSTCatagory;
    private TwoWayGridView gridviewForBOSTItem;
    //////////////
    BostArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    /**
     * Backing lists for the grid adapters, one category list and one item list per tab (B, O, S).
     * They are cleared and refilled on every load and cleared again whenever the panel is reset.
     */
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    BostArrayListForCheckBOSTItem arrayListForCheckBItems;
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();
    BostArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    BostArrayListForCheckBOSTItem arrayListForCheckOItems;
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    BostArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    BostArrayListForCheckBOSTItem arrayListForCheckSItems;
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    ////////////
    private ArrayList<String> BackgroundCatagoryID = new ArrayList<>();
    private ArrayList<String> BackgroundName = new ArrayList<>();
    private ArrayList<String> BackgroundCatagoryThumb = new ArrayList<>();
    private ArrayList<String> OverlayCatagoryID = new ArrayList<>();
    private ArrayList<String> OverlayName = new ArrayList<>();
    private ArrayList<String> OverlayCatagoryThumb = new ArrayList<>();
    private ArrayList<String> StickerCatagoryID = new ArrayList<>();
    private ArrayList<String> StickerName = new ArrayList<>();
    private ArrayList<String> StickerCatagoryThumb = new ArrayList<>();
    //////////
    private ArrayList<String> BackgroundThumb = new ArrayList<>();
    private ArrayList<String> BackgroundOrignal = new ArrayList<>();
    private ArrayList<String> mBackgroundCatagoryID = new ArrayList<>();
    private ArrayList<String> BackgroundID = new ArrayList<>();
    /////////
    private ArrayList<String> OverlayThumb = new ArrayList<>();
    private ArrayList<String> mOverlayCatagoryID = new ArrayList<>();
    private ArrayList<String> OverlayOrignal = new ArrayList<>();
    private ArrayList<String> OverlayID = new ArrayList<>();
    /////////
    private ArrayList<String> StickerThumb = new ArrayList<>();
    private ArrayList<String> StickerOrignal = new ArrayList<>();
    private ArrayList<String> mStickerCatagoryID = new ArrayList<>();
    private ArrayList<String> StickerID = new ArrayList<>();
    /**
     * Request code that tags a gallery pick for the background, as opposed to the per-slot codes
     * 1000 to 4000. mOnHanlderResultCallbackForBG only acts when this code comes back.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * The layout is chosen by the "Position" extra, which must lie in 0 to 31. Indexes 0 to 7 are
     * the one_ layouts, 8 to 15 the two_, 16 to 23 the three_ and 24 to 31 the four_ layouts. For
     * example, Position 26 selects four_collage_frame3. Every listed layout must define all the
     * ids that initilizeVariables looks up, because their listeners are attached right away.
     */
    public Integer[] mLayoutFrame = {
            R.layout.one_collage_frame1,
            R.layout.one_collage_frame2,
            R.layout.one_collage_frame3,
            R.layout.one_collage_frame4,
            R.layout.one_collage_frame5,
            R.layout.one_collage_frame6,
            R.layout.one_collage_frame7,
            R.layout.one_collage_frame8,

            R.layout.two_collage_frame1,
            R.layout.two_collage_frame2,
            R.layout.two_collage_frame3,
            R.layout.two_collage_frame4,
            R.layout.two_collage_frame5,
            R.layout.two_collage_frame6,
            R.layout.two_collage_frame7,
            R.layout.two_collage_frame8,

            R.layout.three_collage_frame1,
            R.layout.three_collage_frame2,
            R.layout.three_collage_frame3,
            R.layout.three_collage_frame4,
            R.layout.three_collage_frame5,
            R.layout.three_collage_frame6,
            R.layout.three_collage_frame7,
            R.layout.three_collage_frame8,

            R.layout.four_collage_frame1,
            R.layout.four_collage_frame2,
            R.layout.four_collage_frame3,
            R.layout.four_collage_frame4,
            R.layout.four_collage_frame5,
            R.layout.four_collage_frame6,
            R.layout.four_collage_frame7,
            R.layout.four_collage_frame8
    };
    /**
     * Last colour picked for the background, stored by onColorSelected.
     */
    int color = 0;
    /**
     * ColorSelected is true after a colour pick and false after a background photo pick. Only
     * onBackPressed reads save: while it is false, Back shows the save-or-exit dialog.
     */
    Boolean ColorSelected = false, save = false;
    /**
     * Holds the last result from TextFormatActivity. TextColorValue 0 and TextFontValue null mean
     * "keep the sticker's default".
     */
    String TextValue = null, TextFontValue = null;
    int TextColorValue = 0;
    /////////////////////
    String[] StoredPath = new String[]{Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator +
            "IMG1.jpeg", Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG3.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG4.jpeg"
    };
    /**
     * Copy of the latest gallery result. Both gallery callbacks clear it and refill it before
     * reading the first entry.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Per-slot gallery request codes, set to 1000, 2000, 3000 and 4000 in onCreate.
     * mOnHanlderResultCallback matches them to decide which slot and which temp file to write.
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo, RequestCodeForImageThree, RequestCodeForImageFour;
    Cursor cursor;
    //////////////
    int StickerCounter = 0, TextCounter = 0;
    /**
     * Every image sticker added to StickerLayout, in order of creation. The click handlers and the
     * save paths walk this list to show or hide the controls of each sticker.
     */
    private ArrayList<StickerImageView> StickerImageList = new ArrayList<StickerImageView>();
    /**
     * Every text sticker added to TextLayout. Their ids come from TextCounter, which is counted
     * apart from StickerCounter, so a text id can equal a sticker id. Each click handler only
     * compares ids within its own list.
     */
    private ArrayList<StickerTextView> TextList = new ArrayList<StickerTextView>();
    GlidePauseOnScrollListener pauseOnScrollListener;
    ImageLoader imageloader;
    ///////////
    @SuppressLint("StaticFieldLeak")
    FrameLayout TextLayout, StickerLayout;
    Toolbar toolbar;
    ///////////////////////////////Ads...
    private InterstitialAd mInterstitialAd;
    private boolean shouldLoadAd = true;
    private int retryCount = 0;
    private static final int max_num_retry = 3;
    /**
     * Passed as the colour-picker dialog id. onColorSelected receives it but does not check it.
     */
    private static final int DIALOG_ID = 0;
    //for loading image progress
    RelativeLayout processLout;
    /**
     * Gear images spun in opposite directions while the initial photos load, inside processLout.
     */
    ImageView bigGear, smallGear;
    /**
     * Tab icons that the panel handlers make jump when a tab opens or closes.
     */
    ImageView ImageWithoutTextSticker, ImageWithTextSticker, ImageWithoutTextBackground, ImageWithTextBackground, ImageWithoutTextOverlay, ImageWithTextOverlay;
    /**
     * Gets the static BostAllStaticData.BackgroundImage in onCreate. Background choices themselves
     * go to img_blur.
     */
    ImageView BackgroundBlurLayer;
    /**
     * Root view drawn into the saved bitmap, so only what lies inside it appears in the output
     * file.
     */
    RelativeLayout rlout_full_img;

    /**
     * Builds the screen, starts the copy-and-display task for the passed photos and wires the slot
     * pickers, long-press menus and back button. Listeners set later here replace earlier ones on
     * the same view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and fullscreen flag must be requested before content is set, which is
        // why they come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A missing extra falls back to index 0 (one_collage_frame1). A value outside 0 to 31
        // throws ArrayIndexOutOfBoundsException.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Photo Collage");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The toolbar arrow finishes the screen directly, without the save prompt that
        // onBackPressed shows.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ///////////////////////
        initilizeVariables();
        //////////Bost///////
        ClickBost(); //for handling clicks on BOST items
        /////////////////////
        Path = getIntent().getStringArrayExtra("Path");
        //Set Background Blur Image
        BackgroundBlurLayer.setImageResource(BostAllStaticData.BackgroundImage);
        //Set Recived image from other activity at Collage;
        setImageOnImageView setImage = new setImageOnImageView();
        // The task is built only after initilizeVariables and the Path assignment, because its
        // field initialisers capture the four slot views and doInBackground reads Path.
        setImage.execute();
        //////////
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;
        RequestCodeForImageFour = 4000;
        // mPhotoList must exist before either gallery callback runs, since both clear it and
        // refill it.
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();
        // Every tab starts closed. onResume repeats this and also shows the Unselect cards.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        //Initilize and setup  ThemeConfig/////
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
        //Setup ImageLoader//////
        imageloader = new GlideImageLoader();
        // This listener is not passed to the gallery; each picker launch builds its own
        // GlidePauseOnScrollListener.
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        //Setup FunctionConfig/////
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
        ///////////animations////////
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        // Four animations are loaded from the same resource so that each one can run or carry a
        // listener apart from the others.
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        ///////////////set ImageView Click
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an empty slot's placeholder re-initialises GalleryFinal with this
                // screen's loader, theme and function config, then opens single-photo mode. The
                // result goes to mOnHanlderResultCallback tagged with RequestCodeForImageOne.
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                // The request code is the only link between this launch and slot 1. The callback
                // compares it to decide which temp file (IMG1.jpeg) and view to update.
                GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
            }
        });

        // Same launch as slot 1, tagged with RequestCodeForImageTwo so the result lands in
        // IMG2.jpeg and img_main2.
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

        // Same launch, tagged with RequestCodeForImageThree for IMG3.jpeg and img_main3.
        img_select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
            }
        });

        // Same launch, tagged with RequestCodeForImageFour for IMG4.jpeg and img_main4.
        img_select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);
            }
        });
        ///////////////

        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // Each detector only handles long press and passes its slot index (0 to 3) to the
            // options dialog. That index also selects StoredPath[index] and the matching view.
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }
        });

        final GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(1);
            }
        });

        final GestureDetector gestureDetector3 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(2);
            }
        });

        final GestureDetector gestureDetector4 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(3);
            }
        });


        // The listener returns the detector's result. When the detector reports an event as
        // handled, the view's own touch handling is skipped for that event.
        img_main1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector1.onTouchEvent(event);
            }
        });
        img_main2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector2.onTouchEvent(event);
            }
        });
        img_main3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector3.onTouchEvent(event);
            }
        });
        img_main4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector4.onTouchEvent(event);
            }
        });

        // This replaces the listener ClickBost set on back, with the same behaviour. From an item
        // grid it returns to the category grid and rebuilds the open tab's catalogue, which also
        // restores that tab's grid listeners.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible Select card shows which tab is open. If none of tabs 1 to 3 is open,
                // the tap does nothing.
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
    }//end oncreate................
    /**
     * Wires the tab panel. Tapping an Unselect card opens that tab and closes the others. Tapping
     * a Select card closes the panel. The text tab never stays open: it launches the text editor
     * instead.
     */
    private void ClickBost() {
        /////Bost//////////////////////////////////////////////////////////////////////////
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
        // Closes the background tab: hides both grids and shows all four closed cards again.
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
        // Closes the overlay tab. cardViewForUnSelect1 is not touched here because opening the
        // overlay tab already made it visible.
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
        // Closes the sticker tab, with the same reasoning as for the overlay tab: opening tab 3
        // already showed the other closed cards.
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
        //Click Unselect Layouts/////////////
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            // Opens the background tab. The overlay or sticker icon jumps first if that tab was
            // open, then the other tabs are forced closed so only Select1 stays visible.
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
                // Runs after the category grid is shown, so the grid gets the background adapter
                // and background listeners before the user can tap it.
                LoadCatagoryAndItemBackground();
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
            }
        });
        // Opens the overlay tab, with the same steps as the background tab: animate the icon of
        // any open tab, show Select2, load the overlay catalogue and close the rest.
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
        // Opens the sticker tab, loading the sticker catalogue into the shared grids and closing
        // the other tabs.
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
        // The text tab has no grid. It plays its jump animation and, when that finishes, closes
        // any open tab and launches the text editor through getsText.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardViewForUnSelect4.startAnimation(JumpForText);
                // The listener is set right after startAnimation and replaced on each click. That
                // works because the animation's callbacks only start on a later frame.
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only collapses the item grid when the category grid is also reported
                        // visible. The lines after this reset the tab cards in every case.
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
                        // Opens TextFormatActivity with request code 50. The returned text becomes
                        // a sticker in onActivityResult.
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
     * Looks up every view this screen uses in the chosen frame layout and adds a 50-dp-high banner
     * ad to BannerAd. It must run before ClickBost and before the AsyncTask is built, since both
     * use these fields.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initilizeVariables() {
        img_main1 = findViewById(R.id.img_main1);
        img_main2 = findViewById(R.id.img_main2);
        img_main3 = findViewById(R.id.img_main3);
        img_main4 = findViewById(R.id.img_main4);
        img_blur = findViewById(R.id.img_blur);
        img_select1 = findViewById(R.id.img_main_select1);
        img_select2 = findViewById(R.id.img_main_select2);
        img_select3 = findViewById(R.id.img_main_select3);
        img_select4 = findViewById(R.id.img_main_select4);
        Overlay = findViewById(R.id.Overlay);
        /////Bost.........
        gridviewForBOSTCatagory = findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = findViewById(R.id.gridviewForBOSTItem);
        back = findViewById(R.id.back);
        rlout_full_img = findViewById(R.id.rlout_full_img);
        cardViewForSelect1 = findViewById(R.id.card_view_select1);
        cardViewForSelect2 = findViewById(R.id.card_view_select2);
        cardViewForSelect3 = findViewById(R.id.card_view_select3);
        cardViewForSelect4 = findViewById(R.id.card_view_select4);
        cardViewForUnSelect1 = findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = findViewById(R.id.card_view_unselect2);
        cardViewForUnSelect3 = findViewById(R.id.card_view_unselect3);
        cardViewForUnSelect4 = findViewById(R.id.card_view_unselect4);

        BackgroundBlurLayer = findViewById(R.id.BackgroundBlurLayer);
        TextLayout = findViewById(R.id.TextLayout);
        StickerLayout = findViewById(R.id.StickerLayout);
        processLout = findViewById(R.id.processLout);
        bigGear = findViewById(R.id.bigGear);
        smallGear = findViewById(R.id.smallGear);
        ImageWithoutTextSticker = findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker = findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground = findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground = findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay = findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay = findViewById(R.id.ImageWithTextOverlay);
        // The banner's placement id comes from the ad_banner string resource. The ad view is added
        // to the container before loadAd is called.
        AdView adView = new AdView(this, getString(R.string.ad_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.BannerAd);
        adContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * Creates a new interstitial on each save and starts loading it. The listener only logs
     * events, except onAdLoaded, which shows the ad as soon as it arrives.
     */
    private void setupInterstialAd() {
        mInterstitialAd = new InterstitialAd(this, getString(R.string.ad_interstial));
        // Set listeners for the interstitial ad.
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
                Log.e("ad", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Showing from the load callback means the ad appears whenever loading finishes, which
            // can be after saveimage has already called finish.
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("ad", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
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
     * Handles the results of screens started from here. Code 50 is text from TextFormatActivity.
     * Codes 11 to 14 are filter edits for slots 1 to 4. Code 10 replaces the background. Any
     * result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Builds a StickerTextView from the "Text", "Color" and "Font" extras, adds it to
            // TextLayout with its controls hidden, then resets the tab panel to all closed.
            if (requestCode == 50) {
                if (resultCode == RESULT_OK) {
                    TextValue = data.getStringExtra("Text");
                    TextColorValue = data.getIntExtra("Color", 0);
                    TextFontValue = data.getStringExtra("Font");
                    final StickerTextView text = new StickerTextView(getApplicationContext());
                    // Ids start at 1 and go up by one for each text sticker. The click handler
                    // uses them to find the tapped sticker in TextList.
                    TextCounter++;
                    text.setId(TextCounter);
                    text.setText(TextValue);
                    // A colour of 0 is read as "no colour chosen", so a returned 0 (fully
                    // transparent black) keeps the sticker's default colour.
                    if (!(TextColorValue == 0)) {
                        text.setTextColor(TextColorValue);
                    }
                    if (!(TextFontValue == null)) {
                        text.setTextFamily(TextFontValue);
                    }
                    TextList.add(text);
                    text.setControlItemsHidden(true);
                    // Tapping a sticker whose controls are showing hides them. Otherwise the
                    // tapped sticker alone gets its controls and is brought to the front, and
                    // every other text sticker and every image sticker hides its controls.
                    text.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (text.isVisble()) {
                                text.setControlItemsHidden(true);
                            } else {
                                // The tapped view is found by id. With ids 1, 2 and 3 and sticker
                                // 2 tapped, stickers 1 and 3 hide their controls and sticker 2
                                // shows its controls and comes to the front.
                                for (int i = 0; i < TextList.size(); i++) {
                                    if (TextList.get(i).getId() == v.getId()) {
                                        TextList.get(i).setControlItemsHidden(false);
                                        TextList.get(i).bringToFront();
                                    } else
                                        TextList.get(i).setControlItemsHidden(true);
                                }
                                for (int i = 0; i < StickerImageList.size(); i++) {
                                    final StickerImageView img = StickerImageList.get(i);
                                    if (img != null)
                                        img.setControlItemsHidden(true);
                                }
                            }
                        }
                    });
                    TextLayout.addView(text);
                    // After a text sticker is added, all tabs are shown closed and the catalogue
                    // lists are emptied, matching the state that onResume sets.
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
            }else if (requestCode == 10){
                // Shows the image at the returned "ImageUri" in img_blur. The drawable is cleared
                // first so the new URI is loaded rather than the old image being kept.
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri=Uri.parse(data.getStringExtra("ImageUri"));
                    img_blur.setImageDrawable(null);
                    img_blur.setImageURI(uri);
                }
            }else if (requestCode == 11){
                if (resultCode == Activity.RESULT_OK) {
                        // The edited file is copied over IMG1.jpeg and the slot reloads from that
                        // path. Later edit, blur and save actions therefore see the edited
                        // picture. If the copy fails, the error is logged and the slot reloads the
                        // old file.
                        String editedPath = Uri.parse(data.getStringExtra("ImageUri")).getPath();
                    File src = new File(editedPath);
                        String storepath=StoredPath[0];
                    File dst = new File(storepath);
                    try {
                        FileUtils.copyFile(src, dst);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Slot 1 is reloaded from the temp path, not from the editor's output, so the
                    // temp file stays the only copy the screen reads.
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }
            }else if (requestCode == 12){
                // Same flow for slot 2: copy over IMG2.jpeg, then reload img_main2.
                if (resultCode == Activity.RESULT_OK) {
                    String editedPath = Uri.parse(data.getStringExtra("ImageUri")).getPath();
                    File src = new File(editedPath);
                    String storepath=StoredPath[1];
                    File dst = new File(storepath);
                    try {
                        FileUtils.copyFile(src, dst);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_main2.setImage(ImageSource.uri(StoredPath[1]));
                }
            }else if (requestCode == 13){
                // Same flow for slot 3: copy over IMG3.jpeg, then reload img_main3.
                if (resultCode == Activity.RESULT_OK) {
                    String editedPath = Uri.parse(data.getStringExtra("ImageUri")).getPath();
                    File src = new File(editedPath);
                    String storepath=StoredPath[2];
                    File dst = new File(storepath);
                    try {
                        FileUtils.copyFile(src, dst);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_main3.setImage(ImageSource.uri(StoredPath[2]));
                }
            }else if (requestCode == 14){
                // Same flow for slot 4: copy over IMG4.jpeg, then reload img_main4.
                if (resultCode == Activity.RESULT_OK) {
                    String editedPath = Uri.parse(data.getStringExtra("ImageUri")).getPath();
                    File src = new File(editedPath);
                    String storepath=StoredPath[3];
                    File dst = new File(storepath);
                    try {
                        FileUtils.copyFile(src, dst);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_main4.setImage(ImageSource.uri(StoredPath[3]));
                }
            }
        }
    }
    /**
     * Adds the save action from the save menu resource to the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The save item runs saveimage and returns false. Other items fall through to the default
        // handling.
        if (id == R.id.save) {
            saveimage();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts loading an interstitial, then writes the collage to PIPCollage on external storage
     * and opens the share screen. On a file error the stack trace is logged and the screen stays
     * open.
     */
    private void saveimage() {
        setupInterstialAd();
        // Sticker and text controls are hidden before drawing, so handles and borders do not end
        // up in the saved image. The controls stay hidden afterwards.
        for (int i = 0; i < StickerImageList.size(); i++) {
            final StickerImageView img = StickerImageList.get(i);
            if (img != null)
                img.setControlItemsHidden(true);
        }
        for (int i = 0; i < TextList.size(); i++) {
            final StickerTextView view = TextList.get(i);
            if (view != null)
                view.setControlItemsHidden(true);
        }
        try {
            // Renders the root view at its current on-screen size, including the slots,
            // background, overlay and both sticker layers.
            Bitmap bitmap = viewToBitmap(rlout_full_img);
            Date now = new Date();
            // The file name has a resolution of one second, so two saves within the same second
            // use the same path and the second overwrites the first.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            // The directory PIPCollage is made here if missing. If the file still cannot be opened,
            // FileOutputStream throws FileNotFoundException, the error is logged, nothing is saved
            // and the screen stays open.
            String destinationPath = Environment.getExternalStorageDirectory() + "/PIPCollage/" + simpleDateFormat.format(now) + ".jpeg";
            new File(destinationPath).getParentFile().mkdirs();
            OutputStream fout = new FileOutputStream(destinationPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.close();
            File imageFile = new File(destinationPath);
            // The media-scanner broadcast makes the new file show up in gallery apps without
            // waiting for a full rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(imageFile));
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // The saved path is passed as "ImagePath" to ShareActivitySingle, and this screen
            // finishes, so Back from the share screen does not return to the editor.
            Intent sharing = new Intent(getApplicationContext(), ShareActivitySingle.class);
            sharing.putExtra("ImagePath", destinationPath);
            startActivity(sharing);
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back never closes the screen by itself: it either shows the save-or-exit dialog or, when
     * save is true, does nothing. The screen only finishes through one of the dialog's buttons.
     */
    @Override
    public void onBackPressed() {
        // "Save" writes the collage the same way saveimage does, then turns the same dialog into a
        // success dialog offering Share or Not now. "Exit" finishes without saving.
        if (!save) {
            new SweetAlertDialog(FourPhotoCollageFrame.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            // Controls are hidden before rendering so they do not show in the
                            // file, as in saveimage.
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                final StickerImageView img = StickerImageList.get(i);
                                if (img != null)
                                    img.setControlItemsHidden(true);
                            }
                            for (int i = 0; i < TextList.size(); i++) {
                                final StickerTextView view = TextList.get(i);
                                if (view != null)
                                    view.setControlItemsHidden(true);
                            }
                            Bitmap bitmap = viewToBitmap(rlout_full_img);
                            Date now = new Date();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            final String destinationPath = Environment.getExternalStorageDirectory() + "/PIPCollage/" + simpleDateFormat.format(now) + ".jpeg";
                            OutputStream fout = null;
                            // Creates PIPCollage and any missing parent folders. If the stream
                            // still cannot be opened, the user sees "Image not saved" and the
                            // dialog stays open.
                            new File(destinationPath).getParentFile().mkdirs();
                            try {
                                // Returning here skips the compress, broadcast and dialog change,
                                // so no share option is offered for a file that was never written.
                                fout = new FileOutputStream(destinationPath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                            try {
                                fout.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            File imageFile = new File(destinationPath);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(imageFile));
                            sendBroadcast(intent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            // The same dialog is reused: its text, buttons and type change in
                            // place. Share cancels it and opens the share screen, and Not now
                            // finishes the activity.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sDialog.cancel();
                                            Intent sharing = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            sharing.putExtra("ImagePath", destinationPath);
                                            startActivity(sharing);
                                            finish();
                                        }
                                    }).setCancelText("Not now").
                                    setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            finish();
                                        }
                                    }).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        // Exit finishes without writing anything. The temp slot files stay on
                        // storage.
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current width and height. For a 1080x1080
     * view that is 1080*1080*4 = 4,665,600 bytes. A view with zero width or height makes
     * createBitmap throw, so this only works after layout. The BitmapDrawable wrapper hands back
     * the same bitmap.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        Bitmap b = drawable.getBitmap();
        return b;
    }

    /**
     * Shows the long-press menu for slot Index (0 to 3). Each choice works on that slot's view and
     * on its temp file StoredPath[Index].
     */
    public void ShowAlertDialogWithListview(final int Index) {
        List<CharSequence> ListForAdope = new ArrayList<CharSequence>();
        ListForAdope.add("Edit");
        ListForAdope.add("Change");
        ListForAdope.add("Set as blur background");
        ListForAdope.add("Delete");
        ListForAdope.add("Rotate");
        // The order of the labels defines the item numbers used below: 0 Edit, 1 Change, 2 blur
        // background, 3 Delete, 4 Rotate. Reordering the labels means updating the branches to
        // match.
        final CharSequence[] items = ListForAdope.toArray(new String[ListForAdope.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                // Edit opens EditPhotoFilterActivity on the slot's temp file with request code 11
                // + Index; for example, slot 2 uses 13. onActivityResult maps 11 to 14 back to
                // StoredPath[0 to 3].
                if (item == 0) {
                    if (Index == 0) {
                        Intent intent = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                        intent.putExtra("image", StoredPath[0]);
                        startActivityForResult(intent, 11);
                    } else if (Index == 1) {
                        Intent intent = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                        intent.putExtra("image", StoredPath[1]);
                        startActivityForResult(intent, 12);
                    } else if (Index == 2) {
                        Intent intent = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                        intent.putExtra("image", StoredPath[2]);
                        startActivityForResult(intent, 13);
                    } else if (Index == 3) {
                        Intent intent = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                        intent.putExtra("image", StoredPath[3]);
                        startActivityForResult(intent, 14);
                    }
                } else if (item == 1) {
                    // Change re-runs the gallery pick with the slot's own request code, as tapping
                    // the empty placeholder does, so the picked photo overwrites that slot's temp
                    // file.
                    if (Index == 0) {
                        coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                .setFunctionConfig(functionConfig)
                                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                .build();
                        GalleryFinal.init(coreConfig);
                        GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                    } else if (Index == 1) {
                        coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                .setFunctionConfig(functionConfig)
                                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                .build();
                        GalleryFinal.init(coreConfig);
                        GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                    } else if (Index == 2) {
                        coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                .setFunctionConfig(functionConfig)
                                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                .build();
                        GalleryFinal.init(coreConfig);
                        GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
                    } else if (Index == 3) {
                        coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                .setFunctionConfig(functionConfig)
                                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                .build();
                        GalleryFinal.init(coreConfig);
                        GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);
                    }
                } else if (item == 2) {
                    // Blurs the slot's temp file into img_blur with BlurTransformation(5, 5).
                    // NO_CACHE skips Picasso's memory cache, which matters because the same path
                    // gets new content after edits and picks.
                    img_blur.setImageDrawable(null);
                    Picasso.get().load(new File(StoredPath[Index])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                } else if (item == 3) {
                    // Delete only hides the slot view and shows its placeholder again. The temp
                    // file stays, so a later save no longer shows the photo but Edit and blur
                    // still read the old file.
                    if (Index == 0) {
                        img_main1.setVisibility(View.GONE);
                        img_select1.setVisibility(View.VISIBLE);
                    } else if (Index == 1) {
                        img_main2.setVisibility(View.GONE);
                        img_select2.setVisibility(View.VISIBLE);
                    } else if (Index == 2) {
                        img_main3.setVisibility(View.GONE);
                        img_select3.setVisibility(View.VISIBLE);
                    } else if (Index == 3) {
                        img_main4.setVisibility(View.GONE);
                        img_select4.setVisibility(View.VISIBLE);
                    }
                } else if (item == 4) {
                    // Rotate turns the slot a quarter turn clockwise on each tap; the file on disk
                    // is unchanged.
                    rotatePhoto(Index);
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Cycles the slot's display orientation through 0, 90, 180 and 270.
     */
    private void rotatePhoto(int index)
    {
        SubsamplingScaleImageView[] tmpArrayImagesMain ={img_main1,img_main2,img_main3,img_main4};
        // For example, 270 + 90 = 360, and 360 % 360 = 0, so a fourth tap returns the slot to its
        // original orientation.
        tmpArrayImagesMain[index].setOrientation((tmpArrayImagesMain[index].getOrientation() + 90) % 360);
    }
    /**
     * Receives per-slot gallery picks. The first picked photo is decoded, re-encoded as JPEG
     * quality 100 into that slot's temp file, and the slot is reloaded from the temp file.
     * Decoding and re-encoding turn any readable format into the same JPEG file that every other
     * action reads.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // mPhotoList ends up holding exactly this result.
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // Only the first photo is used, since the gallery is opened in single mode.
            String filePath = resultList.get(0).getPhotoPath();
            if (reqeustCode == RequestCodeForImageOne) {
                if (resultList != null) {
                    // The whole image is decoded at full size into memory. If the file cannot be
                    // decoded, the user sees a toast and the slot keeps its current picture and
                    // file.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File dir = new File(folderPath);
                    // mkdir creates one level only, under the external storage root.
                    if (!dir.exists())
                        dir.mkdir();
                    File file = new File(folderPath + File.separator + "IMG1.jpeg");
                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Quality 100 re-encodes with the least JPEG loss. The file is overwritten, so
                    // the old slot picture is gone after this step.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    // recycle clears the slot's current image before setImage loads the new file
                    // from the same path.
                    img_main1.recycle();
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }
            } else if (reqeustCode == RequestCodeForImageTwo) {
                if (resultList != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File dir = new File(folderPath);
                    if (!dir.exists())
                        dir.mkdir();
                    File file = new File(folderPath + File.separator + "IMG2.jpeg");
                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select2.setVisibility(View.GONE);
                    img_main2.setVisibility(View.VISIBLE);
                    img_main2.recycle();
                    img_main2.setImage(ImageSource.uri(StoredPath[1]));
                }
            } else if (reqeustCode == RequestCodeForImageThree) {
                if (resultList != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File dir = new File(folderPath);
                    if (!dir.exists())
                        dir.mkdir();
                    File file = new File(folderPath + File.separator + "IMG3.jpeg");
                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select3.setVisibility(View.GONE);
                    img_main3.setVisibility(View.VISIBLE);
                    img_main3.recycle();
                    img_main3.setImage(ImageSource.uri(StoredPath[2]));
                }
            } else if (reqeustCode == RequestCodeForImageFour) {
                if (resultList != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File dir = new File(folderPath);
                    if (!dir.exists())
                        dir.mkdir();
                    File file = new File(folderPath + File.separator + "IMG4.jpeg");
                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select4.setVisibility(View.GONE);
                    img_main4.setVisibility(View.VISIBLE);
                    img_main4.recycle();
                    img_main4.setImage(ImageSource.uri(StoredPath[3]));
                }
            }
        }

        // Gallery failures only show the error message. The slot and its file stay as they were.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Copies the passed photos into the temp files off the main thread, then shows them in the
     * slots. A progress overlay with spinning gears covers the screen meanwhile.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        /**
         * These arrays are filled when the task is constructed, from the activity's slot fields.
         * The task must therefore be built after initilizeVariables has assigned them.
         */
        SubsamplingScaleImageView[] ArrayImagesMain = {img_main1, img_main2, img_main3, img_main4};
        ImageView[] ArrayImageSelect = {img_select1, img_select2, img_select3, img_select4};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The overlay stays up until the last filled slot reports onImageLoaded or
            // onImageLoadError.
            processLout.setVisibility(View.VISIBLE);
            // The two gears turn in opposite directions until a load listener clears them.
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation anim_reverse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(anim);
            smallGear.startAnimation(anim_reverse);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Copies Path[i] to StoredPath[i] for each passed photo. Path must be non-null and
            // hold at most four entries, because a fifth index has no StoredPath. A failed copy is
            // logged and the loop goes on, so that slot later shows whatever file is at its temp
            // path.
            for (int i = 0; i < Path.length; i++) {
                String sourcePath = Path[i];
                File src = new File(sourcePath);
                String storepath=StoredPath[i];
                File dst = new File(storepath);
                try {
                    FileUtils.copyFile(src, dst);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Slots with an index below Path.length show their copied file and hide their
            // placeholder. For example, with two paths, slots 0 and 1 are filled and slots 2 and 3
            // keep their pickers.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);
                    // Only the last filled slot gets a load listener. The progress overlay is
                    // hidden when that slot's image loads or fails, even if earlier slots are still
                    // decoding. If Path is empty, no listener is attached and the overlay stays
                    // up.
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
     * The result comes back to onActivityResult with code 50.
     */
    public void getsText() {
        startActivityForResult(new Intent(getApplicationContext(), TextFormatActivity.class), 50);
    }
    ////////////Bost Methods/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void LoadCatagoryAndItemBackground() {
        // Fills the shared grids with the background catalogue. Category 0 opens the gallery for a
        // background photo, 1 opens the colour picker, and 2 and 3 list built-in images. The grid
        // listeners set here replace those of any other tab.
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        // Category ids are the indexes as strings. For example, a catalogue of four thumbnails
        // gives "0" to "3".
        for (int i = 0; i < BostAllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new BostArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(BostAllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID("" + i);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new BostImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        // Each tap empties the item list first, so the item grid never mixes groups. Categories
        // past 3 leave it empty and keep the category grid showing.
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();
                Boolean Flag = true;
                // A background photo is picked with REQUESTCODEFORBACKGROUND and sent to
                // mOnHanlderResultCallbackForBG, not to the slot callback.
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                }else if (position == 1) {
                    // Opens the picker with DIALOG_ID and black as the starting colour. The chosen
                    // colour comes back through onColorSelected.
                    ColorPickerDialogFragment colorPickerDialogFragment = ColorPickerDialogFragment.newInstance(DIALOG_ID,
                            null,
                            null,
                            Color.BLACK,
                            true);
                    colorPickerDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    colorPickerDialogFragment.show(FourPhotoCollageFrame.this.getFragmentManager(), "d");
                }else if (position == 2) {
                    // Builds one item per thumbnail, reading the full-size image from the same
                    // index of the matching original array. Each original array must be at least
                    // as long as its thumbnail array.
                    for (int i = 0; i < BostAllStaticData.RBackgtoundOneThumb.length; i++) {
                        arrayListForCheckBItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(Flag);
                        arrayListForCheckBItems.setDrawableThumb(BostAllStaticData.RBackgtoundOneThumb[i]);
                        arrayListForCheckBItems.setDrawableOrignal(BostAllStaticData.RBackgtoundOneOrignal[i]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new BostImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    // Here the switch to the item grid runs inside the loop. If the thumbnail
                    // array were empty, the category grid would stay visible.
                    for (int i = 0; i < BostAllStaticData.RBackgtoundTwoThumb.length; i++) {
                        arrayListForCheckBItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(Flag);
                        arrayListForCheckBItems.setType(Flag);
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
        // Sets the tapped item's full-size image into img_blur. The type is set to true for every
        // item built here, so every tap applies.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckBItems.get(position).getType()) {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Fills the shared grids with the overlay catalogue. Category 0 clears the overlay to the none
     * drawable, and 1 and 2 list overlay images. The grid listeners set here replace those of any
     * other tab.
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
                // Position 0 does not open an item grid; it only puts R.drawable.none into the
                // Overlay view.
                if (position == 0) {
                    //////////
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
        // Puts the tapped overlay's full-size image into the Overlay view, replacing any previous
        // overlay.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckOItems.get(position).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Fills the shared grids with the sticker catalogue. Each item tap adds a new StickerImageView
     * to StickerLayout instead of replacing an image. The grid listeners set here replace those of
     * any other tab.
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
                Boolean Flag = true;
                // Only categories 0 and 1 have items. Any other position still switches to an
                // empty item grid.
                if (position == 0) {
                    //////////Sticker////////
                    for (int i = 0; i < BostAllStaticData.RStickerOneThumb.length; i++) {
                        arrayListForCheckSItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(Flag);
                        arrayListForCheckSItems.setDrawableThumb(BostAllStaticData.RStickerOneThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(BostAllStaticData.RStickerOneOrignal[i]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                } else if (position == 1) {
                    for (int i = 0; i < BostAllStaticData.RStickerTwoThumb.length; i++) {
                        arrayListForCheckSItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(Flag);
                        arrayListForCheckSItems.setDrawableThumb(BostAllStaticData.RStickerTwoThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(BostAllStaticData.RStickerTwoOrignal[i]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                }
                // The view switch comes after the branches, so the item grid opens for every
                // category tap, even when no items were built.
                gridviewForBOSTCatagory.setVisibility(View.GONE);
                gridviewForBOSTItem.setAdapter(new BostImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                gridviewForBOSTItem.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
            }
        });
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // The counter goes up before the type check, so every tap uses up an id. Ids start
                // at 1 and are used to find the tapped sticker in StickerImageList.
                StickerCounter++;
                if (ArrayListForCheckSItems.get(position).getType()) {
                    // New stickers start with their controls hidden. Tapping one shows its
                    // controls and hides those of every other image and text sticker, with the
                    // same toggle rule as text stickers.
                    final StickerImageView sticker = new StickerImageView(getApplicationContext());
                    sticker.setId(StickerCounter);
                    sticker.setControlItemsHidden(true);
                    sticker.setImageResource(ArrayListForCheckSItems.get(position).getDrawableOrignal());
                    sticker.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sticker.isVisble()) {
                                sticker.setControlItemsHidden(true);
                            } else {
                                for (int i = 0; i < StickerImageList.size(); i++) {
                                    if (StickerImageList.get(i).getId() == v.getId()) {
                                        StickerImageList.get(i).setControlItemsHidden(false);
                                        StickerImageList.get(i).bringToFront();
                                    } else
                                        StickerImageList.get(i).setControlItemsHidden(true);
                                }
                                for (int i = 0; i < TextList.size(); i++) {
                                    final StickerTextView view = TextList.get(i);
                                    if (view != null)
                                        view.setControlItemsHidden(true);
                                }
                            }
                        }
                    });
                    // The sticker is added to the list before the layout, so the list and the
                    // layout hold the same stickers in the same order.
                    StickerImageList.add(sticker);
                    StickerLayout.addView(sticker);
                }
            }
        });
    }


    /**
     * Resets the panel to all closed with empty catalogues each time the screen comes to the
     * front, including on return from the gallery, editor or text screens.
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
        // The panel reset runs before super.onResume, so the screen already shows its closed state
        // when the activity resumes.
        super.onResume();
    }

    /**
     * Applies the same panel reset when the screen leaves the front, so a tab is never left open
     * across an interruption.
     */
    @Override
    protected void onPause() {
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
     * Nothing happens when the colour picker closes without a choice; the background stays as it
     * was.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }

    /**
     * Clears img_blur's image so that the new background colour shows through, then records the
     * colour and marks ColorSelected.
     */
    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        this.color = color;
        ColorSelected = true;


    }
    /**
     * Receives the background photo pick and loads the first picked file into img_blur with
     * NO_CACHE. Any background colour set earlier is not reset, so it shows wherever the image
     * leaves the view uncovered.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // Only the first photo is used, since the gallery was opened in single mode.
            String filePath = resultList.get(0).getPhotoPath();
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                if (resultList != null) {
                    Picasso.get().load(new File(filePath)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                    // Marks the background as a photo rather than a colour. The stored color value
                    // is left as it was.
                    ColorSelected = false;
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
