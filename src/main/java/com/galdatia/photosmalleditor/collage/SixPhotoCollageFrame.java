/*
 * Runs a collage editor for up to six photos. It inflates one of 48 frame layouts chosen by the
 * launching intent, copies the incoming photo paths into six fixed working files, and shows them
 * in zoomable slots. A long press on a slot lets the user edit, replace, rotate or hide it, or use
 * it as a blurred background, and an empty slot's placeholder opens a single-photo gallery picker.
 * A bottom tab bar drives two shared grids that list background, overlay and sticker assets, and
 * the text tab brings back a styled text sticker from another screen. Saving renders the whole
 * collage view to a JPEG on external storage and passes its path to the share screen.
 */
package com.galdatia.photosmalleditor.collage;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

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

/**
 * The activity keeps all editor state in fields that its listeners share: the slot views and their
 * working files, the tab cards, the two grids and their backing lists, and the sticker and text
 * lists. It implements the colour picker's listener, so a colour chosen from the background tab
 * arrives in onColorSelected. Most flows start another screen or a picker with a request code and
 * finish in onActivityResult or in one of the two gallery callbacks at the end of the class.
 */
public class SixPhotoCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    /**
     * Frame layouts in six groups of eight, one group per photo count from one to six. The
     * "Position" extra indexes this array directly; for example, Position 17 picks
     * three_collage_frame2, because indices 16 to 23 are the three-photo group. The code calls
     * methods on every view it looks up, so the chosen layout has to contain all of those ids.
     */
    public Integer[] mLayoutFrame={R.layout.one_collage_frame1,R.layout.one_collage_frame2,R.layout.one_collage_frame3,R.layout.one_collage_frame4,R.layout.one_collage_frame5,R.layout.one_collage_frame6,R.layout.one_collage_frame7,R.layout.one_collage_frame8,

            R.layout.two_collage_frame1,R.layout.two_collage_frame2,R.layout.two_collage_frame3,R.layout.two_collage_frame4,R.layout.two_collage_frame5,R.layout.two_collage_frame6,R.layout.two_collage_frame7,R.layout.two_collage_frame8,

            R.layout.three_collage_frame1,R.layout.three_collage_frame2,R.layout.three_collage_frame3,R.layout.three_collage_frame4,R.layout.three_collage_frame5,R.layout.three_collage_frame6,R.layout.three_collage_frame7,R.layout.three_collage_frame8,

            R.layout.four_collage_frame1,R.layout.four_collage_frame2,R.layout.four_collage_frame3,R.layout.four_collage_frame4,R.layout.four_collage_frame5,R.layout.four_collage_frame6,R.layout.four_collage_frame7,R.layout.four_collage_frame8,

            R.layout.five_collage_frame1,R.layout.five_collage_frame2,R.layout.five_collage_frame3,R.layout.five_collage_frame4,R.layout.five_collage_frame5,R.layout.five_collage_frame6,R.layout.five_collage_frame7,R.layout.five_collage_frame8,

            R.layout.six_collage_frame1,R.layout.six_collage_frame2,R.layout.six_collage_frame3,R.layout.six_collage_frame4,R.layout.six_collage_frame5,R.layout.six_collage_frame6,R.layout.six_collage_frame7,R.layout.six_collage_frame8};
    /**
     * Zoomable slots one to six. Slot n shows the file StoredPath[n-1], and a long press on slot n
     * opens ShowAlertDialogWithListview(n-1).
     */
    SubsamplingScaleImageView img_main1, img_main2, img_main3, img_main4, img_main5, img_main6;
    /**
     * img_blur is the background layer that the background tab, the blur option and the colour
     * picker draw into; Overlay is the overlay image set from the overlay tab.
     */
    private static ImageView img_blur, Overlay;
    /**
     * Request code for the background gallery pick, checked again in
     * mOnHanlderResultCallbackForBG. It is kept apart from the slot codes 1000 to 6000, so the two
     * callbacks never react to the same pick.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Last colour from the picker, written by onColorSelected together with ColorSelected.
     */
    int color = 0;
    /**
     * ColorSelected becomes true in onColorSelected and false again when a gallery photo becomes
     * the background. save is read only in onBackPressed; while it is false, back shows the save
     * prompt.
     */
    Boolean ColorSelected = false, save = false;
    /**
     * Last text, font name and colour returned by TextFormatActivity under request code 50. A
     * colour of 0 or a null font leaves the new sticker's default in place.
     */
    String TextValue = null, TextFontValue = null;
    int TextColorValue = 0;
    /**
     * Each tool has two cards: the Select card marks it open and the UnSelect card marks it
     * closed. Index 1 is background, 2 overlay, 3 sticker and 4 text. The back button checks which
     * Select card is visible to decide which tab's categories to reload.
     */
    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForSelect3, cardViewForSelect4;
    LinearLayout cardViewForUnSelect1, cardViewForUnSelect2, cardViewForUnSelect3, cardViewForUnSelect4;
    /**
     * Holders reused while building list entries in the Load methods; each loop assigns a fresh
     * object before adding it to the matching list.
     */
    BostArrayListForCheckBOSTItem arrayListForCheckBItems, arrayListForCheckOItems, arrayListForCheckSItems;
    BostArrayListForCheckBOSTCatagory arrayListForCheckBCatagory, arrayListForCheckOCatagory, arrayListForCheckSCatagory;

    /**
     * Backing lists for the background grids. The item click listener reads
     * ArrayListForCheckBItems by position, so this list and the item adapter have to be filled
     * from the same data.
     */
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<BostArrayListForCheckBOSTCatagory>();

    /**
     * Backing lists for the overlay grids, read by position in the same way as the background
     * lists.
     */
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<BostArrayListForCheckBOSTCatagory>();

    /**
     * Backing lists for the sticker grids; a sticker item tap reads ArrayListForCheckSItems at the
     * tapped position.
     */
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<BostArrayListForCheckBOSTCatagory>();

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

    /**
     * The background, overlay and sticker tabs all share both grids. Each Load method replaces
     * their adapters and item click listeners, so a tap always acts for whichever tab loaded last.
     */
    private TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;
    ImageView bigGear, smallGear, ImageWithoutTextSticker, ImageWithTextSticker, ImageWithoutTextBackground, ImageWithTextBackground, ImageWithoutTextOverlay, ImageWithTextOverlay;
    /**
     * back returns from the item grid to the category grid. img_select1 to img_select6 are the
     * placeholders shown in place of an empty slot; tapping one opens the gallery for that slot.
     */
    private static ImageView back, img_select1, img_select2, img_select3, img_select4, img_select5, img_select6;
    /**
     * processLout is the loading overlay with the two spinning gears, shown while the first photos
     * load. rlout_full_img is the view that is rendered into the saved JPEG.
     */
    RelativeLayout processLout, rlout_full_img;
    ImageView BackgroundBlurLayer;
    FrameLayout TextLayout, StickerLayout;
    LinearLayout layout;
    /**
     * Source photo paths from the "Path" extra. Path[i] pairs with StoredPath[i], so at most six
     * entries fit.
     */
    String[] Path;
    Cursor cursor;

    /**
     * Each tab icon's jump animation is loaded as its own instance from anim_jump, so one tab's
     * animation does not restart another's.
     */
    Animation JumpForSticker, JumpForText, JumpForBackground, JumpForOverlay, JumpforCatagory, JumpForView;
    /**
     * Id passed to the colour picker and handed back to onColorSelected, where it is not checked.
     */
    private static final int DIALOG_ID = 0;
    Toolbar toolbar;

    /**
     * Six fixed working copies in the hidden .pipcollagetemp folder on external storage. Every
     * slot view loads from here, and edits, replacements and the blur option all read or write
     * these paths. The gallery callback rebuilds the same names, so renaming a file in one place
     * means renaming it in the other.
     */
    String[] StoredPath = new String[]{Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG3.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG4.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG5.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG6.jpeg"};
    /**
     * View ids for new image stickers and text stickers. The two counters run separately, so a
     * sticker and a text can carry the same id; each click handler compares ids only within its
     * own list.
     */
    int StickerCounter = 0, TextCounter = 0;
    /**
     * Every image sticker added so far, with TextList holding every text. Taps use these lists to
     * hide the other items' controls, and saving uses them to hide all controls before rendering.
     */
    private ArrayList<StickerImageView> StickerImageList = new ArrayList<>();
    private ArrayList<StickerTextView> TextList = new ArrayList<>();

    /**
     * Gallery request codes for slots one to six, set to 1000 to 6000 in onCreate.
     * mOnHanlderResultCallback compares the returned code against them to pick the slot file.
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo, RequestCodeForImageThree, RequestCodeForImageFour, RequestCodeForImageFive, RequestCodeForImageSix;
    /**
     * Holds the latest gallery result. Both gallery callbacks clear and refill it and then read
     * entry 0, because every picker here is opened in single mode.
     */
    private List<PhotoInfo> mPhotoList;
    CoreConfig coreConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;
    ThemeConfig theme;
    FunctionConfig functionConfig;
    ImageLoader imageloader;

    private InterstitialAd mInterstitialAd;
    private static final int max_num_retry = 3;
    private boolean shouldLoadAd = true;
    private int retryCount = 0;
    private AdView adView;

    TextView textViewID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and the fullscreen flag are set before super.onCreate and
        // setContentView, because Android rejects requestWindowFeature once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A missing "Position" extra defaults to 0, the first one-photo frame.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);


        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow finishes the activity at once, without the save prompt that
        // onBackPressed shows.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Views must be looked up before ClickBost attaches listeners to them. Both calls must
        // follow setContentView, since the ids come from the frame layout just inflated.
        initilizeVariables();
        ClickBost();

        // Path is read before the copy task starts, because doInBackground and onPostExecute both
        // loop over it.
        Path = getIntent().getStringArrayExtra("Path");
        BackgroundBlurLayer.setImageResource(BostAllStaticData.BackgroundImage);

        // The task is created after initilizeVariables because it copies the slot and placeholder
        // view fields into arrays when it is constructed.
        new setImageOnImageView().execute();

        // Slot n uses n times 1000. These values stay clear of the codes 10 to 16, 50 and 150 that
        // onActivityResult and the background picker use.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;
        RequestCodeForImageFour = 4000;
        RequestCodeForImageFive = 5000;
        RequestCodeForImageSix = 6000;

        mPhotoList = new ArrayList<PhotoInfo>();
        mPhotoList.clear();

        // All four Select cards start hidden, so every tab starts closed; onResume repeats this
        // each time the screen comes back.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);

        // Gallery theme reused by every CoreConfig this class builds, for slot picks and for
        // background picks alike.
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
        // Picker options shared by all gallery launches: camera, edit, crop, rotate and preview
        // are allowed, crop is not forced, and cropped or rotated results do not replace the
        // source file.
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

        // Tapping an empty slot's placeholder opens the single-photo picker. GalleryFinal is
        // configured through a static init, so the config is rebuilt and applied again before each
        // launch. The request code, here 1000, tells mOnHanlderResultCallback to write IMG1.jpeg
        // and fill img_main1.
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
        // Same flow for slot 2 with code 2000, which ends in IMG2.jpeg and img_main2.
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
        // Same flow for slot 3 with code 3000.
        img_select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
            }
        });

        // Same flow for slot 4 with code 4000.
        img_select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);
            }
        });
        // Same flow for slot 5 with code 5000.
        img_select5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig, mOnHanlderResultCallback);
            }
        });

        // Same flow for slot 6 with code 6000.
        img_select6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageSix, functionConfig, mOnHanlderResultCallback);
            }
        });

        // One detector per slot, each bound to its own index from 0 to 5, so a long press on slot
        // n opens the option menu for StoredPath[n-1].
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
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

        final GestureDetector gestureDetector5 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(4);
            }
        });

        final GestureDetector gestureDetector6 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(5);
            }
        });

        // Returning the detector's result hands the event to the image view's own handling
        // whenever the detector does not consume it. That keeps pan and zoom working alongside the
        // long press.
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
        img_main5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector5.onTouchEvent(event);
            }
        });
        img_main6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector6.onTouchEvent(event);
            }
        });
    }

    /**
     * Wires up the tab bar and the back button. Opening a tab (tapping its UnSelect card) shows
     * its Select card, closes the other tabs and loads that tab's categories into the shared grid.
     * Tapping the open tab's Select card closes it and hides both grids. The text tab instead
     * resets the bar and launches the text screen once its animation ends.
     */
    private void ClickBost() {
        // Back matters only while the item grid is shown: it hides that grid and rebuilds the
        // category grid for whichever of the first three tabs is open. If no Select card is
        // visible, nothing happens.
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

        // Closing the background tab shows the closed card of every tab and hides both grids, so
        // no tab is left open.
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
        // Opening the background tab. If the overlay or sticker tab was open, its icon jumps as it
        // closes. The category grid is then rebuilt from the background assets.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
                // Categories load while the category grid is visible; the item grid and back stay
                // hidden until a category is picked.
                LoadCatagoryAndItemBackground();

                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);

                // Hiding the other Select cards keeps at most one tab open, which the back button
                // relies on.
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);

            }
        });
        // Opening the overlay tab follows the same sequence as the background tab but loads the
        // overlay categories.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Opening the sticker tab follows the same sequence and loads the sticker categories.
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The text tab gets no open state in this handler. It plays its jump, and only when the
        // animation ends does it reset the other tabs and open TextFormatActivity.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.startAnimation(JumpForText);

                // The listener is attached to the shared JumpForText object on every tap,
                // replacing the previous listener instead of adding another one.
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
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
                        // The text screen is launched last, after the tab bar is reset, so the bar
                        // is already closed when the text sticker comes back in onActivityResult.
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
     * Builds an interstitial ad and starts loading it. The listener shows the ad as soon as it has
     * loaded; the other callbacks only log. saveimage calls this before it renders the collage.
     */
    private void setupInterstialAd() {
        mInterstitialAd = new InterstitialAd(this, getString(R.string.ad_interstial));
        // Set listeners for the Interstitial Ad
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
     * Binds each field to its view in the inflated frame layout, so it must run after
     * setContentView. It also creates a banner ad, adds it to the BannerAd container and starts
     * loading it.
     */
    private void initilizeVariables() {
        img_main1 = findViewById(R.id.img_main1);
        img_main2 = findViewById(R.id.img_main2);
        img_main3 = findViewById(R.id.img_main3);
        img_main4 = findViewById(R.id.img_main4);
        img_main5 = findViewById(R.id.img_main5);
        img_main6 = findViewById(R.id.img_main6);
        img_blur = findViewById(R.id.img_blur);
        img_select1 = findViewById(R.id.img_main_select1);
        img_select2 = findViewById(R.id.img_main_select2);
        img_select3 = findViewById(R.id.img_main_select3);
        img_select4 = findViewById(R.id.img_main_select4);
        img_select5 = findViewById(R.id.img_main_select5);
        img_select6 = findViewById(R.id.img_main_select6);
        Overlay = findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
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

        // The banner is built in code and placed in the layout's BannerAd container, so each frame
        // layout needs only that empty container.
        AdView bannerAdView = new AdView(this, getString(R.string.ad_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout BannerAd = findViewById(R.id.BannerAd);
        BannerAd.addView(bannerAdView);
        bannerAdView.loadAd();

    }

    /**
     * Handles results from screens started with startActivityForResult: 50 is the text screen, 11
     * to 16 are EditPhotoFilterActivity for slots 1 to 6, and 10 loads a returned image uri into
     * the background layer. Any result other than RESULT_OK returns at once, so a cancelled screen
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Builds a new text sticker from the returned extras and adds it to TextLayout, then
        // closes every tab, since the text tab is what started this flow.
        if (requestCode == 50) {
            if (resultCode == RESULT_OK) {
                TextValue = data.getStringExtra("Text");
                TextColorValue = data.getIntExtra("Color", 0);
                TextFontValue = data.getStringExtra("Font");

                final StickerTextView text = new StickerTextView(getApplicationContext());
                TextCounter++;
                // Ids start at 1 and rise by one per text; for example, the third text added gets
                // id 3. The click handler below finds the tapped text by this id.
                text.setId(TextCounter);
                text.setText(TextValue);

                // 0 is both the extra's default and the value checked here, so a missing colour,
                // or a chosen colour whose int value is 0, leaves the view's own text colour.
                if (TextColorValue != 0)
                    text.setTextColor(TextColorValue);
                if (TextFontValue != null)
                    text.setTextFamily(TextFontValue);

                TextList.add(text);
                // New texts start with their controls hidden and show them only after a tap.
                text.setControlItemsHidden(true);

                // Tapping a text toggles its controls. If they are showing, they are hidden.
                // Otherwise this text alone shows them and comes to the front, while every other
                // text and every image sticker hides its controls, so after the tap at most one
                // item is in edit mode.
                text.setOnStickerClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (text.isVisble()) {
                            text.setControlItemsHidden(true);
                        } else {
                            // The match uses the view id rather than the object reference, which
                            // relies on TextCounter giving each text a distinct id.
                            for (int i = 0; i < TextList.size(); i++) {
                                if (TextList.get(i).getId() == v.getId()) {
                                    TextList.get(i).setControlItemsHidden(false);
                                    TextList.get(i).bringToFront();
                                } else {
                                    TextList.get(i).setControlItemsHidden(true);
                                }
                            }
                            for (int j = 0; j < StickerImageList.size(); j++) {
                                StickerImageView sticker = StickerImageList.get(j);
                                if (sticker != null) {
                                    sticker.setControlItemsHidden(true);
                                }
                            }
                        }
                    }
                });
                TextLayout.addView(text);
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);

                // The lists are cleared together with hiding both grids, so no leftover items
                // remain for a later tap once the tab bar is reset.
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
                // Code 10 replaces the background layer with the image at the returned uri.
                // Clearing the drawable first also resets the view's stored uri, so setImageURI
                // reloads even when the uri is the same as last time.
                Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                img_blur.setImageDrawable(null);
                img_blur.setImageURI(ImageUri);
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                // Codes 11 to 16 carry the edited image from EditPhotoFilterActivity. Its file is
                // copied over the slot's working copy (11 goes to StoredPath[0] and 16 to
                // StoredPath[5]), and the slot reloads from that path. If the copy throws, the
                // trace is printed and the slot reloads whatever the path already holds.
                File source = new File(ImageUri.getPath());
                File target = new File(StoredPath[0]);
                try {
                    FileUtils.copyFile(source, target);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Loading from the stored path rather than the editor's uri keeps the slot, the
                // blur option and later edits all working on one file.
                img_main1.setImage(ImageSource.uri(StoredPath[0]));
            }
        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                File source = new File(ImageUri.getPath());
                File target = new File(StoredPath[1]);
                try {
                    FileUtils.copyFile(source, target);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                img_main2.setImage(ImageSource.uri(StoredPath[1]));
            }
        } else if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                File source = new File(ImageUri.getPath());
                File target = new File(StoredPath[2]);
                try {
                    FileUtils.copyFile(source, target);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                img_main3.setImage(ImageSource.uri(StoredPath[2]));
            }
        } else if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                File source = new File(ImageUri.getPath());
                File target = new File(StoredPath[3]);
                try {
                    FileUtils.copyFile(source, target);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                img_main4.setImage(ImageSource.uri(StoredPath[3]));
            }
        } else if (requestCode == 15) {
            if (resultCode == RESULT_OK) {
                Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                File source = new File(ImageUri.getPath());
                File target = new File(StoredPath[4]);
                try {
                    FileUtils.copyFile(source, target);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                img_main5.setImage(ImageSource.uri(StoredPath[4]));
            }
        } else if (requestCode == 16) {
            if (resultCode == RESULT_OK) {
                Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                File source = new File(ImageUri.getPath());
                File target = new File(StoredPath[5]);
                try {
                    FileUtils.copyFile(source, target);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                img_main6.setImage(ImageSource.uri(StoredPath[5]));
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the save menu; its item leads to saveimage.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The save item goes straight to saveimage; every other item falls through to the default
        // handling, which includes the home button.
        if (id == R.id.save) {
            saveimage();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders rlout_full_img to a JPEG in the PIPCollage folder on external storage, asks the
     * media scanner to index it, opens ShareActivitySingle with the path and finishes. The folder
     * is made if missing. If the file still cannot be opened, FileOutputStream throws
     * FileNotFoundException, the trace is printed, and the activity stays open with nothing saved.
     */
    private void saveimage() {
        // The ad request goes out before the collage is rendered and written.
        setupInterstialAd();
        // Sticker and text controls are hidden first so that their handles are not drawn into the
        // saved bitmap.
        for (int i = 0; i < StickerImageList.size(); i++) {
            StickerImageView sticker = StickerImageList.get(i);
            if (sticker != null) {
                sticker.setControlItemsHidden(true);
            }
        }
        for (int i = 0; i < TextList.size(); i++) {
            StickerTextView sticker = TextList.get(i);
            if (sticker != null) {
                sticker.setControlItemsHidden(true);
            }
        }
        FileOutputStream out = null;
        try {
            // rlout_full_img must already be laid out, because viewToBitmap sizes the bitmap from
            // its current width and height.
            Bitmap bm = viewToBitmap(rlout_full_img);
            Date date = new Date();
            // The file name comes from the current time to the second; for example, a save at hour
            // 14, minute 5, second 9 ends in _14-05-09.jpeg. Two saves within the same second get
            // the same name, and the second one replaces the first.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String imagePath = Environment.getExternalStorageDirectory() + "/PIPCollage/" + dateFormat.format(date) + ".jpeg";
            new File(imagePath).getParentFile().mkdirs();
            out = new FileOutputStream(imagePath);

            // Quality 100 is the highest JPEG setting. The stream is closed before the media scan
            // so the scanner reads the complete file.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

            File file = new File(imagePath);
            // The scan broadcast makes the new JPEG show up in gallery apps without waiting for a
            // full rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // The share screen receives the path under "ImagePath", and this editor finishes, so
            // going back from the share screen does not return here.
            Intent shareIntent = new Intent(getApplicationContext(), ShareActivitySingle.class);
            shareIntent.putExtra("ImagePath", imagePath);
            startActivity(shareIntent);
            finish();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so this activity closes on back only through the dialog's
        // buttons; when save is true, back does nothing. While save is false, a warning offers
        // Save or Exit. Save writes the collage the same way saveimage does and turns the dialog
        // into a success prompt. Exit finishes without writing anything.
        if (save == false)
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            // Controls are hidden before rendering for the same reason as in
                            // saveimage.
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                StickerImageView sticker = StickerImageList.get(i);
                                if (sticker != null) {
                                    sticker.setControlItemsHidden(true);
                                }
                            }
                            for (int i = 0; i < TextList.size(); i++) {
                                StickerTextView sticker = TextList.get(i);
                                if (sticker != null) {
                                    sticker.setControlItemsHidden(true);
                                }
                            }
                            FileOutputStream out = null;

                            Bitmap bm = viewToBitmap(rlout_full_img);
                            Date date = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            final String imagePath = Environment.getExternalStorageDirectory() + "/PIPCollage/" + dateFormat.format(date) + ".jpeg";
                            new File(imagePath).getParentFile().mkdirs();
                            // If the file cannot be opened, a toast reports it and the dialog
                            // stays as it is, so the user can still choose Exit.
                            try {
                                out = new FileOutputStream(imagePath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }

                            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            File file = new File(imagePath);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            sendBroadcast(intent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

                            // The same dialog is reused: its texts, buttons and listeners are
                            // replaced and its type is changed to success. Share then opens
                            // ShareActivitySingle with the saved path, and Not now just finishes.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog1) {
                                            // The outer sDialog is cancelled rather than the
                                            // callback argument; both refer to this same dialog.
                                            sDialog.cancel();
                                            Intent shareIntent = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            shareIntent.putExtra("ImagePath", imagePath);
                                            startActivity(shareIntent);
                                            finish();
                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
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
                            // Exit finishes without rendering or writing anything.
                            finish();
                        }
                    })
                    .show();
    }


    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size and returns that bitmap; for
     * example, a 1080 by 1350 view gives a 1080 by 1350 bitmap. The view must already be measured,
     * because Bitmap.createBitmap throws IllegalArgumentException when the width or height is 0.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap).getBitmap();
    }

    /**
     * Shows the long-press menu for slot Index, from 0 to 5. Each label's position in ListElements
     * is the switch case it runs, so inserting or reordering labels means renumbering the cases.
     */
    public void ShowAlertDialogWithListview(final int Index) {
        final List<String> ListElements = new ArrayList<>();
        ListElements.add("Edit");
        ListElements.add("Change");
        ListElements.add("Set as blur background");
        ListElements.add("Delete");
        ListElements.add("Rotate");


        final CharSequence[] items = ListElements.toArray(new String[ListElements.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        // Edit opens EditPhotoFilterActivity on the slot's working copy with
                        // request code 11 + Index. For example, Index 2 sends StoredPath[2] and
                        // comes back as 13, which reloads img_main3.
                        if (Index == 0) {
                            Intent imageIntent = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                            imageIntent.putExtra("image", StoredPath[0]);
                            startActivityForResult(imageIntent, 11);
                        } else if (Index == 1) {
                            Intent imageIntent = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                            imageIntent.putExtra("image", StoredPath[1]);
                            startActivityForResult(imageIntent, 12);
                        } else if (Index == 2) {
                            Intent imageIntent = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                            imageIntent.putExtra("image", StoredPath[2]);
                            startActivityForResult(imageIntent, 13);
                        } else if (Index == 3) {
                            Intent imageIntent = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                            imageIntent.putExtra("image", StoredPath[3]);
                            startActivityForResult(imageIntent, 14);
                        } else if (Index == 4) {
                            Intent imageIntent = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                            imageIntent.putExtra("image", StoredPath[4]);
                            startActivityForResult(imageIntent, 15);
                        } else if (Index == 5) {
                            Intent imageIntent = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                            imageIntent.putExtra("image", StoredPath[5]);
                            startActivityForResult(imageIntent, 16);
                        }
                        break;
                    case 1:
                        // Change reopens the single picker with the slot's 1000-based code, the
                        // same flow as tapping an empty placeholder.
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
                        } else if (Index == 4) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 5) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageSix, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2: {
                        // Set as blur background loads the slot's working copy into img_blur
                        // through Picasso's BlurTransformation with radius 5 and sampling 5.
                        // Clearing the drawable first removes the old background while the load
                        // runs.
                        img_blur.setImageDrawable(null);
                        // NO_CACHE skips Picasso's memory cache. The working copies keep fixed
                        // names while their contents change, so a cached result could show an
                        // earlier photo.
                        Picasso.get().load(new File(StoredPath[Index]))
                                .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(img_blur);
                    }
                    break;
                    case 3: {
                        // Delete only hides the slot and brings back its placeholder. The working
                        // copy on disk is left as it is, and tapping the placeholder picks a new
                        // photo for the slot.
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
                        } else if (Index == 4) {
                            img_main5.setVisibility(View.GONE);
                            img_select5.setVisibility(View.VISIBLE);
                        } else if (Index == 5) {
                            img_main6.setVisibility(View.GONE);
                            img_select6.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                    case 4:
                        // Rotate turns the slot a further 90 degrees from its current orientation.
                        rotatePhoto(Index);
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Starts the text editor screen; its result comes back in onActivityResult under request code
     * 50.
     */
    public void getsText() {
        Intent intent=new Intent(getApplicationContext(),TextFormatActivity.class);
        startActivityForResult(intent, 50);
    }


    /**
     * Fills the shared category grid with background categories and installs the background
     * listeners on both grids. Category 0 picks a gallery photo, 1 opens the colour picker, and 2
     * and 3 list the two built-in background sets. A tap on an item puts its full-size drawable
     * into img_blur.
     */
    private void LoadCatagoryAndItemBackground() {

        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        for (int i = 0; i < BostAllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new BostArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(BostAllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            // The category ID is its position as a string; for example, the third category gets
            // "2".
            arrayListForCheckBCatagory.setID("" + i);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new BostImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));

        // Replacing both listeners here is what ties the shared grids to the background tab until
        // another tab loads.
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                textViewID = (TextView) view.findViewById(R.id.IDText);
                // The item list is cleared on every category tap, so positions in the item grid
                // refer only to the set just chosen.
                ArrayListForCheckBItems.clear();
                // Position 0 opens the gallery with code 150, which mOnHanlderResultCallbackForBG
                // handles instead of the slot callback.
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);

                } else if (position == 1) {
                    // Position 1 opens the colour picker starting at black with the alpha slider
                    // on, and the chosen colour arrives in onColorSelected. The picker is shown
                    // through the platform fragment manager, which is the one this picker class
                    // uses.
                    ColorPickerDialogFragment colorPickerDialogFragment = ColorPickerDialogFragment.newInstance(
                            DIALOG_ID,
                            null,
                            null,
                            Color.BLACK,
                            true);
                    colorPickerDialogFragment.setStyle(ColorPickerDialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    colorPickerDialogFragment.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    // Position 2 lists the first background set. The thumb and original arrays are
                    // read at the same index, so each thumbnail pairs with the original at its
                    // position, and the original array must be at least as long as the thumb
                    // array.
                    for (int i = 0; i < BostAllStaticData.RBackgtoundOneThumb.length; i++) {
                        arrayListForCheckBItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("" + 0);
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
                    // Position 3 does the same with the second background set. Any other position
                    // leaves the item list empty and the category grid on screen.
                    for (int i = 0; i < BostAllStaticData.RBackgtoundTwoThumb.length; i++) {
                        arrayListForCheckBItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("" + 1);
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
        // An item tap replaces the background drawable with the chosen original. A colour set
        // earlier from the picker stays set as the view's background behind it.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckBItems.get(position).getType() == true) {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Called by the colour picker. The background image is dropped and the colour is set as the
     * view's background, so only the colour shows. dialogId is ignored because this class opens
     * only one picker.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        this.color = color;
        ColorSelected = true;
    }

    /**
     * Nothing is undone when the picker closes without a choice.
     */
    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Same pattern for overlays: category 0 clears the overlay with the none drawable, 1 and 2
     * list the two overlay sets, and an item tap sets Overlay to that item's full-size drawable.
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
                // Position 0 sets the none drawable instead of listing items, so the grid stays on
                // categories.
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
                    for (int i = 0; i < BostAllStaticData.ROverlayOneThumb.length; i++) {
                        arrayListForCheckOItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("" + 0);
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
                        arrayListForCheckOItems.setID("" + 1);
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
     * Same pattern for stickers: categories 0 and 1 list the two sticker sets, and each item tap
     * adds a new StickerImageView to StickerLayout.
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
                        arrayListForCheckSItems.setID("" + 0);
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(BostAllStaticData.RStickerOneThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(BostAllStaticData.RStickerOneOrignal[i]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                } else if (position == 1) {
                    for (int i = 0; i < BostAllStaticData.RStickerTwoThumb.length; i++) {
                        arrayListForCheckSItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("" + 1);
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(BostAllStaticData.RStickerTwoThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(BostAllStaticData.RStickerTwoOrignal[i]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                }
                // The item grid is shown after every category tap; positions beyond 1 show an
                // empty grid, since the list was just cleared.
                gridviewForBOSTCatagory.setVisibility(View.GONE);
                gridviewForBOSTItem.setAdapter(new BostImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                gridviewForBOSTItem.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
            }
        });
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // The counter rises on every item tap, so each new sticker gets an id above all
                // earlier ones; for example, after two stickers the next one gets id 3.
                StickerCounter++;
                if (ArrayListForCheckSItems.get(position).getType() == true) {
                    final StickerImageView imageSticker = new StickerImageView(getApplicationContext());
                    imageSticker.setId(StickerCounter);
                    // New stickers start with their controls hidden, like new texts.
                    imageSticker.setControlItemsHidden(true);
                    imageSticker.setImageResource(ArrayListForCheckSItems.get(position).getDrawableOrignal());
                    // The toggle works like the one for text stickers. A tap on a sticker whose
                    // controls are showing hides them; otherwise this sticker alone shows its
                    // controls and comes to the front, and all texts hide theirs.
                    imageSticker.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageSticker.isVisble()) {
                                imageSticker.setControlItemsHidden(true);
                            } else {
                                for (int i = 0; i < StickerImageList.size(); i++) {
                                    if (StickerImageList.get(i).getId() == v.getId()) {
                                        StickerImageList.get(i).setControlItemsHidden(false);
                                        StickerImageList.get(i).bringToFront();
                                    } else {
                                        StickerImageList.get(i).setControlItemsHidden(true);
                                    }
                                }
                                for (int j = 0; j < TextList.size(); j++) {
                                    StickerTextView sticker = TextList.get(j);
                                    if (sticker != null) {
                                        sticker.setControlItemsHidden(true);
                                    }
                                }
                            }
                        }
                    });
                    // The sticker is added to the list as well as to the layout, so later taps and
                    // saving can reach it.
                    StickerImageList.add(imageSticker);
                    StickerLayout.addView(imageSticker);
                }

            }
        });

    }

    /**
     * Closes every tab and empties the grid data each time the screen comes back. Android delivers
     * onActivityResult before onResume, so a newly added text or edited slot stays on the canvas
     * while the tab bar is reset.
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
     * On leaving the screen, the tabs are shown closed, the grid lists are cleared and both grids
     * are hidden, so no half-open panel remains after a trip to another screen.
     */
    @Override
    protected void onPause() {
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
        super.onPause();
    }

    /**
     * Loads the starting photos. It shows the gear overlay, copies each source path to its working
     * copy off the main thread, and then points the slots at the copies. Slots beyond Path.length
     * are left as the layout declared them.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        /**
         * These arrays capture the view fields when the task object is constructed, which is why
         * onCreate creates it only after initilizeVariables. Index i pairs with StoredPath[i].
         */
        SubsamplingScaleImageView[] ArrayImagesMain = {img_main1, img_main2, img_main3, img_main4, img_main5, img_main6};
        ImageView[] ArrayImageSelect = {img_select1, img_select2, img_select3, img_select4, img_select5, img_select6};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The overlay and the gear animations start on the main thread before any copy begins;
            // the image listener set in onPostExecute stops them.
            processLout.setVisibility(View.VISIBLE);
            Animation animRotateClock = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.rotate_clockwise);
            Animation animRotateAntiClock = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.rotate_anticlockwise);
            bigGear.startAnimation(animRotateClock);
            smallGear.startAnimation(animRotateAntiClock);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each source is copied to StoredPath[i]; for example, a Path of length 3 fills IMG1
            // to IMG3. A failed copy prints its trace and the loop goes on, and that slot then
            // loads whatever its path already holds.
            for (int i = 0; i < Path.length; i++) {
                String SourcePath = Path[i];
                File SourceFile = new File(SourcePath);
                String StoredPathCurrentTurn = StoredPath[i];
                File StoredFile = new File(StoredPathCurrentTurn);
                try {
                    FileUtils.copyFile(SourceFile, StoredFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread after all the copies. For each i below Path.length, the slot
            // shows its copy and its placeholder hides; for example, with 3 paths slots 1 to 3 are
            // filled and slots 4 to 6 are not touched.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {

                    ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);

                  // Only the last filled slot gets this listener. The loading overlay is removed
                  // once that slot's image has loaded or failed, whether or not the earlier slots have
                  // finished. This listener is the only place in the task that hides the overlay.
                  if (i==Path.length - 1)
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

    /**
     * Rotates slot Index by 90 degrees from its current orientation, wrapping at 360, so 0 becomes
     * 90 and 270 becomes 0.
     */
    private void rotatePhoto(int Index) {
        SubsamplingScaleImageView[] ArrayImage = {img_main1, img_main2, img_main3, img_main4, img_main5, img_main6};
        int orientation = ArrayImage[Index].getOrientation();
        ArrayImage[Index].setOrientation((orientation + 90) % 360);
    }

    /**
     * Receives single-photo picks for the six slots. The picked photo is decoded and re-encoded as
     * a quality-100 JPEG into the slot's working copy, and the slot view is recycled and reloaded
     * from that copy. The request code selects the slot; for example, 4000 writes IMG4.jpeg and
     * fills img_main4, and a code outside 1000 to 6000 touches no slot.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // Only the first photo is used, since every picker here is opened in single mode.
            String photoPath = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == RequestCodeForImageOne) {
                if (resultList != null) {

                    //Converting Bitmap to save file.
                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                    // A file that cannot be decoded gives null; the user gets a toast and the slot
                    // keeps its current image.
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This folder name and the file name below rebuild StoredPath[0]. They must
                    // stay in step with that array, or the slot would load a different file from
                    // the one written here.
                    String foldername = ".pipcollagetemp";
                    String foldernameforpath = Environment.getExternalStorageDirectory() + File.separator + foldername;
                    File folder = new File(foldernameforpath);
                    // mkdir creates the hidden folder when it is missing; one level is enough
                    // because its parent is the external storage root.
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    String filename = "IMG1.jpeg";
                    File filepath = new File(foldernameforpath + File.separator + filename);
                    FileOutputStream fout = null;
                    try {
                        fout = new FileOutputStream(filepath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Re-encoding instead of copying stores a JPEG whatever format the picked file
                    // had.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    // recycle releases the previous image and its tiles before the same path is
                    // loaded again with new contents.
                    img_main1.recycle();
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }
            }
            // Slots 2 to 6 repeat the same steps with their own request code, file name and views.
            if (reqeustCode == RequestCodeForImageTwo) {
                if (resultList != null) {

                    //Converting Bitmap to save file.
                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String foldername = ".pipcollagetemp";
                    String foldernameforpath = Environment.getExternalStorageDirectory() + File.separator + foldername;
                    File folder = new File(foldernameforpath);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    String filename = "IMG2.jpeg";
                    File filepath = new File(foldernameforpath + File.separator + filename);
                    FileOutputStream fout = null;
                    try {
                        fout = new FileOutputStream(filepath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    img_select2.setVisibility(View.GONE);
                    img_main2.setVisibility(View.VISIBLE);
                    img_main2.recycle();
                    img_main2.setImage(ImageSource.uri(StoredPath[1]));
                }
            }
            if (reqeustCode == RequestCodeForImageThree) {
                if (resultList != null) {

                    //Converting Bitmap to save file.
                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String foldername = ".pipcollagetemp";
                    String foldernameforpath = Environment.getExternalStorageDirectory() + File.separator + foldername;
                    File folder = new File(foldernameforpath);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    String filename = "IMG3.jpeg";
                    File filepath = new File(foldernameforpath + File.separator + filename);
                    FileOutputStream fout = null;
                    try {
                        fout = new FileOutputStream(filepath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    img_select3.setVisibility(View.GONE);
                    img_main3.setVisibility(View.VISIBLE);
                    img_main3.recycle();
                    img_main3.setImage(ImageSource.uri(StoredPath[2]));
                }
            }
            if (reqeustCode == RequestCodeForImageFour) {
                if (resultList != null) {

                    //Converting Bitmap to save file.
                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String foldername = ".pipcollagetemp";
                    String foldernameforpath = Environment.getExternalStorageDirectory() + File.separator + foldername;
                    File folder = new File(foldernameforpath);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    String filename = "IMG4.jpeg";
                    File filepath = new File(foldernameforpath + File.separator + filename);
                    FileOutputStream fout = null;
                    try {
                        fout = new FileOutputStream(filepath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    img_select4.setVisibility(View.GONE);
                    img_main4.setVisibility(View.VISIBLE);
                    img_main4.recycle();
                    img_main4.setImage(ImageSource.uri(StoredPath[3]));
                }
            }
            if (reqeustCode == RequestCodeForImageFive) {
                if (resultList != null) {

                    //Converting Bitmap to save file.
                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String foldername = ".pipcollagetemp";
                    String foldernameforpath = Environment.getExternalStorageDirectory() + File.separator + foldername;
                    File folder = new File(foldernameforpath);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    String filename = "IMG5.jpeg";
                    File filepath = new File(foldernameforpath + File.separator + filename);
                    FileOutputStream fout = null;
                    try {
                        fout = new FileOutputStream(filepath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    img_select5.setVisibility(View.GONE);
                    img_main5.setVisibility(View.VISIBLE);
                    img_main5.recycle();
                    img_main5.setImage(ImageSource.uri(StoredPath[4]));
                }
            }
            if (reqeustCode == RequestCodeForImageSix) {
                if (resultList != null) {

                    //Converting Bitmap to save file.
                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String foldername = ".pipcollagetemp";
                    String foldernameforpath = Environment.getExternalStorageDirectory() + File.separator + foldername;
                    File folder = new File(foldernameforpath);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    String filename = "IMG6.jpeg";
                    File filepath = new File(foldernameforpath + File.separator + filename);
                    FileOutputStream fout = null;
                    try {
                        fout = new FileOutputStream(filepath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select6.setVisibility(View.GONE);
                    img_main6.setVisibility(View.VISIBLE);
                    img_main6.recycle();
                    img_main6.setImage(ImageSource.uri(StoredPath[5]));
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Picker errors are reported only with a toast; no slot changes.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Receives the background photo pick with code 150. The photo is loaded straight from its
     * picked path into img_blur, and no working copy is written.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String photoPath = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                if (resultList != null) {
                    // Picasso loads in the background without using its memory cache and replaces
                    // the background image when the load is done.
                    Picasso.get().load(new File(photoPath))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(img_blur);
                    // Clearing ColorSelected records that a photo, not a picker colour, is now the
                    // chosen background.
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
