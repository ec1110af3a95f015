/*
 * An editing screen for a five-photo collage. The launching intent chooses one of eight layouts
 * and passes the source photo paths. A background task copies those photos into five fixed
 * temporary JPEG files, and the five zoomable image views load from those files. Each slot can be
 * filled or replaced through a single-image gallery picker, and a long press offers filtering,
 * blurring the photo into the backdrop, clearing or rotating. A bar of four toggle cards switches
 * two shared grids between background, overlay and sticker catalogs, and the fourth card opens a
 * text editor whose result becomes a movable text sticker. Saving hides sticker controls, draws
 * the collage container into a bitmap, writes it as a JPEG, announces it to the media scanner and
 * opens the share screen with its path.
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
 * The activity is its own color-picker listener, so the colour chosen from the background
 * catalog's second category arrives in onColorSelected. onDialogDismissed has to exist only
 * because the interface declares it.
 */
public class FiveCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    /**
     * This is the backdrop view behind the photos. Catalog backgrounds, gallery-picked
     * backgrounds, blurred slot photos, blurred results from request 10 and solid colours all draw
     * into it. Like the other static views, it is reassigned by initilizeVariables each time
     * onCreate runs, so it always points at the current layout's view.
     */
    private static ImageView img_blur;
    /**
     * These are the five placeholders, one per slot. A slot shows its placeholder while empty or
     * cleared, and its zoomable image view once a photo is loaded. Exactly one of the pair is made
     * visible each time the slot changes.
     */
    private static ImageView img_select1,img_select2,img_select3,img_select4,img_select5;
    private static final int DIALOG_ID = 0;
    private static ImageView Overlay;
    /**
     * This is the GalleryFinal request code for choosing a background photo. It is checked only in
     * mOnHanlderResultCallbackForBG and is kept apart from the slot codes 1000 to 5000, so a
     * background pick never writes into a slot file.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    ImageView ImageWithTextBackground,ImageWithTextOverlay,ImageWithTextSticker,ImageWithoutTextBackground,ImageWithoutTextOverlay,ImageWithoutTextSticker;

    private List<PhotoInfo> mPhotoList;
    Cursor cursor;
    String[] Path;
    /**
     * The "Position" extra indexes this array, so it must lie between 0 and 7, and a missing extra
     * gives the first layout. Every layout must contain each view id looked up in
     * initilizeVariables, because the handlers use those views without null checks.
     */
    public Integer[] mLayoutFrame = {
            R.layout.five_collage_frame1 , R.layout.five_collage_frame2 ,R.layout.five_collage_frame3 ,R.layout.five_collage_frame4  ,R.layout.five_collage_frame5,
            R.layout.five_collage_frame6 ,R.layout.five_collage_frame7 ,R.layout.five_collage_frame8 ,};

    Toolbar toolbar;
    SubsamplingScaleImageView img_main1, img_main2, img_main3, img_main4,img_main5;
    ThemeConfig theme ;
    RelativeLayout processLout;
    ImageView bigGear;
    ImageView smallGear;
    int color = 0;
    /**
     * These codes are set to 1000 through 5000 in onCreate and passed to
     * GalleryFinal.openGallerySingle. The shared callback compares the returned code against them
     * to choose the slot. They are separate from the onActivityResult codes 10 to 15 and 50, which
     * belong to activities started directly.
     */
    Integer RequestCodeForImageOne,RequestCodeForImageTwo,RequestCodeForImageThree,RequestCodeForImageFour,RequestCodeForImageFive;
    /**
     * Records whether the backdrop currently shows a picked solid colour. onColorSelected sets it
     * to true, and loading a gallery photo as the background sets it back to false.
     */
    Boolean ColorSelected = false;
    ImageView BackgroundBlurLayer;
    Animation JumpForSticker , JumpForText , JumpForBackground , JumpForOverlay;
    /**
     * onBackPressed shows its save-or-exit dialog only while this is false. In every other case
     * the back key is consumed without effect.
     */
    Boolean save = false;

    /**
     * These three fields hold the last result from the text editor. onActivityResult reads them
     * for request 50 and applies them to the new text sticker. A colour of 0 and a null font leave
     * the sticker's own defaults in place.
     */
    String TextValue = null;
    String TextFontValue = null;
    int TextColorValue = 0;
    /**
     * The four tools are background, overlay, sticker and text. Each tool has a "select" card,
     * visible while the tool is active, and an "unselect" card, visible while it is not. The back
     * button and each card handler read these visibilities to decide which catalog is open, so a
     * pair must never be visible together.
     */
    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForSelect3, cardViewForSelect4;
    LinearLayout cardViewForUnSelect1, cardViewForUnSelect2, cardViewForUnSelect3, cardViewForUnSelect4;
    private static ImageView   back;
    RelativeLayout rlout_full_img;
    LinearLayout layout;
    FrameLayout TextLayout, StickerLayout;
    TextView textViewID;
    private ArrayListForCheckBOSTItem arrayListForCheckBItems;
    private ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    private ArrayListForCheckBOSTItem arrayListForCheckOItems;
    private ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    private ArrayListForCheckBOSTItem arrayListForCheckSItems;
    private ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    /**
     * These lists back the category and item grids for the three catalogs. Each Load method clears
     * and rebuilds its lists before setting an adapter, and onResume, onPause and the text result
     * clear all six.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    /**
     * Both grids are shared by the background, overlay and sticker catalogs. Each Load method
     * replaces the adapter and both click listeners, so clicks are always handled by whichever
     * catalog was loaded last.
     */
    private TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;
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
     * Each slot i, from 0 to 4, owns one fixed JPEG in the hidden ".pipcollagetemp" folder. The
     * first load, gallery replacement and filter results all overwrite that file, and the matching
     * img_main view reloads from it. Edit and blur also read from it, so the file is the slot's
     * only stored copy.
     */
    String[] StoredPath = {Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg" , Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg" , Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG3.jpeg" , Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG4.jpeg" , Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG5.jpeg"};
    CoreConfig coreConfig;
    ImageLoader imageloader;
    GlidePauseOnScrollListener pauseOnScrollListener;
    FunctionConfig functionConfig;
    /**
     * Both counters start at 0 and are incremented before use, so the first sticker or text gets
     * view id 1. The click handlers find the tapped item by comparing these ids, which is why each
     * new item must take a fresh value.
     */
    int StickerCounter = 0;
    int TextCounter = 0;
    /**
     * These lists hold every image sticker and text sticker added in this session. The tap
     * handlers walk them to hide every control set except the tapped one, and both save paths walk
     * them to hide all controls before capturing.
     */
    private ArrayList<StickerImageView> StickerImageList = new ArrayList<>();
    private ArrayList<StickerTextView> TextList = new ArrayList<>();
    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    @Override
    protected void onCreate(Bundle bundle) {
        // The FEATURE_NO_TITLE feature and the FLAG_FULLSCREEN flag must be set before
        // super.onCreate and setContentView. A window feature cannot be requested once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        // With no "Position" extra this returns 0, so the first five-photo layout is used.
        int loadPosLayout = getIntent().getIntExtra("Position" , 0);
        setContentView(this.mLayoutFrame[loadPosLayout].intValue());

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage");


        // initilizeVariables must run after setContentView, because it looks up views in the
        // layout just set. It must also run before ClickBost and the listener setup below, because
        // both use the views it stores.
        initilizeVariables();
        ClickBost();
        // Path is read here, before the loading task starts, because doInBackground and
        // onPostExecute both index it. If it has fewer than five entries, only that many slots are
        // filled and the rest keep their placeholders.
        Path = getIntent().getStringArrayExtra("Path");
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);


        // The task's arrays are copied from the image fields when the task is constructed. That is
        // why it is created only after initilizeVariables has filled those fields.
        setImageOnImageView setimager = new setImageOnImageView();
        setimager.execute();


        // These values are read only later, by the placeholder taps, the long-press menu and the
        // gallery callback. Assigning them after the task starts has no effect on that task.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;
        RequestCodeForImageFour = 4000;
        RequestCodeForImageFive = 5000;
        // Both gallery callbacks share this list. Each result clears it and copies in the returned
        // photos, and only the first entry is used.
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();


        // Hiding every select card starts all four tools as inactive, which matches the reset that
        // onResume repeats.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);


        // The gallery theme is built once and reused by each CoreConfig created before a picker
        // opens.
        theme = new ThemeConfig.Builder().setEditPhotoBgTexture(getApplicationContext().getResources().getDrawable(R.drawable.background_image))
                .setPreviewBg(getApplicationContext().getResources().getDrawable(R.drawable.background_image)).
                        setTitleBarTextColor(R.color.transpent).setCropControlColor(R.color.transpent).
                        setTitleBarBgColor(R.color.transpent).setTitleBarTextColor(R.color.white)
                .setIconFolderArrow(R.color.transpent).setCheckSelectedColor(Color.BLACK)
                .build();

        // Each tool has its own Animation instance, so one icon's jump does not restart another's.
        // JumpForText also carries the listener that opens the text editor once its jump ends.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext() , R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext() , R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext() , R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext() , R.anim.anim_jump);


        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        // One FunctionConfig is shared by every gallery call. Camera, editing, cropping, rotating
        // and preview are enabled. Crop and rotate results do not replace the source file, and
        // cropping is optional.
        functionConfig = new FunctionConfig.Builder().setEnableCamera(true).setEnableEdit(true).setEnableCrop(true).setEnableRotate(true).setEnablePreview(true).setCropReplaceSource(false).setRotateReplaceSource(false).setForceCrop(false).build();

        // A tap on a slot placeholder builds a fresh CoreConfig and calls GalleryFinal.init before
        // openGallerySingle, which is the order in which GalleryFinal expects them. The slot's
        // request code travels with the pick and comes back to mOnHanlderResultCallback. The four
        // handlers below repeat this pattern with codes 2000 to 5000.
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
            }
        });
        img_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
            }
        });
        img_select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
            }
        });
        img_select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);
            }
        });
        img_select5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig, mOnHanlderResultCallback);
            }
        });


        // Each slot gets its own detector, so the index passed to ShowAlertDialogWithListview is
        // fixed per view. Only onLongPress is overridden, which leaves taps and drags to the image
        // view.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);  // Position 0 for Image 1
            }
        });

        final GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(1);  // Position 1 for Image 2
            }
        });
        final GestureDetector gestureDetector3 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(2);  // Position 2 for Image 3
            }
        });
        final GestureDetector gestureDetector4 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(3);  // Position 3 for Image 4
            }
        });
        final GestureDetector gestureDetector5 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(4);  // Position 4 for Image 5
            }
        });
        // The touch listener returns the detector's result. When the detector reports an event as
        // unhandled, the zoomable view's own touch handling (pan and zoom) runs as well. The
        // detector still sees every event, which lets it time a long press.
        img_main1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector1.onTouchEvent(event);
            }
        });
        img_main2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector2.onTouchEvent(event);
            }
        });
        img_main3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector3.onTouchEvent(event);
            }
        });
        img_main4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector4.onTouchEvent(event);
            }
        });
        img_main5.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector5.onTouchEvent(event);
            }
        });

    }
    /**
     * ClickBost wires the back button and the eight tool cards. Activating a tool shows its select
     * card and every other unselect card, and opens the category grid. Deactivating a tool returns
     * every card to unselected and hides both grids.
     */
    private void ClickBost() {

        // Back returns from the item grid to the category grid of whichever catalog's select card
        // is visible. It reloads that catalog so its click listeners are attached again. If no
        // catalog card is selected, a tap does nothing.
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



        // Tapping the active background card turns it off. Its select card is hidden, every
        // unselect card is shown, and both grids close.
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
        // The overlay and sticker select cards below turn their tools off in the same way.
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


        // Activating the background tool first plays the jump on the icon of any overlay or
        // sticker tool that was active. It then opens the category grid, loads the background
        // catalog, and sets every other card back to unselected.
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
        // Activating the overlay tool works like the background card: other active icons jump, the
        // overlay catalog loads into the category grid, and the remaining cards become unselected.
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
        // Activating the sticker tool follows the same pattern and loads the sticker catalog.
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
        // The text card opens the editor only in onAnimationEnd, so the jump finishes first. Each
        // tap installs a new listener on the shared JumpForText animation, replacing the previous
        // one, so one editor launch happens per animation end.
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
                        if ((gridviewForBOSTItem.getVisibility() == View.VISIBLE) && (gridviewForBOSTCatagory.getVisibility() == View.VISIBLE)) {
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

                        // The text editor's result comes back to onActivityResult as request 50
                        // and becomes a new text sticker.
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
     * Every view used by the handlers is looked up here from the layout set in onCreate. The
     * static fields are overwritten on each call, so they always refer to this instance's views.
     */
    private void initilizeVariables() {
        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_main3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);
        img_main4 = (SubsamplingScaleImageView) findViewById(R.id.img_main4);
        img_main5 = (SubsamplingScaleImageView) findViewById(R.id.img_main5);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        img_select3 = (ImageView) findViewById(R.id.img_main_select3);
        img_select4 = (ImageView) findViewById(R.id.img_main_select4);
        img_select5 = (ImageView) findViewById(R.id.img_main_select5);
        Overlay = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        back = (ImageView)findViewById(R.id.back);
        rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);
        cardViewForSelect1 = (LinearLayout) findViewById(R.id.card_view_select1);
        cardViewForSelect2 = (LinearLayout) findViewById(R.id.card_view_select2);
        cardViewForSelect3 = (LinearLayout) findViewById(R.id.card_view_select3);
        cardViewForSelect4 = (LinearLayout) findViewById(R.id.card_view_select4);
        cardViewForUnSelect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
        cardViewForUnSelect3 = (LinearLayout) findViewById(R.id.card_view_unselect3);
        cardViewForUnSelect4 = (LinearLayout) findViewById(R.id.card_view_unselect4);
        BackgroundBlurLayer = findViewById(R.id.BackgroundBlurLayer);
        TextLayout = (FrameLayout) findViewById(R.id.TextLayout);
        StickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);
        processLout = findViewById(R.id.processLout);
        bigGear = findViewById(R.id.bigGear);
        smallGear = findViewById(R.id.smallGear);
        ImageWithoutTextSticker=findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker=findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground=findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground=findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay=findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay=findViewById(R.id.ImageWithTextOverlay);

        findViewById(R.id.BannerAd);

    }

    /**
     * A background loading task. onPreExecute shows the rotating-gear overlay, doInBackground
     * copies each source photo into its slot's temp file off the UI thread, and onPostExecute
     * points the image views at those files. The overlay is hidden once the last filled slot
     * reports that its image has loaded or failed.
     */
    public class setImageOnImageView extends AsyncTask<Void,Void,Void> {
        SubsamplingScaleImageView[] ArrayImagesMain = {img_main1, img_main2, img_main3, img_main4, img_main5};
        ImageView[] ArrayImageSelect = {img_select1, img_select2, img_select3, img_select4, img_select5};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);

            Animation clockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation anticlockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(clockwise);
            smallGear.startAnimation(anticlockwise);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A failed copy is only logged. The loop goes on to the next slot, and onPostExecute
            // still points the failed slot at its temp path.
            for (int i = 0; i < Path.length; i++) {
                String sourcePath = Path[i];
                File input = new File(sourcePath);
                String tempPath = StoredPath[i];
                File Output = new File(tempPath);
                try {
                    FileUtils.copyFile(input, Output);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only the first Path.length slots are filled. For example, a Path of 3 shows images
            // in slots 1 to 3, while slots 4 and 5 keep their placeholders.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);
                    // Only the last filled slot gets this listener, so the overlay's lifetime
                    // depends on that slot alone. Earlier slots may still be loading when it
                    // closes. With an empty Path no listener is attached, and the overlay stays
                    // visible.
                    if (i == Path.length - 1){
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
     * resultCode is compared with RESULT_OK, so any other result returns at once. That is why the
     * inner checks against RESULT_OK always pass. Request codes: 50 is the text editor, 10 is a
     * blurred image, and 11 to 15 are FilterActivity results for slots 0 to 4, matching the codes
     * chosen in ShowAlertDialogWithListview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // A new StickerTextView gets the next TextCounter id, the returned text and, when present,
        // the colour and font. It starts with its controls hidden and is kept in TextList so later
        // taps and saves can reach it.
        if (requestCode == 50) {
            if (resultCode == RESULT_OK) {
                TextValue = data.getStringExtra("Text");
                TextColorValue = data.getIntExtra("Color", 0);
                TextFontValue = data.getStringExtra("Font");

                final StickerTextView text = new StickerTextView(getApplicationContext());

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
                // Tapping a text sticker toggles its controls. If isVisble reports true, the
                // controls are hidden. Otherwise the loop shows controls only on the text whose id
                // matches the tapped view and brings it to the front, and every image sticker's
                // controls are hidden. The effect is that at most one item shows controls.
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
                            for (int j = 0; j < StickerImageList.size(); j++) {
                                StickerImageView tempSticker = StickerImageList.get(j);
                                if (tempSticker != null) {
                                    tempSticker.setControlItemsHidden(true);
                                }
                            }
                        }
                    }
                });
                TextLayout.addView(text);
                // After a text is added, every tool card returns to unselected and both grids
                // close with their lists cleared. This leaves the bar as it is after onResume.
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
                String finalPath = data.getStringExtra("ImageUri");
                img_blur.setImageDrawable(null);
                img_blur.setImageURI(Uri.parse(finalPath));

            }

        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // FilterActivity returns its output as an "ImageUri" string. Its file path is
                // copied over slot 0's temp file so the slot file stays the single stored copy,
                // then the view reloads from that file. If the copy fails, it is logged and the
                // view reloads the old contents. Requests 12 to 15 repeat this for slots 1 to 4.
                Uri imageUri=Uri.parse(data.getStringExtra("ImageUri"));
                File input = new File(imageUri.getPath());
                String tempPath = StoredPath[0];
                File Output = new File(tempPath);
                try {
                    FileUtils.copyFile(input, Output);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main1.setImage(ImageSource.uri(StoredPath[0]));

            }

        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                Uri imageUri=Uri.parse(data.getStringExtra("ImageUri"));
                File input = new File(imageUri.getPath());
                String tempPath = StoredPath[1];
                File Output = new File(tempPath);
                try {
                    FileUtils.copyFile(input, Output);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main2.setImage(ImageSource.uri(StoredPath[1]));

            }

        } else if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                Uri imageUri=Uri.parse(data.getStringExtra("ImageUri"));
                File input = new File(imageUri.getPath());
                String tempPath = StoredPath[2];
                File Output = new File(tempPath);
                try {
                    FileUtils.copyFile(input, Output);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main3.setImage(ImageSource.uri(StoredPath[2]));

            }

        } else if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                Uri imageUri=Uri.parse(data.getStringExtra("ImageUri"));
                File input = new File(imageUri.getPath());
                String tempPath = StoredPath[3];
                File Output = new File(tempPath);
                try {
                    FileUtils.copyFile(input, Output);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main4.setImage(ImageSource.uri(StoredPath[3]));

            }

        }else if (requestCode == 15) {
            if (resultCode == RESULT_OK) {
                Uri imageUri=Uri.parse(data.getStringExtra("ImageUri"));
                File input = new File(imageUri.getPath());
                String tempPath = StoredPath[4];
                File Output = new File(tempPath);
                try {
                    FileUtils.copyFile(input, Output);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main5.setImage(ImageSource.uri(StoredPath[4]));

            }

        }
    }
    /**
     * The menu holds the save action that onOptionsItemSelected routes to saveimage.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu common_menu) {
        getMenuInflater().inflate(R.menu.save, common_menu);
        return true;
    }
    /**
     * Save calls saveimage and then returns false. Any other item goes to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem common_menu_item) {
        switch (common_menu_item.getItemId()) {
            case R.id.save:
                saveimage();
                break;
            default:
                return super.onOptionsItemSelected(common_menu_item);
        }
        return false;
    }
    /**
     * Controls are hidden before capture so that their handles are not drawn into the saved image.
     */
    private void saveimage() {

        for (int i = 0; i < StickerImageList.size(); i++) {
            StickerImageView tempSticker = StickerImageList.get(i);
            if (tempSticker != null) {
                tempSticker.setControlItemsHidden(true);
            }
        }

        for (int i = 0; i < TextList.size(); i++) {
            StickerTextView tempTxt = TextList.get(i);
            if (tempTxt != null) {
                tempTxt.setControlItemsHidden(true);
            }
        }

        try {
            // viewToBitmap draws the whole collage container at its current laid-out size, so the
            // saved JPEG has the same pixel size as the view on screen.
            Bitmap bitmap = viewToBitmap(rlout_full_img);
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            // The name has one-second resolution ("yyyy-MM-dd_HH-mm-ss"), so two saves within the
            // same second produce the same name and the second overwrites the first. The
            // PIPCollage folder is made here if missing. If the file still cannot be opened,
            // FileOutputStream throws FileNotFoundException, which is only logged, and the activity
            // stays open with the controls hidden.
            String saveImagePath = Environment.getExternalStorageDirectory() + "/PIPCollage/" + dateFormat.format(date) + ".jpeg";
            new File(saveImagePath).getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(saveImagePath);
            // Quality 100 keeps JPEG compression loss as low as it can be. The file is closed
            // before the media scanner is told about it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            File imagefile = new File(saveImagePath);
            // The scan broadcast asks the media scanner to index the new file so that gallery apps
            // can see it.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(imagefile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + imagefile.getAbsolutePath(), Toast.LENGTH_LONG).show();

            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
            intent.putExtra("ImagePath", saveImagePath);
            startActivity(intent);
            // finish follows startActivity, so leaving the share screen does not return to this
            // editor.
            finish();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
    /**
     * The superclass method is never called, so the back key does not close the activity by
     * itself. The dialog's buttons decide what happens. "Save" repeats saveimage's capture and, if
     * the output file cannot be opened, shows "Image not saved" and leaves the dialog up. "Exit"
     * finishes without saving.
     */
    @Override
    public void onBackPressed() {
        if (!save) {

            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Are you sure?").setContentText("Won't be able to recover this file!").setConfirmText("Save").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {

                    for (int i = 0; i < StickerImageList.size(); i++) {
                        StickerImageView tempSticker = StickerImageList.get(i);
                        if (tempSticker != null) {
                            tempSticker.setControlItemsHidden(true);
                        }
                    }

                    for (int i = 0; i < TextList.size(); i++) {
                        StickerTextView tempTxt = TextList.get(i);
                        if (tempTxt != null) {
                            tempTxt.setControlItemsHidden(true);
                        }
                    }

                    // This is the same capture sequence as saveimage: controls were hidden just
                    // above, the container is drawn and written as a quality-100 JPEG under the
                    // PIPCollage folder, and the media scanner is notified.
                    Bitmap bitmap = viewToBitmap(rlout_full_img);
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                    final String saveImagePath = Environment.getExternalStorageDirectory() + "/PIPCollage/" + dateFormat.format(date) + ".jpeg";
                    FileOutputStream fos = null;
                    new File(saveImagePath).getParentFile().mkdirs();
                    try {
                        fos = new FileOutputStream(saveImagePath);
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

                    File imagefile = new File(saveImagePath);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(imagefile);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                    Toast.makeText(getApplicationContext(), "Image Saved in " + imagefile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    // The same dialog changes to a success dialog instead of a new one opening.
                    // "Share" opens the share screen with the saved path and finishes, and "Not
                    // now" finishes at once.
                    sDialog.setTitleText("Image Saved").setContentText("Share Image?").setConfirmText("Share").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sDialog.cancel();
                            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
                            intent.putExtra("ImagePath", saveImagePath);
                            startActivity(intent);
                            finish();
                        }
                    }).setCancelText("Not now").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            finish();
                        }
                    }).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                }
            }).setCancelText("Exit").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    finish();
                }
            }).show();
        }

    }
    /**
     * The bitmap is ARGB_8888, which takes 4 bytes per pixel; a 1080 by 1080 container, for
     * example, needs 4,665,600 bytes. The view must already be laid out, because
     * Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0. Wrapping the
     * bitmap in a BitmapDrawable and reading it back returns the same bitmap that was drawn.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap image = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        view.draw(canvas);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), image);
        Bitmap temp = bitmapDrawable.getBitmap();
        return temp;
    }
    /**
     * The slot callback decodes the first picked photo at full size and writes it as a quality-100
     * JPEG into the slot's temp file. It then swaps the placeholder for the image view and reloads
     * that file. The five branches differ only in the file name and the views they touch. A photo
     * that cannot be decoded shows a toast and leaves the slot unchanged.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // Only the first result is used, because the picker is opened in single-selection
            // mode.
            String path = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == RequestCodeForImageOne) {
                if (resultList != null) {

                    Bitmap bm = BitmapFactory.decodeFile(path);
                    if (bm == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // mkdir creates only the last folder level, which is enough here because the
                    // external storage root already exists.
                    String FolderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File Folder = new File(FolderPath);
                    if (!Folder.exists()) {
                        Folder.mkdir();
                    }
                    File image = new File(FolderPath + File.separator + "IMG1.jpeg");
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(image);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    // recycle clears the view's current image state before the same path is loaded
                    // again with new contents.
                    img_main1.recycle();
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));


                }

            } else if (reqeustCode == RequestCodeForImageTwo) {
                if (resultList != null) {

                    Bitmap bm = BitmapFactory.decodeFile(path);
                    if (bm == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String FolderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File Folder = new File(FolderPath);
                    if (!Folder.exists()) {
                        Folder.mkdir();
                    }
                    File image = new File(FolderPath + File.separator + "IMG2.jpeg");
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(image);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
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
            } else if (reqeustCode == RequestCodeForImageThree) {
                if (resultList != null) {
                    Bitmap bm = BitmapFactory.decodeFile(path);
                    if (bm == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String FolderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File Folder = new File(FolderPath);
                    if (!Folder.exists()) {
                        Folder.mkdir();
                    }
                    File image = new File(FolderPath + File.separator + "IMG3.jpeg");
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(image);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    try {
                        out.close();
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
                    Bitmap bm = BitmapFactory.decodeFile(path);
                    if (bm == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String FolderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File Folder = new File(FolderPath);
                    if (!Folder.exists()) {
                        Folder.mkdir();
                    }
                    File image = new File(FolderPath + File.separator + "IMG4.jpeg");
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(image);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select4.setVisibility(View.GONE);
                    img_main4.setVisibility(View.VISIBLE);
                    img_main4.recycle();
                    img_main4.setImage(ImageSource.uri(StoredPath[3]));
                }
            }else if (reqeustCode == RequestCodeForImageFive) {
                if (resultList != null) {
                    Bitmap bm = BitmapFactory.decodeFile(path);
                    if (bm == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String FolderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File Folder = new File(FolderPath);
                    if (!Folder.exists()) {
                        Folder.mkdir();
                    }
                    File image = new File(FolderPath + File.separator + "IMG5.jpeg");
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(image);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select5.setVisibility(View.GONE);
                    img_main5.setVisibility(View.VISIBLE);
                    img_main5.recycle();
                    img_main5.setImage(ImageSource.uri(StoredPath[4]));
                }
            }
        }
        // A picker failure shows the picker's own error message and leaves every slot unchanged.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * The background callback loads the picked photo into the backdrop through Picasso and clears
     * ColorSelected. NO_CACHE keeps the decoded image out of Picasso's memory cache.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String path = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                if (resultList != null) {
                    Picasso.get().load(new File(path)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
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
     * The option positions are 0 Edit, 1 Change, 2 blur into the background, 3 Delete and 4
     * Rotate. The switch below depends on this order, so reordering the list requires renumbering
     * its cases.
     */
    public void ShowAlertDialogWithListview(final int Index) {
        List<String> OptionList = new ArrayList<>();
        OptionList.add("Edit");
        OptionList.add("Change");
        OptionList.add("Set as blur background");
        OptionList.add("Delete");
        OptionList.add("Rotate");
        final CharSequence[] items = OptionList.toArray(new String[OptionList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    case 0:
                        // Edit opens FilterActivity on the slot's temp file with request code 11
                        // plus the index, for example 13 for slot 2. onActivityResult maps that
                        // code back to the same temp file and view.
                        if (Index == 0) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", StoredPath[0]);
                            startActivityForResult(intent, 11);
                        } else if (Index == 1) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", StoredPath[1]);
                            startActivityForResult(intent, 12);
                        } else if (Index == 2) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", StoredPath[2]);
                            startActivityForResult(intent, 13);
                        } else if (Index == 3) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", StoredPath[3]);
                            startActivityForResult(intent, 14);
                        } else if (Index == 4) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", StoredPath[4]);
                            startActivityForResult(intent, 15);
                        } else if (Index == 5) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", StoredPath[5]);
                            startActivityForResult(intent, 16);
                        }
                        break;
                    case 1:
                        // Change opens the same single-image picker as tapping the slot's
                        // placeholder, with the slot's request code.
                        if (Index == 0){
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        }else if (Index == 1){
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                        }else if (Index == 2){
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
                        }else if (Index == 3){
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);
                        }else if (Index == 4){
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2:
                        img_blur.setImageDrawable(null);
                        // The blur reads the slot's temp file into the backdrop.
                        // BlurTransformation takes a radius of 5 and a sampling factor of 5, so a
                        // 1000-pixel-wide photo is reduced to 200 pixels before blurring. NO_CACHE
                        // keeps the result out of Picasso's memory cache.
                        Picasso.get().load(new File(StoredPath[Index])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        break;
                    case 3:
                        // Delete only swaps visibility back to the placeholder. The slot's temp
                        // file stays in place, so a later blur of this slot still reads the
                        // earlier photo.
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
                        } break;
                    case 4:
                        // rotatePhoto advances the slot's image by a quarter turn.
                        rotatePhoto(Index);
                        break;
                    default:
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * getsText starts the text editor with request code 50, which onActivityResult handles by
     * adding a text sticker.
     */
    public void getsText() {
        Intent intent = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(intent, 50);
    }
    /***************************BOST****************************/
    private void LoadCatagoryAndItemBackground() {
        // The background catalog is rebuilt from AllStaticData.RBackgtoundCatagoryThumb, and each
        // category is given its index as its ID. Category 0 opens the gallery for a background
        // photo and category 1 opens the colour picker. Categories 2 and 3 fill the item grid from
        // their thumbnail and full-size arrays.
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
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {
                textViewID = v.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();

                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                } else if (position == 1) {
                    // DIALOG_ID is passed back as onColorSelected's first argument, and the picker
                    // starts at black. It is an android.app.DialogFragment, which is why the
                    // framework getFragmentManager is used.
                    ColorPickerDialogFragment frag = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, Color.BLACK,true);
                    frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    frag.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    // Items from category 2 carry ID "0" and items from category 3 carry ID "1".
                    // The category grid is replaced by the item grid, and back becomes visible so
                    // the user can return.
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
                }
                else if (position == 3) {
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
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {
                // Every item built in this method has type true, so each click replaces the
                // backdrop with that item's full-size drawable.
                if (ArrayListForCheckBItems.get(position).getType()) {

                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }
            }
        });
    }
    private void LoadCatagoryAndItemOverlay() {
        // The overlay catalog works like the background catalog. Category 0 sets the overlay view
        // to the "none" drawable, and categories 1 and 2 list items whose full-size drawable is
        // drawn over the collage when clicked.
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
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {
                textViewID = v.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();

                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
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
                }
                else if (position == 2) {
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
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {

                if (ArrayListForCheckOItems.get(position).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });
    }
    private void LoadCatagoryAndItemSticker() {
        // The sticker catalog lists items from two static sets for categories 0 and 1. Any other
        // category position leaves the list empty and still switches to an empty item grid with
        // back shown.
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
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {
                textViewID = v.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();
                if (position == 0) {
                    for (int i = 0; i < AllStaticData.RStickerOneThumb.length; i++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerOneThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerOneOrignal[i]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                        Log.e("1","1");
                    }
                } else if (position == 1) {
                    for (int i = 0; i < AllStaticData.RStickerTwoThumb.length; i++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerTwoThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[i]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                        Log.e("2","2");
                    }
                }
                gridviewForBOSTCatagory.setVisibility(View.GONE);
                gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                gridviewForBOSTItem.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
            }
        });
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {

                // The counter is incremented before the type check, so each created sticker gets
                // an id no earlier sticker has. The new sticker starts with its controls hidden,
                // is added to StickerLayout, and is kept in StickerImageList for taps and saves.
                StickerCounter++;
                if (ArrayListForCheckSItems.get(position).getType()) {
                    final StickerImageView sticker = new StickerImageView(getApplicationContext());
                    sticker.setId(StickerCounter);
                    sticker.setControlItemsHidden(true);
                    sticker.setImageResource(ArrayListForCheckSItems.get(position).getDrawableOrignal());
                    // Tapping a sticker toggles its controls in the same way as a text tap: only
                    // the sticker whose id matches is shown and brought to the front, and every
                    // text sticker's controls are hidden.
                    sticker.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            if (sticker.isVisble()) {
                                sticker.setControlItemsHidden(true);
                            } else {

                                for (int i = 0; i < StickerImageList.size(); i++) {
                                    if (StickerImageList.get(i).getId() == view.getId()) {
                                        StickerImageList.get(i).setControlItemsHidden(false);
                                        StickerImageList.get(i).bringToFront();
                                    } else {
                                        StickerImageList.get(i).setControlItemsHidden(true);
                                    }

                                }
                                for (int j = 0; j < TextList.size(); j++) {
                                    StickerTextView tempTxt = TextList.get(j);
                                    if (tempTxt != null) {
                                        tempTxt.setControlItemsHidden(true);
                                    }
                                }
                            }
                        }
                    });
                    StickerImageList.add(sticker);
                    StickerLayout.addView(sticker);
                }
            }
        });
    }
    @Override
    protected void onResume() {

        // Each time the activity comes back to the front, including after the gallery, filter or
        // text editor, every tool returns to unselected and the grids close. Any catalog that was
        // open is therefore closed on return.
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

        // Pausing applies the same reset, so the bar is also inactive when this screen is seen
        // again from the recent-apps view.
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
    /***************************BOST****************************/
    @Override
    public void onColorSelected(int dialogId, int color) {
        // The drawable is cleared so that the view's background colour shows. The colour is also
        // kept in the color field.
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor( color);
        this.color = color;
        ColorSelected = true;

    }
    /**
     * Each call adds 90 degrees modulo 360, so the orientation cycles 0, 90, 180, 270 and back to
     * 0. Index must be 0 to 4, matching the long-press slot positions.
     */
    private void rotatePhoto(int Index) {
        SubsamplingScaleImageView[] AllMainImages = {img_main1, img_main2,img_main3,img_main4,img_main5};
        int orientation = AllMainImages[Index].getOrientation();
        orientation = (orientation + 90) % 360;
        AllMainImages[Index].setOrientation(orientation);
    }
    /**
     * Nothing needs to happen when the colour picker closes without a choice, so the backdrop
     * stays as it was.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
