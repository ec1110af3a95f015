/*
 * Runs a one-photo collage screen. The Position extra picks the layout and whether a blurred
 * backdrop is shown. The photo named by the Path extra is copied into one working JPEG, and that
 * file feeds both the zoomable main view and the blurred backdrop. A bottom bar of four cards
 * opens the background, overlay, sticker and text tools: the first three share one category grid
 * and one item grid, whose adapters and click handlers are replaced by whichever
 * LoadCatagoryAndItem method ran last, while the text card starts a text editor whose result
 * becomes a movable text sticker. Long-pressing the photo opens a list of options that edit,
 * replace, blur, remove or rotate it. Saving hides every sticker's handles, draws the frame layout
 * into a bitmap, writes it as a timestamped JPEG, has the media scanner index it and moves to the
 * share screen.
 */
package com.galdatia.photosmalleditor.collage;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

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
 * Implements the colour picker listener so that the picker opened from background category 1
 * reports the chosen colour back through onColorSelected and onDialogDismissed on this activity.
 */
public class OnePhotoCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    CoreConfig coreConfig;
    Cursor cursor;
    ImageLoader imageloader;
    /**
     * Layout resources indexed by the Position extra. onCreate uses the same index into
     * WantBackground, so entry n here goes with entry n there when deciding whether the backdrop
     * tools are shown.
     */
    public Integer[] mLayoutFrame =
            {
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
    };
    ThemeConfig theme;
    Toolbar toolbar;
    FunctionConfig functionConfig;
    LinearLayout layout;

    /**
     * Each tool card has its own Animation instance, all loaded from the same jump resource, so
     * one card's animation can run while another's is set up. onCreate loads only four of them.
     */
    Animation JumpForView, JumpforCatagory, JumpForSticker, JumpForOverlay, JumpForText, JumpForBackground;

    /**
     * Card icons. A tool's WithText icon jumps when its tool opens. Its WithoutText icon jumps
     * when the tool closes, or when another tool opens while it was open.
     */
    ImageView ImageWithoutTextSticker, ImageWithTextSticker, ImageWithoutTextOverlay, ImageWithTextOverlay, ImageWithoutTextBackground, ImageWithTextBackground;
    /**
     * Holds the last colour picked for the backdrop; it is written together with ColorSelected in
     * onColorSelected.
     */
    int color = 0;
    /**
     * Set true when a plain colour becomes the backdrop, and cleared again when a gallery photo
     * replaces it in the background callback.
     */
    Boolean ColorSelected = false;
    private TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;
    /**
     * Passed to the colour picker as its dialog id; the picker hands it back as dialogId in the
     * listener callbacks.
     */
    private static final int DIALOG_ID = 0;
    /**
     * Refilled by both gallery callbacks on each pick; only its first entry is read, because the
     * picker is opened in single mode.
     */
    private List<PhotoInfo> mPhotoList;
    ImageView BackgroundBlurLayer;
    GlidePauseOnScrollListener pauseOnScrollListener;
    /**
     * Request code for a backdrop photo. It keeps background picks apart from main photo picks,
     * which use RequestCodeForImageOne (1000), so each callback acts only on its own code.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Checked by onBackPressed; while it is false, the back key shows the save-or-exit prompt
     * instead of leaving.
     */
    Boolean save = false;
    TextView textViewID;
    /**
     * Text, font and colour returned by the text editor under request code 1. They are copied onto
     * the new text sticker in onActivityResult.
     */
    String TextValue = null, TextFontValue = null;
    int TextColorValue = 0;
    /**
     * Card pairs for the tool bar: 1 is background, 2 overlay, 3 sticker and 4 text. The Select
     * card of a pair shows while its tool is open, and the UnSelect card while it is closed.
     */
    LinearLayout cardViewForSelect1, cardViewForUnSelect1, cardViewForSelect2, cardViewForUnSelect2, cardViewForSelect3, cardViewForUnSelect3, cardViewForSelect4, cardViewForUnSelect4;
    /*
     *   For Background
     */
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    /**
     * Backing list for the item grid while the background tool is active. Item clicks index into
     * it by position, so it must stay the same list that was handed to the current adapter.
     */
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();
    /**
     * Scratch references reused while building the category and item entries in the loops of
     * LoadCatagoryAndItemBackground.
     */
    BostArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    BostArrayListForCheckBOSTItem arrayListForCheckBItems;
    /*
     *   For Overlay
     */
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    /**
     * Item list for the overlay tool. Like the background list, it is indexed by click position in
     * the item grid.
     */
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    BostArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    BostArrayListForCheckBOSTItem arrayListForCheckOItems;
    /*
     *   For Sticker
     */
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    /**
     * Item list for the sticker tool. Each tap on an item in this list creates a new
     * StickerImageView.
     */
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    BostArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    BostArrayListForCheckBOSTItem arrayListForCheckSItems;
    /**
     * back returns from the item grid to the category grid. img_select is the placeholder shown
     * when no photo is displayed. img_blur is the backdrop that receives a blurred photo, a plain
     * photo, a drawable or a colour.
     */
    private static ImageView img_select, back, img_blur;
    /**
     * Image drawn over the photo. The overlay tool sets it, and overlay category 0 resets it to
     * the none drawable.
     */
    private static ImageView Overlay;
    SubsamplingScaleImageView img_main;
    /**
     * The single working file. The first copy, photos picked from the gallery and results from the
     * editor all write to this path, and every display and blur reads from it, so the same file
     * name serves whatever image is current.
     */
    String Path, StoredPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg";
    RelativeLayout rlout_full_img, processLout;
    /**
     * Copied from WantBackground at the Position index. It decides whether the loaded photo is
     * also blurred into the backdrop and which long-press list is shown.
     */
    Boolean BackgroundNeeded;
    RelativeLayout rlout_background;
    /**
     * Set to 1000 in onCreate. mOnHanlderResultCallback only acts on results that carry this code.
     */
    Integer RequestCodeForImageOne;
    ImageView bigGear, smallGear;
    /**
     * Counters that give stickers and text views their ids. Each counter is incremented before its
     * value is used, so the first id is 1. The click handlers use these ids to find the tapped
     * view in its list.
     */
    int StickerCounter = 0, TextCounter = 0;
    /**
     * Every image sticker that has been added. The save paths and the text click handler walk this
     * list to hide the sticker handles.
     */
    private ArrayList<StickerImageView> StickerImageList = new ArrayList<>();
    /**
     * Every text sticker that has been added, in the order they were created.
     */
    private ArrayList<StickerTextView> TextList = new ArrayList<>();
    /**
     * Parent layouts that receive the new image stickers and text stickers.
     */
    FrameLayout StickerLayout, TextLayout;
    /**
     * Example: a Position of 2 reads false here, so the background row is removed and a long press
     * shows the four-option list without the blur choice.
     */
    Boolean[] WantBackground = {true, true, false, false, true, false, false, true};
    private static final int max_num_retry = 3;
    private boolean shouldLoadAd = true;
    private int retryCount = 0;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before super.onCreate and setContentView, or the
        // platform rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A missing Position extra defaults to 0, so the first one-photo layout is used.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);

        BackgroundNeeded = WantBackground[getIntent().getIntExtra("Position", 0)];

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The toolbar becomes the action bar, so the save menu in onCreateOptionsMenu is inflated
        // into it.
        getSupportActionBar().setTitle("Photo Collage");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The navigation arrow calls finish directly, so, unlike the back key, it closes the
        // screen without the save prompt.
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        // The views must be bound before ClickBost attaches listeners to them, and before the code
        // below sets the backdrop or hides rows.
        initilizeVariables();
        ClickBost();
        // Path must be set before the task started below runs, because doInBackground copies from
        // it.
        Path = getIntent().getStringExtra("Path");
        RequestCodeForImageOne = 1000;
        // The default backdrop is shown until the blurred copy of the photo replaces it in
        // onImageLoaded.
        BackgroundBlurLayer.setImageResource(BostAllStaticData.BackgroundImage);

        if (!WantBackground[getIntent().getIntExtra("Position", 0)]) {
            rlout_background.setVisibility(View.GONE);
        }

        // Copies the photo into StoredPath off the main thread and then displays it, with a
        // spinning gear shown meanwhile.
        new setImageOnImageView().execute();

        // All Select cards start hidden, so every tool starts closed. onResume applies the same
        // reset again.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);

        // Starts empty; the gallery callbacks replace its contents on each pick.
        mPhotoList = new ArrayList<PhotoInfo>();
        mPhotoList.clear();

        // Theme used by the gallery picker. It is passed into CoreConfig each time the picker is
        // opened.
        theme = new ThemeConfig.Builder().
                setEditPhotoBgTexture(getApplicationContext().getResources().getDrawable(R.drawable.background_image))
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

        // Picker options: camera, edit, crop, rotate and preview are on. Crop and rotate results
        // do not overwrite the source image, and cropping is not forced.
        functionConfig = new FunctionConfig.Builder().setEnableCamera(true)
                .setEnableEdit(true).setEnableCrop(true)
                .setEnableRotate(true).setEnablePreview(true)
                .setCropReplaceSource(false).setRotateReplaceSource(false)
                .setForceCrop(false).build();


        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);


        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);


        // Tapping the placeholder opens the gallery. GalleryFinal.init runs just before each open,
        // so the picker uses this screen's loader, theme and options.
        img_select.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
            }
        });

        // A long press on the main photo opens the option list. The list that has the blur choice
        // is used only when this frame shows a backdrop.
        final GestureDetector gestureDetector = new GestureDetector(OnePhotoCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(0);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(0);
                }
            }
        });

        // Touches on the main view are fed to the detector so that it can see long presses.
        img_main.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Wires the back button and the eight tool cards. Opening one tool closes the others, and each
     * open loads that tool's categories into the shared grid.
     */
    private void ClickBost() {

        // Returns from the item grid to the category grid of whichever tool's Select card is
        // visible, and reloads that tool's categories, which also resets the item-grid handler.
        // When the text tool is active or no tool is open, the click does nothing.
        back.setOnClickListener(new OnClickListener() {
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

        // Closes the background tool: all UnSelect cards show again, and both grids and the back
        // button are hidden.
        cardViewForSelect1.setOnClickListener(new OnClickListener() {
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

        // Closes the overlay tool the same way the background tool is closed.
        cardViewForSelect2.setOnClickListener(new OnClickListener() {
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

        // Closes the sticker tool the same way the background tool is closed.
        cardViewForSelect3.setOnClickListener(new OnClickListener() {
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

        // Opens the background tool. The icon of any tool it replaces jumps first, then the
        // background categories load and the other Select cards are hidden, so after any of these
        // handlers at most one Select card is visible.
        cardViewForUnSelect1.setOnClickListener(new OnClickListener() {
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
                LoadCatagoryAndItemBackground();
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
            }
        });

        // Opens the overlay tool. The background or sticker icon jumps if that tool was open, the
        // overlay categories load, and the other tools close.
        cardViewForUnSelect2.setOnClickListener(new OnClickListener() {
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

        // Opens the sticker tool. It follows the same order as the other open handlers, with the
        // sticker categories loaded into the shared grid.
        cardViewForUnSelect3.setOnClickListener(new OnClickListener() {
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

        // The text card only animates at first. When the jump ends, the listener closes the other
        // tools and starts the text editor through getsText. The listener replaces any earlier one
        // on the shared JumpForText animation.
        cardViewForUnSelect4.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                cardViewForUnSelect4.startAnimation(JumpForText);
                JumpForText.setAnimationListener(new AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // The item grid is collapsed back to the category grid only when both
                        // grids report as visible.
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
     * Binds every view from the layout chosen in onCreate, so it must run after setContentView.
     * Each layout in mLayoutFrame is expected to contain all of these ids, because later code uses
     * the views without null checks.
     */
    private void initilizeVariables() {
        img_main = (SubsamplingScaleImageView) findViewById(R.id.img_main);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        img_select = (ImageView) findViewById(R.id.img_main_select);
        Overlay = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);
        back = (ImageView) findViewById(R.id.back);
        cardViewForSelect1 = (LinearLayout) findViewById(R.id.card_view_select1);
        cardViewForSelect2 = (LinearLayout) findViewById(R.id.card_view_select2);
        cardViewForSelect3 = (LinearLayout) findViewById(R.id.card_view_select3);
        cardViewForSelect4 = (LinearLayout) findViewById(R.id.card_view_select4);
        cardViewForUnSelect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
        cardViewForUnSelect3 = (LinearLayout) findViewById(R.id.card_view_unselect3);
        cardViewForUnSelect4 = (LinearLayout) findViewById(R.id.card_view_unselect4);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        rlout_background = (RelativeLayout) findViewById(R.id.rlout_background);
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

        // Builds a 50dp-high banner from the ad unit id in the string resources, adds it to the
        // BannerAd container and starts loading it.
        AdView adView = new AdView(this, getString(R.string.ad_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.BannerAd);
        adContainer.addView(adView);
        adView.loadAd();

    }


    /**
     * Called on each save from the menu. It builds a new interstitial, and onAdLoaded shows it as
     * soon as loading finishes, so the ad appears whenever that happens, without a separate show
     * call. A load error is only logged.
     */
    private void setupInterstialAd() {

        mInterstitialAd = new InterstitialAd(this, getString(R.string.ad_interstial));
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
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
                // Show the ad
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
     * Sends each activity result to its request code. Results that are not OK are dropped before
     * the switch, so the inner resultCode checks always pass, and each case ends at the break
     * inside them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Result from the text editor started by getsText with request code 1.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    TextValue = data.getStringExtra("Text");
                    TextColorValue = data.getIntExtra("Color", 0);
                    TextFontValue = data.getStringExtra("Font");
                    // Each new text view gets the next TextCounter id. The click handler matches
                    // on that id to find the tapped view in TextList.
                    final StickerTextView text = new StickerTextView(getApplicationContext());
                    TextCounter++;
                    text.setId(TextCounter);
                    text.setText(TextValue);
                    // A colour of 0, which is also what getIntExtra returns when the Color extra
                    // is absent, leaves the view's own text colour in place.
                    if (TextColorValue != 0) {
                        text.setTextColor(TextColorValue);
                    }

                    // A missing Font extra keeps the view's default font family.
                    if (TextFontValue != null) {
                        text.setTextFamily(TextFontValue);
                    }


                    TextList.add(text);
                    // New text starts with its handles hidden; a tap shows them.
                    text.setControlItemsHidden(true);
                    // Toggles the handles. Example: with texts 1, 2 and 3, tapping text 2 while
                    // its handles are hidden shows them on 2 and brings it to the front, hides
                    // them on 1 and 3, and hides them on every image sticker. A second tap on 2
                    // only hides its own handles.
                    text.setOnStickerClickListener(new OnClickListener() {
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
                                    final StickerImageView sticker = StickerImageList.get(i);
                                    if (sticker != null) {
                                        sticker.setControlItemsHidden(true);
                                    }
                                }
                            }
                        }
                    });
                    TextLayout.addView(text);
                    // After the text is added, the tool bar is reset to all closed: the card lists
                    // are cleared and both grids are hidden.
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
                    break;
                }
            // Request code 10 carries an image URI string that replaces the backdrop. Clearing the
            // drawable first drops the previous image before the new URI is set.
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    Uri imageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    img_blur.setImageDrawable(null);
                    img_blur.setImageURI(imageUri);
                    break;
                }
            // Result from the photo editor, started with code 11 by the long-press list. The
            // edited file is copied over StoredPath and shown again. If the copy fails, the error
            // is only printed and the view reloads the old file.
            case 11:
                if (resultCode == Activity.RESULT_OK) {

                    Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
                    String imagepath = uri.getPath();
                    File in = new File(imagepath);
                    File out = new File(StoredPath);

                    try {
                        FileUtils.copyFile(in, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    img_main.setImage(ImageSource.uri(StoredPath));
                    break;
                }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the save menu. Its save item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The save item runs saveimage and returns false. All other items, including home, go to
        // the default handling.
        if (id == R.id.save) {
            saveimage();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveimage() {
        // The interstitial starts loading first; it shows itself whenever it is ready, even after
        // the share screen has opened.
        setupInterstialAd();
        // All sticker and text handles are hidden before the capture, so the handles do not appear
        // in the saved image.
        for (int i = 0; i < StickerImageList.size(); i++) {
            final StickerImageView sticker = StickerImageList.get(i);
            if (sticker != null) {
                sticker.setControlItemsHidden(true);
            }
        }
        for (int i = 0; i < TextList.size(); i++) {
            final StickerTextView textSticker = TextList.get(i);
            if (textSticker != null) {
                textSticker.setControlItemsHidden(true);
            }
        }
        try {
            // Draws the whole frame layout, including its child views, into a bitmap the size of
            // the layout.
            Bitmap bitmap = viewToBitmap(rlout_full_img);
            Date date = new Date();
            // The pattern builds the file name from year, month, day, hour, minute and second, so
            // two saves within the same second share a name, and the later one overwrites the
            // earlier.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            final String file_path = Environment.getExternalStorageDirectory() + "/PIPCollage/" +
                    dateFormat.format(date) + ".jpeg";

            // The PIPCollage folder is made here if missing. If the stream still cannot be opened,
            // the exception is caught below, and the share screen is not started.
            new File(file_path).getParentFile().mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(file_path);
            // Written as JPEG at quality 100, the highest compression setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();

            final File file_image = new File(file_path);
            // The scanner broadcast lets gallery apps find the new file without a rescan of the
            // storage.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file_image);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + file_image.getAbsolutePath(),
                    Toast.LENGTH_LONG).show();

            // Moves to the share screen with the saved path and finishes this activity, so going
            // back from the share screen does not return here.
            Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
            i.putExtra("ImagePath", file_path);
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
        // super.onBackPressed is never called, so the back key alone does not close the screen.
        // Only the dialog buttons Save then Share, Not now, and Exit call finish.
        if (!save) {
            new SweetAlertDialog(OnePhotoCollageFrame.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Follows the same capture steps as saveimage, but loads no ad, and a
                            // stream that cannot be opened shows a toast and leaves the dialog up.
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                final StickerImageView sticker = StickerImageList.get(i);
                                if (sticker != null) {
                                    sticker.setControlItemsHidden(true);
                                }
                            }
                            for (int i = 0; i < TextList.size(); i++) {
                                final StickerTextView textSticker = TextList.get(i);
                                if (textSticker != null) {
                                    textSticker.setControlItemsHidden(true);
                                }
                            }
                            Bitmap bitmap = viewToBitmap(rlout_full_img);
                            Date date = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            final String file_path = Environment.getExternalStorageDirectory() + "/PIPCollage/" +
                                    dateFormat.format(date) + ".jpeg";
                            FileOutputStream fileOutputStream = null;
                            new File(file_path).getParentFile().mkdirs();
                            try {
                                fileOutputStream = new FileOutputStream(file_path);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The bitmap is written only after the stream has opened. A failure on
                            // close is printed, and the success steps continue.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            final File file_image = new File(file_path);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(file_image);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + file_image.getAbsolutePath(),
                                    Toast.LENGTH_LONG).show();
                            // The same dialog becomes a success dialog that offers sharing. Share
                            // cancels it, opens the share screen with the path and finishes; Not
                            // now only finishes.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sDialog.cancel();
                                            Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            i.putExtra("ImagePath", file_path);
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
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    /*
     *   Convert View to Bitmap
     * */
    public Bitmap viewToBitmap(View view) {
        // The bitmap takes the view's current width and height, so the view must already be laid
        // out; a width or height of 0 makes createBitmap throw. The canvas then receives the
        // view's own drawing in ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap).getBitmap();
    }


    /**
     * Builds the five-option list for frames that have a backdrop. The order of the entries must
     * match the switch cases below, which go by list position.
     */
    public void ShowAlertDialogWithListviewWithBackground(int which) {
        final List<String> ListElements = new ArrayList<>();
        ListElements.add("Edit");
        ListElements.add("Change");
        ListElements.add("Set as blur background");
        ListElements.add("Delete");
        ListElements.add("Rotate");

        final String[] ListItems = ListElements.toArray(new String[ListElements.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(OnePhotoCollageFrame.this);
        builder.setTitle("Choose Option");
        builder.setItems(ListItems, new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    // Passes the working file to the editor under the image extra. The edited
                    // result comes back under request code 11.
                    case 0://Edit Image
                        Intent i = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                        i.putExtra("image", StoredPath);
                        Log.e("Path ONE", "" + StoredPath);
                        startActivityForResult(i, 11);
                        break;
                    // Opens the gallery again. The callback then overwrites StoredPath and
                    // redisplays the photo.
                    case 1://Change Image
                        coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                .build();
                        GalleryFinal.init(coreConfig);
                        GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        break;
                    // Blurs the working file into the backdrop. NO_CACHE makes Picasso read the
                    // file again, since StoredPath keeps the same path while its contents change,
                    // and a cached copy could show an older image.
                    case 2://Set Image as Background
                        img_blur.setImageDrawable(null);
                        Picasso.get().load(new File(StoredPath)).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        break;
                    // Only hides the main view and shows the placeholder. The working file stays,
                    // so Edit and blur still use the last image.
                    case 3://Remove Image
                        img_main.setVisibility(View.GONE);
                        img_select.setVisibility(View.VISIBLE);
                        break;
                    // Turns a quarter turn clockwise and wraps around at 360. Example: an
                    // orientation of 270 becomes (270 + 90) % 360 = 0.
                    case 4://Rotate Image
                        img_main.setOrientation((img_main.getOrientation() + 90) % 360);
                        break;
                }
            }
        });

        builder.create().show();
    }

    /**
     * The same list without the blur entry, so the indices shift: Delete is item 2 and Rotate is
     * item 3 here.
     */
    public void ShowAlertDialogWithListviewWithoutBackground(int which) {
        final List<String> ListElements = new ArrayList<>();
        ListElements.add("Edit");
        ListElements.add("Change");
        ListElements.add("Delete");
        ListElements.add("Rotate");

        final String[] ListItems = ListElements.toArray(new String[ListElements.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(OnePhotoCollageFrame.this);
        builder.setTitle("Choose Option");
        builder.setItems(ListItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0://Edit Image
                        Intent i = new Intent(getApplicationContext(), EditPhotoFilterActivity.class);
                        i.putExtra("image", StoredPath);
                        Log.e("Path ONE", "" + StoredPath);
                        startActivityForResult(i, 11);
                        break;
                    case 1://Change Image
                        coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                .build();
                        GalleryFinal.init(coreConfig);
                        GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        break;
                    case 2://Remove Image
                        img_main.setVisibility(View.GONE);
                        img_select.setVisibility(View.VISIBLE);
                        break;
                    case 3://Rotate Image
                        img_main.setOrientation((img_main.getOrientation() + 90) % 360);
                        break;
                }
            }
        });

        builder.create().show();
    }

    /**
     * Handles main photo picks. The photo is decoded and written again as JPEG at StoredPath, so
     * any image format the decoder can read ends up in the same working file.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback =
            new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    mPhotoList.clear();
                    mPhotoList.addAll(resultList);
                    // The picker runs in single mode, so only the first result is read.
                    String picPath = mPhotoList.get(0).getPhotoPath();
                    if (reqeustCode == RequestCodeForImageOne) {
                        if (resultList != null) {
                            Bitmap bm = BitmapFactory.decodeFile(picPath);
                            // A file the decoder cannot read leaves the current photo as it is and
                            // shows a toast.
                            if (bm == null) {
                                Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String tempDirPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                            File dir = new File(tempDirPath);

                            // mkdir creates only the last folder, which lies directly under the
                            // external storage root.
                            if (!dir.exists()) {
                                dir.mkdir();
                            }

                            // Builds the same path as StoredPath, so the view loaded below reads
                            // the file just written.
                            final File file = new File(tempDirPath + File.separator + "IMG1.jpeg");
                            FileOutputStream fOut = null;
                            try {
                                fOut = new FileOutputStream(file);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                return;
                            }
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            try {
                                fOut.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            img_select.setVisibility(View.GONE);
                            img_main.setVisibility(View.VISIBLE);
                            // recycle releases the previous image before the new one is set on the
                            // same view.
                            img_main.recycle();
                            img_main.setImage(ImageSource.uri(StoredPath));

                        }
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            };

    /**
     * Handles backdrop photo picks. The picked file goes into the backdrop unblurred, and NO_CACHE
     * makes Picasso read it fresh each time.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG =
            new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    mPhotoList.clear();
                    mPhotoList.addAll(resultList);
                    String picPath = mPhotoList.get(0).getPhotoPath();
                    if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                        if (resultList != null) {
                            Picasso.get().load(new File(picPath)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                            // A photo now covers the backdrop, so the colour flag is cleared. The
                            // colour set earlier still sits behind the image as the view's
                            // background.
                            ColorSelected = false;
                        }
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            };

    public void getsText() {
        // Request code 1 matches the text case in onActivityResult.
        startActivityForResult(new Intent(getApplicationContext(), TextFormatActivity.class), 1);
    }

    /**
     * Loads the background categories and sets the handlers of both shared grids. Calling it
     * replaces the handlers that the overlay or sticker tool installed.
     */
    private void LoadCatagoryAndItemBackground() {
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        // One entry for each category thumbnail, with its index as a string ID.
        for (int a = 0; a < BostAllStaticData.RBackgtoundCatagoryThumb.length; a++) {
            arrayListForCheckBCatagory = new BostArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(BostAllStaticData.RBackgtoundCatagoryThumb[a]);
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID("" + a);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new BostImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();
                // Category positions: 0 opens the gallery for a backdrop photo, 1 opens the colour
                // picker, and 2 and 3 open the two drawable sets. Any other position does nothing.
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                } else if (position == 1) {
                    // The picker starts at black with DIALOG_ID, and the chosen colour arrives
                    // in onColorSelected.
                    ColorPickerDialogFragment colorPickerDialogFragment = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, Color.BLACK, true);
                    colorPickerDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    colorPickerDialogFragment.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    // The Thumb and Orignal arrays are paired by index, so the Orignal array must
                    // be at least as long as the Thumb array.
                    for (int i = 0; i < BostAllStaticData.RBackgtoundOneThumb.length; i++) {
                        arrayListForCheckBItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(BostAllStaticData.RBackgtoundOneThumb[i]);
                        arrayListForCheckBItems.setDrawableOrignal(BostAllStaticData.RBackgtoundOneOrignal[i]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    // The category grid is swapped for the item grid, and back is shown to return.
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new BostImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {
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
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // setType(true) is set on every entry built here, so every tap applies the
                // full-size drawable to the backdrop.
                if (ArrayListForCheckBItems.get(position).getType()) {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }
            }
        });
    }


    /**
     * Loads the overlay categories into the shared grid. Category 0 clears the overlay directly
     * and does not open the item grid.
     */
    private void LoadCatagoryAndItemOverlay() {
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();
        // One entry for each overlay category thumbnail, with its index as a string ID.
        for (int i = 0; i < BostAllStaticData.ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new BostArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(BostAllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID("" + i);
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new BostImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
                    // Category 1 uses the first overlay set. Its thumbnails and originals are
                    // paired by index.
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
                    // Category 2 uses the second overlay set, built the same way as the first.
                    for (int i = 0; i < BostAllStaticData.ROverlayTwoThumb.length; i++) {
                        arrayListForCheckOItems = new BostArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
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
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // The tapped item's full-size drawable replaces the overlay image. Only one
                // overlay is shown at a time.
                if (ArrayListForCheckOItems.get(position).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Loads the sticker categories. Positions 0 and 1 fill the item list. Any other position
     * leaves the list empty but still switches to the item grid.
     */
    private void LoadCatagoryAndItemSticker() {
        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();
        // One entry for each sticker category thumbnail, with its index as a string ID.
        for (int i = 0; i < BostAllStaticData.RStickerCatagoryThumb.length; i++) {
            arrayListForCheckSCatagory = new BostArrayListForCheckBOSTCatagory();
            arrayListForCheckSCatagory.setDrawableThumb(BostAllStaticData.RStickerCatagoryThumb[i]);
            arrayListForCheckSCatagory.setType(true);
            arrayListForCheckSCatagory.setID("" + i);
            ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new BostImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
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
                gridviewForBOSTCatagory.setVisibility(View.GONE);
                gridviewForBOSTItem.setAdapter(new BostImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                gridviewForBOSTItem.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
            }
        });
        // Each tap adds a new sticker, so tapping the same item twice gives two independent
        // stickers. The counter advances before the type check, so every tap uses up an id.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                StickerCounter++;
                if (ArrayListForCheckSItems.get(position).getType()) {
                    final StickerImageView img = new StickerImageView(getApplicationContext());
                    img.setId(StickerCounter);
                    img.setControlItemsHidden(true);
                    img.setImageResource(ArrayListForCheckSItems.get(position).getDrawableOrignal());
                    // Uses the same toggle as text stickers: show handles on the tapped sticker
                    // and bring it to front, hide them on every other sticker and every text.
                    img.setOnStickerClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            if (img.isVisble()) {
                                img.setControlItemsHidden(true);
                            } else {
                                for (int i = 0; i < StickerImageList.size(); i++) {
                                    final StickerImageView sticker = StickerImageList.get(i);
                                    if (sticker.getId() == v.getId()) {
                                        sticker.setControlItemsHidden(false);
                                        sticker.bringToFront();
                                    } else {
                                        sticker.setControlItemsHidden(true);
                                    }
                                }
                                for (int i = 0; i < TextList.size(); i++) {
                                    final StickerTextView textSticker = TextList.get(i);
                                    if (textSticker != null) {
                                        textSticker.setControlItemsHidden(true);
                                    }
                                }
                            }
                        }
                    });
                    // Added to the list before the layout, so the save paths and the text handler
                    // can reach the sticker.
                    StickerImageList.add(img);
                    StickerLayout.addView(img);
                }
            }
        });
    }

    /**
     * Resets the bar to all closed and hides both grids. onActivityResult runs before onResume, so
     * coming back from the editor, the picker or the text screen always lands with no tool open.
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
     * The same reset as onResume, done before super.onPause, so the bar is closed while the screen
     * is in the background.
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
     * The drawable is cleared so the new background colour is visible. The colour and the flag are
     * kept for later checks.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        this.img_blur.setImageDrawable(null);
        this.img_blur.setBackgroundColor(color);
        this.color = color;
        this.ColorSelected = true;
    }

    /**
     * Nothing is needed when the picker closes without a choice; the backdrop stays as it was.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }

    /**
     * Shows the gear loader, copies the photo into the working file in the background, and
     * displays it. The loader is hidden in onImageLoaded, or in onImageLoadError if it fails.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the main thread before the copy. It shows the loader and turns the two gears in
         * opposite directions.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation rotateClockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation rotateAnticlockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(rotateClockwise);
            smallGear.startAnimation(rotateAnticlockwise);
        }

        /**
         * Runs on a worker thread. Path must name a readable file. A failed copy is only printed,
         * and the view then loads whatever StoredPath already holds.
         */
        @Override
        protected Void doInBackground(Void... params) {

            File in = new File(Path);
            File out = new File(StoredPath);

            try {
                FileUtils.copyFile(in, out);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Back on the main thread. The copied file is shown, and the placeholder is hidden.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            img_main.setImage(ImageSource.uri(StoredPath));
            img_main.setVisibility(View.VISIBLE);
            img_select.setVisibility(View.GONE);
            img_main.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onImageLoaded() {
                    // Only frames that show a backdrop get the blurred copy. It is read from the
                    // same working file, with no cache, as in the long-press blur option.
                    if (BackgroundNeeded) {
                        Picasso.get().load(new File(StoredPath)).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                    }
                    bigGear.clearAnimation();
                    smallGear.clearAnimation();
                    processLout.setVisibility(View.GONE);
                }

                // Errors on the preview image are ignored. The loader is hidden only in
                // onImageLoadError.
                @Override
                public void onPreviewLoadError(Exception e) {

                }

                @Override
                public void onImageLoadError(Exception e) {
                    bigGear.clearAnimation();
                    smallGear.clearAnimation();
                    processLout.setVisibility(View.GONE);
                }

                // Errors on single tiles are ignored, and the parts of the image that did load
                // stay on screen.
                @Override
                public void onTileLoadError(Exception e) {

                }
            });

        }
    }
}
