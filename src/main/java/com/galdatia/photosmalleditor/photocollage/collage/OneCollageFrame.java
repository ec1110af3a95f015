/*
 * Composes one photo inside one of eight frame layouts, lets the user add a background, an
 * overlay, image stickers and text on top, and saves the framed view as a JPEG. On creation the
 * "Position" extra picks the layout and, by the same index, whether a background layer is wanted.
 * An AsyncTask then copies the incoming photo from the "Path" extra to a fixed temp file that the
 * zoomable main view displays. Four toolbar cards switch a shared area between a category grid and
 * an item grid for background, overlay and stickers; the fourth card opens a text editor whose
 * result returns through onActivityResult. The temp file at StoredPath is shared state: the copy
 * task, the gallery callback and the filter result overwrite it, while the blur and edit options
 * read it. Saving hides every sticker's controls, draws the frame view to a bitmap, writes it and
 * opens the share screen.
 */
package com.galdatia.photosmalleditor.photocollage.collage;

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
import android.view.MenuInflater;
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

public class OneCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    /**
     * Layouts indexed by the "Position" extra. WantBackground below is read with the same index,
     * so both arrays must keep the same length and order; a Position outside 0..7 makes onCreate
     * throw ArrayIndexOutOfBoundsException.
     */
    public Integer[] mLayoutFrame = new Integer[]{
            R.layout.one_collage_frame1,
            R.layout.one_collage_frame2,
            R.layout.one_collage_frame3,
            R.layout.one_collage_frame4,
            R.layout.one_collage_frame5,
            R.layout.one_collage_frame6,
            R.layout.one_collage_frame7,
            R.layout.one_collage_frame8,
    };
    /**
     * Last colour chosen in the colour picker, written by onColorSelected together with
     * ColorSelected.
     */
    int color = 0;
    /**
     * Set true when a picker colour becomes the background, and set false again when a gallery
     * photo replaces it in mOnHanlderResultCallbackForBG.
     */
    Boolean ColorSelected = false;
    /**
     * onBackPressed shows its save-or-exit dialog only while this is false; when it is true, a
     * back press does nothing, because super.onBackPressed is never called.
     */
    Boolean save = false;
    /**
     * Text, font and colour returned by the text editor under request code 1; a colour of 0 is
     * treated as "none", so the new text sticker keeps its default colour.
     */
    String TextValue = null;
    String TextFontValue = null;
    int TextColorValue = 0;
    /**
     * The four animations used here are loaded in onCreate as separate instances of the same jump
     * resource, so each card image plays its own copy; JumpForText also gets a fresh listener on
     * every text-card click.
     */
    Animation JumpForText, JumpForView, JumpforCatagory, JumpForSticker, JumpForBackground, JumpForOverlay;
    /**
     * Zoomable view that always shows the file at StoredPath; a long press on it opens the option
     * dialog chosen by BackgroundNeeded.
     */
    SubsamplingScaleImageView img_main;
    /**
     * Icons inside the toolbar cards, animated with the jump effect when a tool is switched on or
     * off.
     */
    ImageView ImageWithoutTextBackground, ImageWithoutTextOverlay,
            ImageWithTextOverlay, ImageWithoutTextSticker, ImageWithTextSticker, ImageWithTextBackground, BackgroundBlurLayer;
    /**
     * Each of the four tools has an UnSelect card, shown while the tool is inactive, and a Select
     * card, shown while it is active. Opening tools 1 to 3 hides the other Select cards, so the
     * back button can tell which tool is active by checking which Select card is visible.
     */
    LinearLayout cardViewForUnSelect1, cardViewForSelect1, cardViewForUnSelect2, cardViewForSelect2, cardViewForUnSelect3,
            cardViewForSelect3, cardViewForUnSelect4, cardViewForSelect4, layout;
    /**
     * Category grid and item grid share one area; the flows below show one or the other, with the
     * back button visible alongside the item grid. Their adapters and click listeners are replaced
     * every time a tool is opened, so the last tool opened owns both grids.
     */
    private TwoWayGridView gridviewForBOSTCatagory;
    private TwoWayGridView gridviewForBOSTItem;
    /**
     * Holds the IDText view of the last category cell clicked, in any of the three tools.
     */
    TextView textViewID;
    /**
     * Backing lists for the grids, in pairs: the first pair is filled by
     * LoadCatagoryAndItemBackground, the second by LoadCatagoryAndItemOverlay and the third by
     * LoadCatagoryAndItemSticker. onResume, onPause and the text result clear all six.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<ArrayListForCheckBOSTItem>();
    /**
     * Scratch holders: each loop assigns a new object to one of these before adding it to the
     * matching list, so the lists never share an entry.
     */
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;
    FrameLayout TextLayout, StickerLayout;
    Cursor cursor;
    Toolbar toolbar;
    /**
     * Being static, these views are shared by every instance of the activity, and each call to
     * initilizeVariables overwrites them with the views of that instance's layout.
     */
    private static ImageView back, img_select, Overlay, img_blur;
    /**
     * Refilled by both gallery callbacks; only its first entry is read.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Request code passed to the gallery when a background photo is picked;
     * mOnHanlderResultCallbackForBG acts only when the returned code matches it.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Set to 1000 in onCreate and used for every main-photo gallery request;
     * mOnHanlderResultCallback compares the returned code against it.
     */
    Integer RequestCodeForImageOne;
    CoreConfig coreConfig;
    ThemeConfig theme;
    ImageLoader imageloader;
    FunctionConfig functionConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;
    /**
     * Path is the source photo from the intent. StoredPath is one fixed JPEG in a hidden folder at
     * the root of external storage, and every replacement of the main photo overwrites that same
     * file.
     */
    String Path, StoredPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg";
    /**
     * rlout_full_img is the view drawn into the saved image, rlout_background is hidden for
     * layouts without a background, and processLout is the loading overlay with the two gears.
     */
    RelativeLayout rlout_background, rlout_full_img, processLout;
    ImageView bigGear, smallGear;
    /**
     * Used as view ids for new text and image stickers. Each counter is incremented before use, so
     * the first sticker of each kind gets id 1. The two counters are separate, so a text and an
     * image sticker can share an id; each click handler compares ids only within its own list, so
     * that overlap does no harm.
     */
    int StickerCounter = 0, TextCounter = 0;
    /**
     * Every sticker and text added so far; used to show controls on one of them and to hide all
     * controls before saving.
     */
    private ArrayList<StickerImageView> StickerImageList = new ArrayList<>();
    private ArrayList<StickerTextView> TextList = new ArrayList<>();
    /**
     * Copy of WantBackground for the current layout, read by the long-press handler and after the
     * main image loads.
     */
    Boolean BackgroundNeeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so the full-screen setup
        // comes ahead of setContentView and even ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // A missing "Position" extra defaults to 0, the first frame layout.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);
        // WantBackground is declared further down, but field initialisers run when the instance is
        // constructed, so it is already filled here.
        BackgroundNeeded = WantBackground[getIntent().getIntExtra("Position", 0)];
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage");
        // Fills every view field from the chosen layout. It has to run before ClickBost and every
        // line below that touches a view.
        initilizeVariables();
        ClickBost();
        // The copy task started below reads Path on its background thread, so Path must be
        // assigned before execute is called.
        Path = getIntent().getStringExtra("Path");
        RequestCodeForImageOne = 1000;
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        // For layouts without a background, the whole background container is removed from the
        // layout.
        if (!WantBackground[getIntent().getIntExtra("Position", 0)]) {
            rlout_background.setVisibility(View.GONE);
        }
        // Copies Path to StoredPath off the main thread; the main view is filled in onPostExecute.
        new setImageOnImageView().execute();
        // All Select cards start hidden so every tool begins inactive; onResume repeats this
        // reset.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();
        // The theme, image loader and function config are built once here and reused every time
        // the gallery is opened below.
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

        // Camera, edit, crop, rotate and preview are enabled in the gallery. Crop and rotate are
        // set not to replace the source photo, and cropping is optional.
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
        // The jump animations are loaded after ClickBost wires its listeners, but those listeners
        // only run on later clicks, so the animations exist by then.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        // Shown while there is no main photo. Each click rebuilds the core config and initialises
        // GalleryFinal before opening it; the picked photo comes back to mOnHanlderResultCallback
        // with code 1000.
        img_select.setOnClickListener(new View.OnClickListener() {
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
        // A long press on the main photo opens the five-option dialog when the layout has a
        // background, and the four-option dialog otherwise.
        final GestureDetector gestureDetector =
                new GestureDetector(OneCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
                    public void onLongPress(MotionEvent e) {
                        if (BackgroundNeeded) {
                            ShowAlertDialogWithListviewWithBackground(0);
                        } else {
                            ShowAlertDialogWithListviewWithoutBackground(0);
                        }
                    }
                });

        // Every touch on the main view is passed to the gesture detector, which is what detects
        // the long press.
        img_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Per-layout flag. Example: Position 2 selects one_collage_frame3 and reads false here, so the
     * background container is hidden and a long press shows the dialog without "Set as blur
     * background".
     */
    Boolean[] WantBackground = new Boolean[]{true, true, false, false, true, false, false, true};


    /**
     * Wires the back button and the eight toolbar cards. Select cards switch a tool off; UnSelect
     * cards switch it on and fill the category grid for that tool.
     */
    private void ClickBost() {
        // Returns from the item grid to the category grid. The visible Select card tells which
        // tool is active, and that tool's loader runs again, rebuilding the category list and
        // re-registering both grid listeners. If no Select card is visible, nothing happens.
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
        // Tapping the active background card switches the tool off: all UnSelect cards are shown
        // and both grids and the back button are hidden.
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
        // Switches the overlay tool off in the same way as the background card above.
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
        // Switches the sticker tool off in the same way as the background card above.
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
        // Opens the background tool. When another tool is still active, its icon plays the jump
        // animation as it is switched off. Then the background category grid is loaded and every
        // other tool is returned to its UnSelect card.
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
                LoadCatagoryAndItemBackground();
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
            }
        });
        // Opens the overlay tool and closes any other active tool, in the same order as the
        // background card.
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
        // Opens the sticker tool and closes any other active tool, in the same order as the
        // background card.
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
        // The text card does not stay selected: it jumps, and when the animation ends the other
        // tools are reset and the text editor opens.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardViewForUnSelect4.startAnimation(JumpForText);
                // setAnimationListener keeps one listener per animation, so the listener set on
                // each click replaces the previous one. It is attached right after startAnimation,
                // before the animation ends, so onAnimationEnd still reaches it.
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The item grid is switched back to the category grid only when both grids
                        // are visible at once.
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
                        // The text editor is opened only after the animation ends, so the jump is
                        // seen before the screen changes.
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
     * Looks up views in the layout picked by setContentView, so each of the eight frame layouts
     * must define every id used here. findViewById returns null for a missing id, and the first
     * later call on that view throws NullPointerException.
     */
    private void initilizeVariables() {
        img_main = findViewById(R.id.img_main);
        img_blur = findViewById(R.id.img_blur);
        img_select = findViewById(R.id.img_main_select);
        Overlay = findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = findViewById(R.id.gridviewForBOSTItem);
        rlout_full_img = findViewById(R.id.rlout_full_img);
        back = findViewById(R.id.back);
        cardViewForSelect1 = findViewById(R.id.card_view_select1);
        cardViewForSelect2 = findViewById(R.id.card_view_select2);
        cardViewForSelect3 = findViewById(R.id.card_view_select3);
        cardViewForSelect4 = findViewById(R.id.card_view_select4);
        cardViewForUnSelect1 = findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = findViewById(R.id.card_view_unselect2);
        cardViewForUnSelect3 = findViewById(R.id.card_view_unselect3);
        cardViewForUnSelect4 = findViewById(R.id.card_view_unselect4);
        BackgroundBlurLayer = findViewById(R.id.BackgroundBlurLayer);
        rlout_background = findViewById(R.id.rlout_background);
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

    }

    /**
     * Any result other than RESULT_OK is dropped before the switch. Code 1 is the text editor, 10
     * loads a returned image into the background view, and 11 is the filter editor started from
     * the Edit option.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    TextValue = data.getStringExtra("Text");
                    TextColorValue = data.getIntExtra("Color", 0);
                    TextFontValue = data.getStringExtra("Font");
                    // Each text becomes a new StickerTextView whose id is the incremented
                    // TextCounter. Example: after two texts, the third gets id 3.
                    final StickerTextView text = new StickerTextView(getApplicationContext());
                    TextCounter = TextCounter + 1;
                    text.setId(TextCounter);
                    text.setText(TextValue);
                    // A colour of 0 or a null font leaves that attribute at the sticker's default.
                    if (TextColorValue != 0) {
                        text.setTextColor(TextColorValue);
                    }
                    if (TextFontValue != null) {
                        text.setTextFamily(TextFontValue);
                    }
                    TextList.add(text);
                    // New texts start with their handles hidden; the handles are shown only by
                    // tapping the text.
                    text.setControlItemsHidden(true);
                    // Tapping a text whose controls are showing hides them. Otherwise the list is
                    // scanned by id: the tapped text gets its controls and is brought to the
                    // front, every other text loses its controls, and so does every image sticker,
                    // so at most one sticker shows handles.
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
                                    StickerImageView imgView = StickerImageList.get(i);
                                    if (imgView != null) {
                                        imgView.setControlItemsHidden(true);
                                    }
                                }
                            }
                        }
                    });
                    // After the text is added, the toolbar is reset: all UnSelect cards are shown,
                    // the six grid lists are emptied, and both grids and the back button are
                    // hidden.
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
                break;
            case 10:
                if (resultCode == RESULT_OK) {
                    // Replaces the background view's drawable with the returned image URI;
                    // clearing it first makes the view drop the previous image.
                    String uri = data.getStringExtra("ImageUri");
                    Uri imageUri = Uri.parse(uri);
                    img_blur.setImageDrawable(null);
                    img_blur.setImageURI(imageUri);

                }
                break;
            // The filter editor returns a URI whose file path is copied over StoredPath, so later
            // edits, blur, rotation and saving all work on the edited image. A failed copy is only
            // logged, and the view then reloads whatever StoredPath still holds.
            case 11:
                if (resultCode == RESULT_OK) {
                    String uri = data.getStringExtra("ImageUri");
                    Uri imageUri = Uri.parse(uri);
                    String editedPath = imageUri.getPath();
                    File sourceFile = new File(editedPath);
                    File destFile= new File(StoredPath);
                    try {
                        FileUtils.copyFile(sourceFile, destFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_main.setImage(ImageSource.uri(StoredPath));

                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the save action from the save menu resource to the toolbar.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.save, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item is handled here and returns false; every other item goes to the default
        // handling.
        switch (item.getItemId()) {
            case R.id.save:
                saveimage();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the framed view and then leaves for the share screen. Controls are hidden on all
     * stickers and texts first, so their handles do not appear in the saved picture.
     */
    private void saveimage() {
        for (int i = 0; i < StickerImageList.size(); i++) {
            StickerImageView imgView = StickerImageList.get(i);
            if (imgView != null) {
                imgView.setControlItemsHidden(true);
            }
        }
        for (int i = 0; i < TextList.size(); i++) {
            StickerTextView imgText = TextList.get(i);
            if (imgText != null) {
                imgText.setControlItemsHidden(true);
            }
        }
        try {

            // Only rlout_full_img and its children are drawn, so the toolbar and grids are left
            // out of the saved image.
            Bitmap bm = viewToBitmap(rlout_full_img);
            FileOutputStream fos = null;
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

            // The file name has one-second resolution, so two saves within the same second write
            // to the same file. The PIPCollage directory is made here if missing. If the file still
            // cannot be opened, FileOutputStream throws FileNotFoundException, which is only
            // logged, and nothing is saved.
            String path = Environment.getExternalStorageDirectory() + "/PIPCollage/" + sdf.format(date) + ".jpeg";

            // mkdirs creates any missing folders in the path before the stream is opened.
            new File(path).getParentFile().mkdirs();
            fos = new FileOutputStream(path);
            // JPEG quality 100 keeps the least compression loss.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // The constructor above either returns a stream or throws, so fos is non-null whenever
            // this line runs.
            if (fos != null) {
                fos.close();

                File file = new File(path);
                // The media scan broadcast lets gallery apps find the new file. The share screen
                // then gets the file path under "ImagePath", and this activity finishes.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
                Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
                i.putExtra("ImagePath", path);
                startActivity(i);
                finish();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the main-photo pick. The first chosen photo is decoded to prove it can be read,
     * re-encoded as JPEG at quality 100 into StoredPath, and then shown in the main view.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String uri = mPhotoList.get(0).getPhotoPath();
            if (requestCode == RequestCodeForImageOne && resultList != null) {

                // A photo that BitmapFactory cannot decode returns null, so the user gets a toast
                // and StoredPath is left unchanged.
                Bitmap bitmap = BitmapFactory.decodeFile(uri);
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                String ExtStr = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                File dir = new File(ExtStr);
                // mkdir creates only the last folder level, which is enough because its parent is
                // the external storage root.
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File file = new File(ExtStr + File.separator + "IMG1.jpeg");
                FileOutputStream fos = null;
                try {
                    // If the temp file cannot be opened, the pick is abandoned after logging, and
                    // the main view keeps its old image.
                    fos = new FileOutputStream(file);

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
                // The placeholder is hidden and the main view is recycled before the new source is
                // set, so the previous image's tiles are released before the same path is loaded
                // again.
                img_select.setVisibility(View.GONE);
                img_main.setVisibility(View.VISIBLE);
                img_main.recycle();
                img_main.setImage(ImageSource.uri(StoredPath));

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Gallery errors are shown to the user as a short toast with the library's message.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Renders a view into a new bitmap of its current size. At ARGB_8888 each pixel takes 4 bytes,
     * so a 1080×1350 view needs 1080 × 1350 × 4 = 5,832,000 bytes. A view not yet laid out has a
     * zero width or height, and createBitmap then throws IllegalArgumentException.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        // BitmapDrawable.getBitmap returns the bitmap it was built from, so the caller receives
        // the same bitmap that was drawn into.
        return new BitmapDrawable(getResources(), bitmap).getBitmap();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back leaves the screen only through a finish in
        // this dialog. Save writes the image and offers sharing, while Exit finishes without
        // saving.
        if (!save) {
            new SweetAlertDialog(OneCollageFrame.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Same steps as saveimage, but the activity stays open and the dialog
                            // turns into a success dialog instead of leaving at once.
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                StickerImageView imgView = StickerImageList.get(i);
                                if (imgView != null) {
                                    imgView.setControlItemsHidden(true);
                                }
                            }
                            for (int i = 0; i < TextList.size(); i++) {
                                StickerTextView imgText = TextList.get(i);
                                if (imgText != null) {
                                    imgText.setControlItemsHidden(true);
                                }
                            }

                            Bitmap bm = viewToBitmap(rlout_full_img);
                            FileOutputStream fos = null;
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

                            String path = Environment.getExternalStorageDirectory() + "/PIPCollage/" + sdf.format(date) + ".jpeg";
                            new File(path).getParentFile().mkdirs();
                            try {
                                // If the file cannot be opened, the user is told it was not saved,
                                // and the dialog stays open with its original buttons.
                                fos = new FileOutputStream(path);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            if (fos != null) {
                                try {
                                    // A failed close is only logged; the scan, the "saved" toast
                                    // and the share offer still follow.
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                File file = new File(path);
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(file);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);
                                Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            }
                            // The same dialog is reused: its texts and buttons are swapped and its
                            // type is changed to success. Share opens the share screen with the
                            // saved path, and "Not now" just finishes.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.cancel();
                                            Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            i.putExtra("ImagePath", path);
                                            startActivity(i);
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
                            finish();

                        }
                    })
                    .show();
        }
    }

    /**
     * Option indices are fixed by the order in which they are added: 0 Edit, 1 Change, 2 Set as
     * blur background, 3 Delete, 4 Rotate. Reordering the list means changing the index checks
     * below.
     */
    public void ShowAlertDialogWithListviewWithBackground(int Position) {
        final CharSequence[] items;
        List<String> options = new ArrayList<String>();
        options.add("Edit");
        options.add("Change");
        options.add("Set as blur background");
        options.add("Delete");
        options.add("Rotate");
        items = options.toArray(new String[options.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(OneCollageFrame.this);
        builder.setTitle("Choose Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Change repeats the main-photo gallery request, so the result goes to
                // mOnHanlderResultCallback with code 1000.
                if (item == 1) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                }
                if (item == 0) {
                    // Edit sends the temp file path to FilterActivity; its result comes back as
                    // request code 11, which copies the edited image over StoredPath.
                    Intent  i= new Intent(getApplicationContext(), FilterActivity.class);
                    i.putExtra("image",StoredPath);
                    Log.e("Path ONE", ""+StoredPath);
                    startActivityForResult(i,11);
                }
                else if (item == 2) {

                    // The background is rebuilt from the temp file with BlurTransformation at
                    // radius 5 and sampling 5. NO_CACHE skips the memory cache, so the latest
                    // contents of the reused path are read.
                    img_blur.setImageDrawable(null);
                    Picasso.get().load(new File(StoredPath))
                            .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(img_blur);
                } else if (item == 3) {
                    // Delete only swaps which view is shown: the temp file and the main view's
                    // image stay in place until a new photo is picked.
                    img_main.setVisibility(View.GONE);
                    img_select.setVisibility(View.VISIBLE);
                } else if (item == 4) {
                    // Rotation steps through 0, 90, 180 and 270. Example: at 270, (270 + 90) % 360
                    // gives 0, which wraps back to the start.
                    int newRotationAngle = (img_main.getOrientation() + 90) % 360;
                    img_main.setOrientation(newRotationAngle);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same dialog without the blur option, so the indices shift: 2 is Delete and 3 is Rotate here,
     * where the other dialog uses 3 and 4.
     */
    public void ShowAlertDialogWithListviewWithoutBackground(int Position) {
        final CharSequence[] items;
        List<String> options = new ArrayList<String>();
        options.add("Edit");
        options.add("Change");
        options.add("Delete");
        options.add("Rotate");
        items = options.toArray(new String[options.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(OneCollageFrame.this);
        builder.setTitle("Choose Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 1) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                }
                if (item == 0) {
                    Intent  i= new Intent(getApplicationContext(), FilterActivity.class);
                    i.putExtra("image",StoredPath);
                    Log.e("Path ONE", ""+StoredPath);
                    startActivityForResult(i,11);
                } else if (item == 2) {
                    img_main.setVisibility(View.GONE);
                    img_select.setVisibility(View.VISIBLE);
                } else if (item == 3) {
                    int newRotationAngle = (img_main.getOrientation() + 90) % 360;
                    img_main.setOrientation(newRotationAngle);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Opens the text editor with request code 1; onActivityResult reads its "Text", "Color" and
     * "Font" extras and adds the text sticker.
     */
    public void getsText() {
        Intent i = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(i, 1);
    }

    /**
     * Fills the category grid with background categories whose ids are "0", "1" and so on, and
     * replaces both grid click listeners with background handlers. Category 0 opens the gallery, 1
     * opens the colour picker, and 2 and 3 fill the item grid from the matching thumbnail and
     * full-size arrays.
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
            public void onItemClick(TwoWayAdapterView<?> parent,
                                    View v, int position, long id) {
                textViewID = (TextView) v.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();
                // Uses code 150 and the background callback, so the picked photo goes into the
                // background view rather than the main view.
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                } else if (position == 1) {
                    // The chosen colour arrives in onColorSelected, and DIALOG_ID comes back as
                    // its dialogId argument.
                    ColorPickerDialogFragment frag = ColorPickerDialogFragment
                            .newInstance(DIALOG_ID, null, null, Color.BLACK, true);
                    frag.setStyle(ColorPickerDialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    frag.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    // The thumbnail and full-size arrays are read with the same index, so each
                    // full-size array must be at least as long as its thumbnail array.
                    for (int i = 0; i < AllStaticData.RBackgtoundOneThumb.length; i++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[i]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[i]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    // Here the adapter and visibility are set on every pass of the loop, so the
                    // grid ends with the full list. If the thumbnail array is empty, the grids do
                    // not change.
                    for (int i = 0; i < AllStaticData.RBackgtoundTwoThumb.length; i++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[i]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[i]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Sets the background view to the full-size drawable of the tapped item. setType(true) is
        // called on every item built above, so the check passes for all of them.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent,
                                    View v, int position, long id) {
                if (ArrayListForCheckBItems.get(position).getType()) {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());

                }
            }
        });

    }

    /**
     * Overlay version of the background loader. Category 0 clears the overlay by setting the
     * "none" drawable, and 1 and 2 fill the item grid from their thumbnail and full-size arrays.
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
            public void onItemClick(TwoWayAdapterView<?> parent,
                                    View v, int position, long id) {
                textViewID = (TextView) v.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
                    // The adapter is set inside the loop, so the grid ends with the full list; an
                    // empty thumbnail array leaves the grids unchanged.
                    for (int i = 0; i < AllStaticData.ROverlayOneThumb.length; i++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[i]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[i]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {
                    for (int i = 0; i < AllStaticData.ROverlayTwoThumb.length; i++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayTwoThumb[i]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[i]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Sets the overlay view to the full-size drawable of the tapped item, replacing any
        // earlier overlay.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent,
                                    View v, int position, long id) {
                if (ArrayListForCheckOItems.get(position).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });

    }

    /**
     * Sticker version of the loader. Categories 0 and 1 fill the item list; every category,
     * including any beyond 1, then switches to the item grid, so an unmatched position shows an
     * empty grid.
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
            public void onItemClick(TwoWayAdapterView<?> parent,
                                    View v, int position, long id) {
                textViewID = (TextView) v.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();
                if (position == 0) {

                    for (int i = 0; i < AllStaticData.RStickerOneThumb.length; i++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerOneThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerOneOrignal[i]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                } else if (position == 1) {
                    for (int i = 0; i < AllStaticData.RStickerTwoThumb.length; i++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerTwoThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[i]);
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
            public void onItemClick(TwoWayAdapterView<?> parent,
                                    View v, int position, long id) {
                // The counter is incremented before the type check, so ids increase with every tap
                // even when no sticker is added.
                StickerCounter = StickerCounter + 1;
                if (ArrayListForCheckSItems.get(position).getType()) {
                    // Each tap adds a new, separate sticker view with its handles hidden; tapping
                    // the same item twice gives two stickers.
                    final StickerImageView imgs = new StickerImageView(getApplicationContext());
                    imgs.setId(StickerCounter);
                    imgs.setControlItemsHidden(true);
                    imgs.setImageResource(ArrayListForCheckSItems.get(position).getDrawableOrignal());
                    // Same selection rule as for text stickers: a tapped sticker shows its
                    // controls and comes to the front, while all other stickers and all texts hide
                    // theirs.
                    imgs.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imgs.isVisble()) {
                                imgs.setControlItemsHidden(true);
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
                                    StickerTextView imgText = TextList.get(i);
                                    if (imgText != null) {
                                        imgText.setControlItemsHidden(true);
                                    }
                                }
                            }
                        }
                    });
                    StickerImageList.add(imgs);
                    StickerLayout.addView(imgs);
                }
            }
        });
    }


    /**
     * Resets the toolbar every time the activity returns to the front: all tools inactive, both
     * grids hidden and every list emptied. On Android, onActivityResult runs before onResume, so
     * this reset follows any returned result.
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
     * Applies the same toolbar reset when the screen is left, before the default pause handling.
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
     * Handles the background photo pick: the first chosen photo is loaded into the background view
     * without the memory cache, and the colour flag is cleared.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String uri = mPhotoList.get(0).getPhotoPath();
            if (requestCode == REQUESTCODEFORBACKGROUND && resultList != null) {
                Picasso.get().load(new File(uri)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                ColorSelected = false;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Removing the drawable lets the picked colour, set as the view's background, show through;
     * the colour and the flag are stored in the fields.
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


    /**
     * Passed to the colour picker as its dialog id and reported back in onColorSelected and
     * onDialogDismissed.
     */
    private static final int DIALOG_ID = 0;

    /**
     * Loads the photo from the intent. onPreExecute starts the gear overlay, doInBackground copies
     * Path to StoredPath, and onPostExecute shows the file and waits for the image load events to
     * stop the overlay.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(anim);
            smallGear.startAnimation(anim2);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String sourcePath = Path;
            File sourceFile = new File(sourcePath);
            File destFile= new File(StoredPath);
            try {
                // A failed copy is only logged, and onPostExecute still loads StoredPath, which
                // may hold an earlier photo or nothing. A null Path makes new File throw
                // NullPointerException on the background thread.
                FileUtils.copyFile(sourceFile, destFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The main view takes over from the placeholder as soon as the source is set, before
            // loading has finished.
            img_main.setImage(ImageSource.uri(StoredPath));
            img_main.setVisibility(View.VISIBLE);
            img_select.setVisibility(View.GONE);
            img_main.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onImageLoaded() {
                    // After the main image loads, layouts with a background get a blurred copy of
                    // the same temp file at radius 5 and sampling 5; then the gears stop and the
                    // overlay is hidden.
                    if (BackgroundNeeded) {
                        Picasso.get().load(new File(StoredPath))
                                .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into((img_blur));
                    }
                    bigGear.clearAnimation();
                    smallGear.clearAnimation();
                    processLout.setVisibility(View.GONE);

                }

                @Override
                public void onPreviewLoadError(Exception e) {

                }

                @Override
                public void onImageLoadError(Exception e) {
                    // When the image fails to load, the overlay is still removed, so the screen is
                    // not left blocked, but no blurred background is made.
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
