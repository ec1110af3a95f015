/*
 * Runs a four-photo collage editor. It fills up to four zoomable slots from paths passed in the
 * launching intent, and lets the user replace, edit, blur from, rotate or hide each slot. A
 * background, an overlay image, movable stickers and text are layered on top. Each slot is backed
 * by a fixed JPEG under .pipcollagetemp on external storage, and every route that changes a slot
 * writes that file first and then reloads the slot view from it. Four select/unselect card pairs
 * act as tabs: three swap the shared category and item grids between background, overlay and
 * sticker content, and the fourth opens a text editor. Saving draws the collage container into a
 * bitmap, writes it as a timestamped JPEG and passes its path to a share screen.
 */
package com.galdatia.photosmalleditor.photocollage.collage;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.annotation.SuppressLint;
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Implements the color picker listener so that a color chosen from the background tab's picker
 * arrives in onColorSelected on this activity. All results from started activities come back
 * through onActivityResult, told apart by request code: 11 to 14 for slot edits, 50 for text, 10
 * for an image URI. Gallery picks come back through the two GalleryFinal callbacks instead.
 */
public class FourCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /**
     * Passed as the picker's dialog id. onColorSelected ignores the id it receives, so any picker
     * result is treated the same way.
     */
    private static final int DIALOG_ID = 0;
    /**
     * Bottom image of the collage. A gallery photo, a blurred slot photo, a bundled background
     * resource, an image URI or, through its background color, a picked color can all end up here.
     * Being static, it is reassigned by each onCreate through initilizeVariables.
     */
    private static ImageView img_blur;
    private static ImageView back;
    /**
     * Receives the original resource of a clicked overlay item, or R.drawable.none when overlay
     * category 0 is clicked.
     */
    private static ImageView Overlay;
    /**
     * Placeholder shown where a slot has no photo. Clicking it opens the gallery for that slot. It
     * is hidden when the slot gets an image and shown again by the Delete option.
     */
    private static ImageView img_select3;
    private static ImageView img_select4;
    private static ImageView img_select2;
    private static ImageView img_select1;
    /**
     * Shared by every CoreConfig built before opening the gallery, so all gallery screens opened
     * from this activity share one look.
     */
    ThemeConfig theme;
    /**
     * Four separate Animation objects loaded from the same jump resource, one per tab, so each
     * tab's icon runs its own instance. JumpForText also carries the listener that opens the text
     * editor when it ends.
     */
    Animation JumpForSticker;
    Animation JumpForText;
    Animation JumpForOverlay;
    Animation JumpForBackground;
    /**
     * Holds the most recent gallery result. Both gallery callbacks clear and refill it and then
     * read only entry 0.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Indexed by the intent extra Position, which defaults to 0. Any value outside 0 to 7 throws
     * ArrayIndexOutOfBoundsException in onCreate. Every layout here must contain each view id
     * looked up in initilizeVariables, because those views are used without null checks.
     */
    public Integer[] mLayoutFrame = {
            R.layout.four_collage_frame1,
            R.layout.four_collage_frame2,
            R.layout.four_collage_frame3,
            R.layout.four_collage_frame4,
            R.layout.four_collage_frame5,
            R.layout.four_collage_frame6,
            R.layout.four_collage_frame7,
            R.layout.four_collage_frame8
    };
    Toolbar toolbar;
    /**
     * Last color chosen in the picker. ColorSelected becomes true on a color pick and false after
     * a gallery image is set as background.
     */
    int color = 0;
    Boolean ColorSelected = false;
    /**
     * onBackPressed shows its save-or-exit dialog only while this is false.
     */
    Boolean save = false;
    /**
     * Last values returned by the text editor for request 50. A color of 0 and a null font both
     * leave the new StickerTextView with its own defaults.
     */
    String TextValue = null;
    String TextFontValue = null;
    int TextColorValue = 0;
    //Text
    TextView textViewID;
    /**
     * Backing lists for the category and item grids, one pair per loader: the B pair for
     * LoadCatagoryAndItemBackground, the O pair for the overlay loader, the S pair for the sticker
     * loader. Item clicks index the list their loader built, so a grid's adapter and its click
     * listener must come from the same loader run. onResume, onPause and the text result clear all
     * six.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    /**
     * Scratch references, reassigned for each entry the loaders build before it is added to the
     * matching list.
     */
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();
    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    ArrayListForCheckBOSTItem arrayListForCheckSItems;
    //Folder
    private ArrayList<String> BackgroundCatagoryID = new ArrayList<>();
    private ArrayList<String> BackgroundName = new ArrayList<>();
    private ArrayList<String> BackgroundCatagoryThumb = new ArrayList<>();
    private ArrayList<String> OverlayCatagoryID = new ArrayList<>();
    private ArrayList<String> OverlayName = new ArrayList<>();
    private ArrayList<String> OverlayCatagoryThumb = new ArrayList<>();
    private ArrayList<String> StickerCatagoryID = new ArrayList<>();
    private ArrayList<String> StickerName = new ArrayList<>();
    private ArrayList<String> StickerCatagoryThumb = new ArrayList<>();
    private ArrayList<String> BackgroundThumb = new ArrayList<>();
    private ArrayList<String> BackgroundOrignal = new ArrayList<>();
    private ArrayList<String> mBackgroundCatagoryID = new ArrayList<>();
    private ArrayList<String> BackgroundID = new ArrayList<>();

    private ArrayList<String> OverlayThumb = new ArrayList<>();
    private ArrayList<String> mOverlayCatagoryID = new ArrayList<>();
    private ArrayList<String> OverlayOrignal = new ArrayList<>();
    private ArrayList<String> OverlayID = new ArrayList<>();

    private ArrayList<String> StickerThumb = new ArrayList<>();
    private ArrayList<String> StickerOrignal = new ArrayList<>();
    private ArrayList<String> mStickerCatagoryID = new ArrayList<>();
    private ArrayList<String> StickerID = new ArrayList<>();
    //Img
    SubsamplingScaleImageView img_main1, img_main2, img_main3, img_main4;
    /**
     * Set in onCreate to 1000, 2000, 3000 and 4000. The gallery callback compares them against its
     * int request code; the Integer is unboxed, so the comparison is by value.
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo, RequestCodeForImageThree, RequestCodeForImageFour;
    /**
     * Routes the background gallery pick to mOnHanlderResultCallbackForBG. It differs from the
     * slot codes 1000 to 4000, the edit codes 11 to 14 and the text code 50.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Source photo paths from the intent extra "Path". setImageOnImageView copies entry i into
     * StoredPath[i]. The array must be non-null when the task runs and hold at most four entries,
     * since the same index reads StoredPath.
     */
    String[] Path;
    /**
     * Shared by the three content tabs. Whichever Load method ran last owns both grids' adapters
     * and item click listeners.
     */
    private TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;
    ImageLoader imageloader;
    GlidePauseOnScrollListener pauseOnScrollListener;
    ImageView bigGear, smallGear;
    CoreConfig coreConfig;
    FunctionConfig functionConfig;
    /**
     * rlout_full_img is the view drawn into the saved bitmap, so only what sits inside it appears
     * in the output. processLout is the loading overlay with the two gears, shown while the
     * initial photos copy and load.
     */
    RelativeLayout rlout_full_img, processLout;
    /**
     * For each tab N, SelectN visible means the tab is open and UnSelectN visible means it is
     * closed. The back button checks SelectN visibility in the order 1, 2, 3 to decide which list
     * to reload.
     */
    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForSelect3, cardViewForSelect4;
    LinearLayout cardViewForUnSelect1, cardViewForUnSelect2, cardViewForUnSelect3, cardViewForUnSelect4;
    LinearLayout layout;
    ImageView BackgroundBlurLayer;
    /**
     * Containers for added text views and sticker views. Each added view is also kept in TextList
     * or StickerImageList.
     */
    FrameLayout TextLayout, StickerLayout;
    /**
     * Fixed slot files IMG1 to IMG4, one for each slot. The gallery callback rebuilds the same
     * paths from its own strings, so the two must stay in step. Each pick or edit overwrites its
     * slot's file, so the previous image of that slot is not kept.
     */
    String[] StoredPath = {
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG3.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG4.jpeg"};
    Cursor cursor;
    /**
     * Tab icons that jump when tabs change. A WithText icon jumps when its tab is opened from the
     * unselect card; a WithoutText icon jumps when its tab is closed, or when another tab opens
     * while it is open.
     */
    ImageView ImageWithoutTextSticker, ImageWithTextSticker, ImageWithoutTextBackground, ImageWithTextBackground, ImageWithoutTextOverlay, ImageWithTextOverlay;
    /**
     * Used as view ids for new text and sticker views. Each is incremented before use, so the
     * first id is 1. Text and sticker ids can be equal, but ids are compared only within their own
     * list. StickerCounter also increments for items whose type check fails.
     */
    int StickerCounter = 0, TextCounter = 0;
    /**
     * Every sticker and text view added so far. Click handlers walk these lists to show one view's
     * control handles and hide the rest, and saving hides all handles before drawing.
     */
    private ArrayList<StickerImageView> StickerImageList = new ArrayList<>();
    private ArrayList<StickerTextView> TextList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, or the framework throws. The
        // window feature and fullscreen flag are therefore applied before super.onCreate and
        // setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // With no Position extra this falls back to 0, so the first four-slot layout is used.
        int position = getIntent().getIntExtra("Position", 0);
        setContentView(mLayoutFrame[position]);

        toolbar = (Toolbar) findViewById((R.id.tool_bar));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage");

        // Must run right after setContentView. ClickBost and everything below use the view fields
        // it assigns, and a missing id would surface as a NullPointerException here.
        initilizeVariables();
        ClickBost();
        // Read before the copy task is created, because doInBackground and onPostExecute both read
        // Path.
        Path = getIntent().getStringArrayExtra("Path");
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        // The task copies the slot views into its own arrays when it is constructed, so it has to
        // be created after initilizeVariables. It copies the incoming photos off the main thread
        // and then shows them with the gear overlay spinning.
        setImageOnImageView setImageOnImageView = new setImageOnImageView();
        setImageOnImageView.execute();
        // Assigned after the task starts. They are only read in gallery callbacks, which user taps
        // trigger once onCreate has returned.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;
        RequestCodeForImageFour = 4000;

        // Starts empty. Each gallery callback refills it with that pick's results.
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();

        // All tabs start closed: no select card is visible, so the back button does nothing until
        // a tab opens. onResume repeats this reset.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);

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

        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        // Enables camera, edit, crop, rotate and preview in the gallery. Crop and rotate write new
        // files instead of replacing the source, and cropping is optional.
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

        // Each tab gets its own instance of the jump animation, so running one tab's icon
        // animation does not touch another tab's Animation object.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // Each placeholder builds a fresh CoreConfig and calls GalleryFinal.init before opening
        // the single-choice gallery with that slot's request code. The picked photo comes back to
        // mOnHanlderResultCallback, which uses the code to pick the slot file and view.
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
            }
        });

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

        // Each detector handles only long press, which opens the slot menu for index 0 to 3. Index
        // 0 means img_main1 and StoredPath[0].
        GestureDetector mGestureDetectorForImageFirst = new GestureDetector(FourCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }
        });

        GestureDetector mGestureDetectorForImageSecond = new GestureDetector(FourCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(1);
            }
        });

        GestureDetector mGestureDetectorForImageThird = new GestureDetector(FourCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(2);
            }
        });

        GestureDetector mGestureDetectorForImageFourth = new GestureDetector(FourCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(3);
            }
        });


        // Returns the detector's result. When that is false, as for an ordinary touch, the event
        // also reaches the slot view's own pan and zoom handling.
        img_main1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mGestureDetectorForImageFirst.onTouchEvent(motionEvent);
            }
        });

        img_main2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mGestureDetectorForImageSecond.onTouchEvent(motionEvent);
            }
        });

        img_main3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mGestureDetectorForImageThird.onTouchEvent(motionEvent);
            }
        });

        img_main4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mGestureDetectorForImageFourth.onTouchEvent(motionEvent);
            }
        });

        // Replaces the back listener set in ClickBost with the same logic. While a tab's item grid
        // shows, back hides it and the back icon and rebuilds that tab's category list. Tab 1 is
        // checked first, then 2, then 3. When no select card is visible, nothing happens.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Wires the tab cards. Select cards close their tab and hide both grids. Unselect cards 1 to 3
     * open their tab, jump the icon of any other open tab, close the rest and load their category
     * grid. Unselect card 4 waits for its animation to end and then opens the text editor.
     */
    private void ClickBost() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Closing tab 1 shows all four unselect cards and hides both grids and the back icon, so
        // no tab stays open.
        cardViewForSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Closes tab 2 the same way. Unselect card 1 is left as it is; when tab 2 is open it is
        // already visible, because opening tab 2 shows it.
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

        // Opening tab 1 first jumps the icons of tab 2 or 3 if either is open, because the steps
        // below close them. The category grid is shown and rebuilt before the other tabs' cards
        // are reset.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Rebuilds the background categories and takes over both grids' adapters and click
                // listeners from whichever tab used them last.
                LoadCatagoryAndItemBackground();
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
            }
        });

        // Opening tab 2 mirrors tab 1. Both overlay icons jump, the category grid is filled from
        // the overlay lists, and tabs 1, 3 and 4 end closed.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Opening tab 3 mirrors tab 1 for stickers and leaves tabs 1, 2 and 4 closed.
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Tab 4 has no open state: its select card is never shown. Each click replaces the
        // animation's listener, so one text editor opens per finished animation.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardViewForUnSelect4.startAnimation(JumpForText);
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only when both grids are visible is the item grid hidden so that the
                        // category grid stays. The select cards of tabs 1 to 3 are then hidden
                        // either way.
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
                        // Opens the text editor with request code 50. Its result adds a text view
                        // in onActivityResult.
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
     * Looks up every view in the chosen layout. Each id must exist in all eight four_collage_frame
     * layouts, because the fields are used without null checks.
     */
    private void initilizeVariables() {
        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_main3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);
        img_main4 = (SubsamplingScaleImageView) findViewById(R.id.img_main4);

        img_blur = (ImageView) findViewById(R.id.img_blur);
        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        img_select3 = (ImageView) findViewById(R.id.img_main_select3);
        img_select4 = (ImageView) findViewById(R.id.img_main_select4);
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

        findViewById(R.id.BannerAd);
    }

    /**
     * Any result other than RESULT_OK, including a cancel, returns at once, so every branch below
     * only sees successful results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 50 is the text editor. A new StickerTextView gets the next TextCounter id, the
        // returned text, the color if it is non-zero and the font if it is non-null. It starts
        // with its control handles hidden.
        if (requestCode == 50) {
            if (resultCode == RESULT_OK) {

                TextValue = data.getStringExtra("Text");
                TextColorValue = data.getIntExtra("Color", 0);
                TextFontValue = data.getStringExtra("Font");

                StickerTextView text = new StickerTextView(getApplicationContext());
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
                // A tap on a text view whose handles show hides them. Otherwise the text view
                // whose id matches the clicked view shows its handles and comes to the front,
                // every other text view hides its handles, and all stickers hide theirs, so at
                // most one item shows handles.
                text.setOnStickerClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (text.isVisble()) {
                            text.setControlItemsHidden(true);
                        } else {
                            for (int i = 0; i < TextList.size(); i++) {
                                if (TextList.get(i).getId() == view.getId()) {
                                    TextList.get(i).setControlItemsHidden(false);
                                    TextList.get(i).bringToFront();
                                } else {
                                    TextList.get(i).setControlItemsHidden(true);
                                }
                            }
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                StickerImageView mStickerImageView = StickerImageList.get(i);
                                if (mStickerImageView != null) {
                                    mStickerImageView.setControlItemsHidden(true);
                                }
                            }
                        }
                    }
                });
                TextLayout.addView(text);

                // After text is added, all tabs are closed and every grid list is cleared, so the
                // next tab open rebuilds its lists from scratch.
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
                Uri resultUri = Uri.parse(data.getStringExtra("ImageUri"));
                img_blur.setImageDrawable(null);
                img_blur.setImageURI(resultUri);
            }

        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                Uri resultUri = Uri.parse(data.getStringExtra("ImageUri"));

                String editedPath = resultUri.getPath();
                File OutPutFile = new File(editedPath);
                String MyPath = StoredPath[0];
                File MyFile = new File(MyPath);
                try {
                    FileUtils.copyFile(OutPutFile, MyFile);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                img_main1.setImage(ImageSource.uri(StoredPath[0]));
            }

        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                Uri resultUri = Uri.parse(data.getStringExtra("ImageUri"));
                String editedPath = resultUri.getPath();
                File OutPutFile = new File(editedPath);
                String MyPath = StoredPath[1];
                File MyFile = new File(MyPath);
                try {
                    FileUtils.copyFile(OutPutFile, MyFile);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                img_main2.setImage(ImageSource.uri(StoredPath[1]));
            }

        } else if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                Uri resultUri = Uri.parse(data.getStringExtra("ImageUri"));
                String editedPath = resultUri.getPath();
                File OutPutFile = new File(editedPath);
                String MyPath = StoredPath[2];
                File MyFile = new File(MyPath);
                try {
                    FileUtils.copyFile(OutPutFile, MyFile);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                img_main3.setImage(ImageSource.uri(StoredPath[2]));
            }
        } else if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                Uri resultUri = Uri.parse(data.getStringExtra("ImageUri"));
                String editedPath = resultUri.getPath();
                File OutPutFile = new File(editedPath);
                String MyPath = StoredPath[3];
                File MyFile = new File(MyPath);
                try {
                    FileUtils.copyFile(OutPutFile, MyFile);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                img_main4.setImage(ImageSource.uri(StoredPath[3]));
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the save menu. Its R.id.save item is handled in onOptionsItemSelected.
        this.getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Other menu items go to the default handling. Save runs saveimage and then returns false,
        // even though it handled the item.
        if (id != R.id.save) {
            return super.onOptionsItemSelected(item);
        }
        saveimage();
        return false;
    }

    /**
     * Hides the control handles of every sticker and text view first; otherwise the handles would
     * be drawn into the saved bitmap.
     */
    private void saveimage() {
        for (int i = 0; i < StickerImageList.size(); i++) {
            StickerImageView mStickerImageView = StickerImageList.get(i);
            if (mStickerImageView != null) {
                mStickerImageView.setControlItemsHidden(true);
            }
        }
        for (int i = 0; i < TextList.size(); i++) {
            StickerTextView mTextView = TextList.get(i);
            if (mTextView != null) {

                mTextView.setControlItemsHidden(true);
            }
        }
        try {
            // Draws the collage container at its current on-screen size. The JPEG below has the
            // same pixel dimensions.
            Bitmap bitmap = viewToBitmap(rlout_full_img);
            FileOutputStream out = null;
            Date date = new Date();
            // The file name changes once per second, so two saves within the same second write to
            // the same file.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String filePath = Environment.getExternalStorageDirectory() + "/PIPCollage/"
                    + timeStampFormat.format(date) + ".jpeg";
            // Creates the PIPCollage folder and any missing parents. If the folder cannot be made,
            // the FileOutputStream throws FileNotFoundException; the trace is printed and the
            // screen stays open.
            new File(filePath).getParentFile().mkdirs();
            out = new FileOutputStream(filePath);
            // Quality 100 is the highest JPEG setting, not lossless. The stream is closed only on
            // the success path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            File file = new File(filePath);
            // Asks the media scanner to index the new file so gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // Hands the saved path to the share screen and closes this editor, so returning from
            // sharing does not come back here.
            Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
            i.putExtra("ImagePath", filePath);
            startActivity(i);
            finish();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Only when save is false is the dialog shown. super.onBackPressed is not called on either
        // path, so the screen closes only through finish in the dialog handlers.
        if (!save) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            // Confirming repeats saveimage's steps, with each failure handled on
                            // its own: if opening the stream fails it shows "Image not saved" and
                            // returns with the dialog still open, and a failed close is only
                            // printed.
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                StickerImageView mStickerImageView = StickerImageList.get(i);
                                if (mStickerImageView != null) {
                                    mStickerImageView.setControlItemsHidden(true);
                                }
                            }
                            for (int i = 0; i < TextList.size(); i++) {
                                StickerTextView mTextView = TextList.get(i);
                                if (mTextView != null) {

                                    mTextView.setControlItemsHidden(true);
                                }
                            }
                            Bitmap bitmap = viewToBitmap(rlout_full_img);
                            FileOutputStream out = null;
                            Date date = new Date();
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            final String filePath = Environment.getExternalStorageDirectory() + "/PIPCollage/"
                                    + timeStampFormat.format(date) + ".jpeg";
                            new File(filePath).getParentFile().mkdirs();
                            try {
                                out = new FileOutputStream(filePath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            final File file = new File(filePath);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            sendBroadcast(intent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            // The same dialog becomes a success dialog. Share opens
                            // ShareActivitySingle with the path and finishes; Not now only
                            // finishes. The image is saved either way.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sDialog.cancel();
                                            Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            i.putExtra("ImagePath", filePath);
                                            startActivity(i);
                                            finish();
                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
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
                            // Exit finishes without saving. The slot files under .pipcollagetemp
                            // stay on disk.
                            finish();
                        }
                    })

                    .show();

        }
    }

    public Bitmap viewToBitmap(View view) {
        // Sized to the view's laid-out size in ARGB_8888, which takes four bytes a pixel: a 1080
        // by 1080 view needs 1080 × 1080 × 4 = 4,665,600 bytes. A width or height of zero, as
        // before layout, makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);
        // view.draw renders the view and its children without the window's offset, so the bitmap
        // starts at the view's own top-left corner.
        view.draw(canvas);
        // Wraps the bitmap in a BitmapDrawable and reads it straight back, which returns the same
        // bitmap that was drawn into.
        return new BitmapDrawable(getResources(), bitmap).getBitmap();
    }

    /**
     * Index is the slot, 0 to 3. The switch below maps the dialog position which to these labels
     * by list order, so inserting or reordering labels shifts every case.
     */
    public void ShowAlertDialogWithListview(final int Index) {
        String[] items;
        List<String> listItems = new ArrayList<>();
        listItems.add("Edit");
        listItems.add("Change");
        listItems.add("Set as blur background");
        listItems.add("Delete");
        listItems.add("Rotate");
        items = listItems.toArray(new String[listItems.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Edit opens FilterActivity on the slot's file with request code 11 + Index.
                    // Index 2, for example, passes StoredPath[2] and code 13, and the result is
                    // copied back over that same file.
                    case 0:
                        if (Index == 0) {
                            Intent i = new Intent(getApplicationContext(), FilterActivity.class);
                            i.putExtra("image", StoredPath[0]);
                            startActivityForResult(i, 11);
                        } else if (Index == 1) {
                            Intent i = new Intent(getApplicationContext(), FilterActivity.class);
                            i.putExtra("image", StoredPath[1]);
                            startActivityForResult(i, 12);
                        } else if (Index == 2) {
                            Intent i = new Intent(getApplicationContext(), FilterActivity.class);
                            i.putExtra("image", StoredPath[2]);
                            startActivityForResult(i, 13);
                        } else if (Index == 3) {
                            Intent i = new Intent(getApplicationContext(), FilterActivity.class);
                            i.putExtra("image", StoredPath[3]);
                            startActivityForResult(i, 14);
                        }
                        break;
                    // Change starts the same gallery flow as tapping the slot's placeholder, with
                    // that slot's request code.
                    case 1:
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
                        break;
                    // Blurs the slot's file into the background with radius 5 and sampling 5.
                    // NO_CACHE skips Picasso's memory cache, so an overwritten slot file is read
                    // again instead of served from a cached bitmap of the same path.
                    case 2:
                        img_blur.setImageDrawable(null);
                        Picasso.get()
                                .load(new File(StoredPath[Index]))
                                .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(img_blur);
                        break;
                    // Delete only hides the slot view and shows its placeholder. The slot file
                    // stays on disk, so Edit and blur for that index would still read it.
                    case 3:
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

    private void rotatePhoto(int selectedImageView){
        // Index 0 to 3 selects img_main1 to img_main4. Any other value throws
        // IndexOutOfBoundsException.
        List<SubsamplingScaleImageView> imageViews = new ArrayList<>();
        imageViews.add(img_main1);
        imageViews.add(img_main2);
        imageViews.add(img_main3);
        imageViews.add(img_main4);
        SubsamplingScaleImageView currentImageView = imageViews.get(selectedImageView);
        int currentOrientation = currentImageView.getOrientation();
        // Turns a quarter clockwise and wraps at a full turn. 0 gives 90, and 270 gives (270 + 90)
        // % 360 = 0.
        int newOrientation = (currentOrientation + 90) % 360;
        currentImageView.setOrientation(newOrientation);
    }


    public void getsText() {
        Intent intent = new Intent(getApplicationContext(), TextFormatActivity.class);
        // The result arrives in onActivityResult under code 50, which adds a text view.
        startActivityForResult(intent, 50);
    }

    /**
     * Rebuilds the background category list with one entry per category thumbnail, each carrying
     * its position as a string ID. It then installs listeners on both shared grids, replacing
     * whatever the last tab set.
     */
    private void LoadCatagoryAndItemBackground() {

        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID("" + i);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int i, long l) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();
                // Position 0 opens the gallery for a background photo with
                // REQUESTCODEFORBACKGROUND, handled by mOnHanlderResultCallbackForBG. Position 1
                // opens the color picker. Positions 2 and 3 show item lists. Any higher position
                // only clears the item list and leaves the category grid showing.
                if (i == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                } else if (i == 1) {
                    // Opens the color picker starting at black. The chosen color comes back
                    // through onColorSelected, which paints the background view.
                    final ColorPickerDialogFragment cpd = ColorPickerDialogFragment.newInstance(
                            DIALOG_ID, null, null, Color.BLACK, true);//Default_color_piker_backgroundColor
                    cpd.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    cpd.show(getFragmentManager(), "d");
                } else if (i == 2) {
                    // Thumbnail and original arrays are read at the same index j, so the original
                    // array must be at least as long as the thumbnail array. The grids switch
                    // once, after the list is complete.
                    for (int j = 0; j < AllStaticData.RBackgtoundOneThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    // Here the adapter and grid switch run on each pass of the loop. The last pass
                    // leaves the adapter holding the full list, and an empty thumbnail array
                    // leaves the category grid showing.
                    for (int j = 0; j < AllStaticData.RBackgtoundTwoThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

         gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int i, long l) {
                // Reads the background item list at the clicked position. Every entry is built
                // with type true, so each click replaces the background image with that item's
                // original resource.
                if (ArrayListForCheckBItems.get(i).getType()) {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(i).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Rebuilds the overlay categories. Position 0 sets R.drawable.none on the overlay, and
     * positions 1 and 2 list overlay items, read from the thumbnail and original arrays at the
     * same index.
     */
    private void LoadCatagoryAndItemOverlay() {
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();
        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID("" + i);
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int i, long l) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                if (i == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (i == 1) {
                    for (int j = 0; j < AllStaticData.ROverlayOneThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        // The adapter and grid switch run on each pass of the loop. After the last
                        // pass the item grid holds the full list; with an empty array the category
                        // grid stays showing.
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (i == 2) {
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

        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int i, long l) {
                // Each overlay item carries type true, so a click always sets its original
                // resource as the overlay.
                if (ArrayListForCheckOItems.get(i).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(i).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Rebuilds the sticker categories. Positions 0 and 1 fill the item list from their arrays.
     * Because the grid switch below runs for every position, any other position shows an empty
     * item grid with the back icon.
     */
    private void LoadCatagoryAndItemSticker() {
        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();
        for (int i = 0; i < AllStaticData.RStickerCatagoryThumb.length; i++) {
            arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckSCatagory.setDrawableThumb(AllStaticData.RStickerCatagoryThumb[i]);
            arrayListForCheckSCatagory.setType(true);
            arrayListForCheckSCatagory.setID("" + i);
            ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int i, long l) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();
                if (i == 0) {
                    for (int j = 0; j < AllStaticData.RStickerOneThumb.length; j++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerOneThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerOneOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                } else if (i == 1) {
                    for (int j = 0; j < AllStaticData.RStickerTwoThumb.length; j++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerTwoThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                }
                gridviewForBOSTCatagory.setVisibility(View.GONE);
                gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                gridviewForBOSTItem.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
            }
        });

        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int i, long l) {
                // Each click on a sticker item adds a new StickerImageView with the next id and
                // its handles hidden. Clicking the same item twice adds two stickers.
                StickerCounter++;
                if (ArrayListForCheckSItems.get(i).getType()) {
                    final StickerImageView sticker = new StickerImageView(getApplicationContext());
                    sticker.setId(StickerCounter);
                    sticker.setControlItemsHidden(true);
                    sticker.setImageResource(ArrayListForCheckSItems.get(i).getDrawableOrignal());


                    // A tap on a sticker whose handles show hides them. Otherwise the sticker
                    // whose id matches the clicked view shows its handles and comes to the front,
                    // every other sticker hides its handles, and all text views hide theirs.
                    sticker.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (sticker.isVisble()) {
                                sticker.setControlItemsHidden(true);
                            } else {
                                for (int j = 0; j < StickerImageList.size(); j++) {
                                    if (StickerImageList.get(j).getId() == view.getId()) {
                                        StickerImageList.get(j).setControlItemsHidden(false);
                                        StickerImageList.get(j).bringToFront();

                                    } else {

                                        StickerImageList.get(j).setControlItemsHidden(true);
                                    }
                                }
                                for (int j = 0; j < TextList.size(); j++) {
                                    StickerTextView mTextView = TextList.get(j);
                                    if (mTextView != null) {
                                        mTextView.setControlItemsHidden(true);
                                    }
                                }
                            }
                        }
                    });
                    // Added to the list before the layout, so the click handler and saveimage can
                    // reach it.
                    StickerImageList.add(sticker);
                    StickerLayout.addView(sticker);
                }
            }
        });
    }

    /**
     * Handles picks for the four slots. The request code chooses the slot: 1000 uses IMG1.jpeg and
     * img_main1, up to 4000 with IMG4.jpeg and img_main4.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // Reads the first picked photo. An empty result list throws IndexOutOfBoundsException
            // here, before any slot is touched.
            String thePath = mPhotoList.get(0).getPhotoPath();

            if (requestCode == (RequestCodeForImageOne)) {
                if (resultList != null) {
                    // Decodes the full photo into memory. If it cannot be decoded, a toast is
                    // shown and the slot keeps its current file and image.
                    Bitmap TmpBitMap = BitmapFactory.decodeFile(thePath);
                    if (TmpBitMap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // mkdir creates only the last folder, so the external storage root must
                    // already exist.
                    String sdCardDirectory = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File sdCardDir = new File(sdCardDirectory);
                    if (!sdCardDir.exists()) {
                        sdCardDir.mkdir();
                    }

                    // Same path as StoredPath[0]. The slot view reloads from StoredPath below, so
                    // the two must name the same file.
                    File image = new File(sdCardDirectory + File.separator + "IMG1.jpeg");
                    OutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(image);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Re-encodes the decoded photo as a quality-100 JPEG. The slot file is
                    // therefore always JPEG, whatever format was picked.
                    TmpBitMap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The placeholder hides and the zoom view shows. recycle drops the view's
                    // previous image before setImage loads the new file under the same path.
                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    img_main1.recycle();
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));

                }
            } else if (requestCode == (RequestCodeForImageTwo)) {
                // Same steps as the first slot, writing IMG2.jpeg and showing it in img_main2.
                if (resultList != null) {
                    Bitmap TmpBitMap = BitmapFactory.decodeFile(thePath);
                    if (TmpBitMap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String sdCardDirectory = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File sdCardDir = new File(sdCardDirectory);
                    if (!sdCardDir.exists()) {
                        sdCardDir.mkdir();
                    }

                    File image = new File(sdCardDirectory + File.separator + "IMG2.jpeg");
                    OutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(image);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    TmpBitMap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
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
            } else if (requestCode == (RequestCodeForImageThree)) {
                // Same steps, writing IMG3.jpeg and showing it in img_main3.
                if (resultList != null) {
                    Bitmap TmpBitMap = BitmapFactory.decodeFile(thePath);
                    if (TmpBitMap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String sdCardDirectory = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File sdCardDir = new File(sdCardDirectory);
                    if (!sdCardDir.exists()) {
                        sdCardDir.mkdir();
                    }
                    File image = new File(sdCardDirectory + File.separator + "IMG3.jpeg");
                    OutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(image);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    TmpBitMap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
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
            } else if (requestCode == (RequestCodeForImageFour)) {
                // Same steps, writing IMG4.jpeg and showing it in img_main4.
                if (resultList != null) {
                    Bitmap TmpBitMap = BitmapFactory.decodeFile(thePath);
                    if (TmpBitMap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String sdCardDirectory = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File sdCardDir = new File(sdCardDirectory);
                    if (!sdCardDir.exists()) {
                        sdCardDir.mkdir();
                    }
                    File image = new File(sdCardDirectory + File.separator + "IMG4.jpeg");
                    OutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(image);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    TmpBitMap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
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

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the gallery's error message as a short toast. No slot changes.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles the background gallery pick. Only REQUESTCODEFORBACKGROUND acts, and as with the
     * slot callback an empty result list throws at the get(0) call.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String thePath = mPhotoList.get(0).getPhotoPath();
            if (requestCode == (REQUESTCODEFORBACKGROUND)) {
                if (resultList != null) {

                    // Loads the picked file into the background view without the memory cache. A
                    // color painted earlier by onColorSelected remains as the view's background,
                    // under this image.
                    Picasso.get()
                            .load(new File(thePath))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(img_blur);
                    ColorSelected = false;
                }
            }
        }
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onResume() {
        // Runs each time the screen returns, including after the gallery, the filter screen and
        // the text editor. Every tab ends closed with its lists cleared, so tabs rebuild their
        // grids when opened again.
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

    @Override
    protected void onPause() {
        // Applies the same reset when the screen leaves the foreground, before super.onPause.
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

    @Override
    public void onColorSelected(int dialogId, int color) {
        // The drawable is cleared first because a view's image draws over its background color;
        // with an image still set, the picked color would stay hidden.
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        this.color = color;
        ColorSelected = true;
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

 /**
  * Copies the chosen photos into the four slot files in the background, then shows them once the
  * copy is done. The progress overlay stays up until the last filled slot reports its image
  * loaded or failed.
  */
 public class setImageOnImageView extends AsyncTask<Void,Void,Void>{

     /**
      * Filled from the outer fields when the task is constructed, so the task must be created
      * after initilizeVariables has assigned the slot views.
      */
     SubsamplingScaleImageView[] ArrayImagesMain = {img_main1, img_main2, img_main3, img_main4};
     ImageView[] ArrayImageSelect = {img_select1, img_select2, img_select3, img_select4};


     @Override
     protected void onPreExecute() {
         super.onPreExecute();
         // Runs on the main thread before the copy. It shows the overlay and spins the two gears
         // in opposite directions until a slot load ends.
         processLout.setVisibility(View.VISIBLE);
         Animation clock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
         Animation antiClock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
         bigGear.startAnimation(clock);
         smallGear.startAnimation(antiClock);
     }

     @Override
     protected Void doInBackground(Void... voids) {
         ////////////////Copy/////////////////

         for(int i=0; i<Path.length; i++){
             // Copies Path[i] into StoredPath[i] on a worker thread. A fifth path would throw
             // ArrayIndexOutOfBoundsException at StoredPath. A failed copy is only printed, and
             // the slot then shows whatever that file already holds.
             String sourcePath = Path[i];
             File OutPutFile = new File(sourcePath);
             String MyPath = StoredPath[i];
             File MyFile = new File(MyPath);
             try {
                 FileUtils.copyFile(OutPutFile, MyFile);
             } catch (IOException ex) {
                 ex.printStackTrace();
             }
         }
         return null;
     }

     @Override
     protected void onPostExecute(Void aVoid) {
         super.onPostExecute(aVoid);
          // Fills only slots whose index is below Path.length. With three paths, slots 0 to 2 show
          // their files and slot 3 keeps its placeholder.
          for(int i=0; i<ArrayImageSelect.length; i++){
              if(i<Path.length){
                  ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                  ArrayImagesMain[i].setVisibility(View.VISIBLE);
                  ArrayImageSelect[i].setVisibility(View.GONE);
                  // Only the last filled slot gets a listener, so the overlay goes when that slot
                  // loads or fails to load, even if earlier slots are still loading. An empty
                  // Path attaches no listener at all, and then the overlay stays up.
                  if(i==Path.length-1 ){
                      ArrayImagesMain[i].setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                          @Override
                          public void onReady() {

                          }

                          @Override
                          public void onImageLoaded() {
                              // The last filled slot has finished loading, so the gears stop and
                              // the overlay is removed.
                              bigGear.clearAnimation();
                              smallGear.clearAnimation();
                              processLout.setVisibility(View.GONE);
                          }

                          @Override
                          public void onPreviewLoadError(Exception e) {

                          }

                          @Override
                          public void onImageLoadError(Exception e) {
                              // A load error on the last filled slot also removes the overlay, so
                              // a bad file does not leave the screen blocked.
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
