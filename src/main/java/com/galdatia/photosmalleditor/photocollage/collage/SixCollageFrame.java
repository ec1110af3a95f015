/*
 * Runs a six-photo collage editor. The intent's "Position" extra picks one of eight frame layouts,
 * and its "Path" array seeds the photo slots: each photo is copied into one of six fixed working
 * files on external storage and shown in a zoomable image view. A slot's working file is what its
 * view shows and what the filter editor, the blur background, later picks and later edits read or
 * rewrite, so slot i always pairs with StoredPath[i]. A tool bar of four tabs drives one shared
 * category grid and one shared item grid for backgrounds, overlays and stickers, while the fourth
 * tab opens a text editor whose result becomes a movable text sticker. Saving hides all sticker
 * and text controls, draws the collage container into a bitmap, writes it as a JPEG, has the media
 * scanner index it and passes its path to the share screen.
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

public class SixCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    /**
     * Frame layouts indexed by the intent's "Position" extra. A missing extra gives index 0, and
     * the valid range is 0 to 7; for example a Position of 2 inflates six_collage_frame3. Every
     * layout must contain all the view ids bound in initilizeVariables, because the handlers use
     * those views directly.
     */
    public Integer mLayoutFrame[] = {
            R.layout.six_collage_frame1,
            R.layout.six_collage_frame2,
            R.layout.six_collage_frame3,
            R.layout.six_collage_frame4,
            R.layout.six_collage_frame5,
            R.layout.six_collage_frame6,
            R.layout.six_collage_frame7,
            R.layout.six_collage_frame8,};
    int color = 0;
    /**
     * Set true when a colour from the picker fills the background, and set back to false when a
     * gallery photo replaces it in the background callback.
     */
    Boolean ColorSelected = false;
    /**
     * Read only in onBackPressed. While false, a back press opens the save-or-exit dialog. While
     * true, the press is consumed and nothing is shown, because super.onBackPressed is never
     * called.
     */
    Boolean save = false;
    LinearLayout layout;
    /**
     * Gallery request codes for slots one to six, assigned 1000 through 6000 in onCreate. The
     * shared pick callback compares its int request code against them, so == unboxes each Integer
     * and compares values rather than object identity.
     */
    Integer RequestCodeForImageOne;
    String TextValue = null;
    String TextFontValue = null;
    int TextColorValue = 0;
    Integer RequestCodeForImageTwo;
    Integer RequestCodeForImageThree;
    Integer RequestCodeForImageFour;
    Integer RequestCodeForImageFive;
    Integer RequestCodeForImageSix;
    /**
     * Id passed to the colour picker. onColorSelected ignores the id it receives, because this is
     * the only picker this screen opens.
     */
    private static final int DIALOG_ID = 0;
    Animation JumpforCatagory, JumpForBackground, JumpForOverlay, JumpForSticker, JumpForView, JumpForText;
    /**
     * The B pair of lists backs the background grids, the O pair the overlay grids and the S pair
     * the sticker grids, as the Load methods show. Each Load method rebuilds its own pair, and
     * onPause, onResume and a newly added text clear all six.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    TextView textViewID;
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
     * Source photo paths from the intent's "Path" extra. Entry i is copied to StoredPath[i], so
     * the array may hold at most six entries, and any slot at or past its length starts as an
     * empty placeholder.
     */
    String[] Path;
    /**
     * Six fixed working files, one per slot, in a dot-named folder on external storage. Slot i
     * always reads and writes StoredPath[i]: the initial copy, every gallery pick, every filter
     * edit and the blur option all use that one file, so a new pick or edit overwrites the slot's
     * earlier image.
     */
    String[] StoredPath={Environment.getExternalStorageDirectory()+File.separator+".pipcollagetemp"+File.separator+"IMG1.jpeg",
                         Environment.getExternalStorageDirectory()+File.separator+".pipcollagetemp"+File.separator+"IMG2.jpeg",
                         Environment.getExternalStorageDirectory()+File.separator+".pipcollagetemp"+File.separator+"IMG3.jpeg",
                         Environment.getExternalStorageDirectory()+File.separator+".pipcollagetemp"+File.separator+"IMG4.jpeg",
                         Environment.getExternalStorageDirectory()+File.separator+".pipcollagetemp"+File.separator+"IMG5.jpeg",
                         Environment.getExternalStorageDirectory()+File.separator+".pipcollagetemp"+File.separator+"IMG6.jpeg",};
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory, arrayListForCheckOCatagory, arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems, arrayListForCheckOItems, arrayListForCheckSItems;
    private TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;
    /**
     * These views are static, so every instance of the activity shares them and initilizeVariables
     * replaces them on each run. img_blur is the background layer: the colour picker, background
     * items, gallery backgrounds, request 10 and the blur option all write into it.
     */
    private static ImageView Overlay, back, img_blur;
    private static ImageView img_select1, img_select2, img_select3, img_select4, img_select5, img_select6;
    /**
     * Request code for picking a background photo. It is distinct from the slot codes and is
     * routed to its own callback, mOnHanlderResultCallbackForBG.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    ImageView BackgroundBlurLayer;
    ImageView ImageWithTextSticker, ImageWithoutTextSticker, ImageWithTextBackground, ImageWithoutTextBackground, ImageWithTextOverlay, ImageWithoutTextOverlay;
    /**
     * Running id sources for stickers and texts. Each is incremented before use, so the first
     * sticker and the first text both get id 1. The two counters are independent, so a sticker and
     * a text can share an id, but ids are only compared within their own list.
     */
    int StickerCounter=0;
    int TextCounter=0;
    /**
     * Every sticker and every text added so far, in creation order. Saving walks both lists to
     * hide controls, and the click handlers walk them to keep controls showing on at most the
     * tapped item.
     */
    private ArrayList<StickerImageView> StickerImageList=new ArrayList<>();
    private ArrayList<StickerTextView> TextList=new ArrayList<>();
    RelativeLayout processLout;
    ImageView bigGear, smallGear;
    Cursor cursor;
    /**
     * Holds the latest gallery result. Both pick callbacks clear and refill it, then read only its
     * first photo.
     */
    private List<PhotoInfo> mPhotoList;
    ImageLoader imageloader;
    ThemeConfig theme;
    RelativeLayout rlout_full_img;
    FrameLayout TextLayout, StickerLayout;
    /**
     * The six zoomable photo slots. Each is paired with an img_selectN placeholder, and the pick
     * callback, the delete option and the loading task always switch the pair together: one is
     * shown and the other hidden.
     */
    SubsamplingScaleImageView img_main1, img_main2, img_main3, img_main4, img_main5, img_main6;
    FunctionConfig functionConfig;
    CoreConfig coreConfig;
    /**
     * Tool bar tab pairs: a SelectN view shows tab N as open and an UnSelectN view shows it as
     * closed. Tabs 1 to 3 open the background, overlay and sticker grids. Tab 4 never shows its
     * open view; it only launches the text editor.
     */
    LinearLayout cardViewForSelect1, cardViewForUnSelect1, cardViewForSelect2, cardViewForUnSelect2, cardViewForSelect3, cardViewForUnSelect3, cardViewForSelect4, cardViewForUnSelect4;
    GlidePauseOnScrollListener pauseOnScrollListener;
    Toolbar toolbar;

    /**
     * Builds the screen from the chosen frame layout, binds the views and tool bar handlers,
     * starts copying the given photos into the slots, and wires each slot's tap and long press.
     * The window feature is requested before super.onCreate and setContentView because Android
     * rejects feature requests once content has been set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage");

        // Views must be bound before ClickBost attaches listeners and before the loading task is
        // built, because that task copies the view references into its arrays when it is
        // constructed.
        initilizeVariables();
        ClickBost();

        // Path is assigned before the task is executed because both doInBackground and
        // onPostExecute read it.
        Path = getIntent().getStringArrayExtra("Path");
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        new setImageOnImageView().execute();
        // Assigned before any slot can be tapped. Slot N uses N times 1000, and the pick callback
        // relies on these values to choose which slot to fill.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;
        RequestCodeForImageFour = 4000;
        RequestCodeForImageFive = 5000;
        RequestCodeForImageSix = 6000;
        // Created before any pick can return, because both pick callbacks write into it.
        mPhotoList = new ArrayList<PhotoInfo>();
        mPhotoList.clear();
        // All open-tab views start hidden, so the tool bar opens with every tab closed.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        // The theme and function settings are built once and reused by every gallery opening
        // below, from the placeholders, the long-press menu and the background category.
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
        // Each call returns its own Animation instance, so starting one icon's jump does not
        // restart another's.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // Tapping an empty slot's placeholder opens the single-photo gallery for that slot. The
        // config is rebuilt and GalleryFinal.init is called on every tap before openGallerySingle.
        // The request code tells the shared callback which slot to fill; slot one uses 1000.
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

        // Slot two: same steps as slot one, with request code 2000.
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

        // Slot three: same steps as slot one, with request code 3000.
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

        // Slot four: same steps as slot one, with request code 4000.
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

        // Slot five: same steps as slot one, with request code 5000.
        img_select5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig, mOnHanlderResultCallback);

            }
        });

        // Slot six: same steps as slot one, with request code 6000.
        img_select6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageSix, functionConfig, mOnHanlderResultCallback);

            }
        });

        // One detector per slot, each bound to its fixed slot index from 0 to 5, so a long press
        // anywhere on a slot opens the option menu for that slot.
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

        // Touches on a slot go to its detector. Returning the detector's result means any event it
        // leaves unhandled falls through to the image view's own touch handling, so panning and
        // zooming still reach the view.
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
        img_main3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector3.onTouchEvent(motionEvent);
            }
        });
        img_main4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector4.onTouchEvent(motionEvent);
            }
        });
        img_main5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector5.onTouchEvent(motionEvent);
            }
        });
        img_main6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector6.onTouchEvent(motionEvent);
            }
        });

    }

    /**
     * Wires the tool bar. The category and item grids are shared by the background, overlay and
     * sticker tabs, so each tab's Load method resets their adapters and click listeners. The back
     * arrow returns from the item grid to the category grid of whichever tab is open.
     */
    private void ClickBost() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open tab is found by checking tabs 1, 2 and 3 in that order. Its category
                // list is rebuilt because the shared grid's adapter and listener belong to
                // whichever Load method ran last.
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();
                }
                else if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                }
                else if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemSticker();
                }
            }
        });

        // Tapping the open background tab closes it: every tab shows as closed and both grids and
        // the back arrow are hidden.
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

        // Closing the open overlay tab follows the same steps as closing the background tab.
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

        // Closing the open sticker tab follows the same steps as closing the background tab.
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


        // Opening the background tab. If the overlay or sticker tab was open, its closed icon
        // jumps as that tab is closed. This tab then shows as open, its categories fill the
        // category grid, and the other tabs are set to closed.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is read before the open views are hidden further down, which is why
                // these checks come first.
                if(cardViewForSelect2.getVisibility()==View.VISIBLE)
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);

                if(cardViewForSelect3.getVisibility()==View.VISIBLE)
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);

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

        // Opening the overlay tab mirrors opening the background tab. The background or sticker
        // tab is closed if it was open, and overlay categories are loaded into the shared grid.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);

                if(cardViewForSelect1.getVisibility()==View.VISIBLE)
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);

                if(cardViewForSelect3.getVisibility()==View.VISIBLE)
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

        // Opening the sticker tab mirrors opening the background tab, but loads sticker categories
        // and closes the background or overlay tab if one was open.
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageWithTextSticker.startAnimation(JumpForSticker);
                if(cardViewForSelect1.getVisibility()==View.VISIBLE)
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                if(cardViewForSelect2.getVisibility()==View.VISIBLE)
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

        // The text tab has no open state. Its icon jumps, and when the jump ends, tabs 1 to 3 are
        // closed and the text editor starts with request code 50. Each tap sets a new listener on
        // the shared JumpForText object, replacing the previous one, so each jump ends with one
        // editor launch.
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
                        // When both grids show, the item grid and back arrow are hidden so only
                        // the category grid remains.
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
     * Binds every view this screen uses from the inflated frame layout. Each frame layout must
     * contain all of these ids, because later handlers call methods on the results directly.
     */
    private void initilizeVariables() {
        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_main3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);
        img_main4 = (SubsamplingScaleImageView) findViewById(R.id.img_main4);
        img_main5 = (SubsamplingScaleImageView) findViewById(R.id.img_main5);
        img_main6 = (SubsamplingScaleImageView) findViewById(R.id.img_main6);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        img_select3 = (ImageView) findViewById(R.id.img_main_select3);
        img_select4 = (ImageView) findViewById(R.id.img_main_select4);
        img_select5 = (ImageView) findViewById(R.id.img_main_select5);
        img_select6 = (ImageView) findViewById(R.id.img_main_select6);
        Overlay = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        back = (ImageView) findViewById(R.id.back);
        rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);

        // Open views for tabs 1 to 4, each paired with the closed view of the same number bound
        // below.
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

        ImageWithoutTextSticker = (ImageView)findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker= (ImageView)findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground= (ImageView)findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground= (ImageView)findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay= (ImageView)findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay= (ImageView)findViewById(R.id.ImageWithTextOverlay);
        findViewById(R.id.BannerAd);
    }

    /**
     * Handles a gallery pick for a photo slot. The first chosen photo is decoded in full,
     * re-encoded as a quality-100 JPEG into the slot's working file, and the slot then swaps its
     * placeholder for the image view loaded from that file. The six branches differ only in
     * request code, file name and views: request code 3000, for example, writes IMG3.jpeg, which
     * is StoredPath[2], and fills img_main3.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // The whole result is copied into mPhotoList, but only its first entry is used, which
            // matches the single-photo gallery.
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String imagePath = mPhotoList.get(0).getPhotoPath();

            if (reqeustCode == RequestCodeForImageOne) {
                if (resultList != null) {
                    Bitmap  bitmap= BitmapFactory.decodeFile(imagePath);
                    // decodeFile returns null when the file cannot be decoded. The slot then keeps
                    // whatever it showed before, and nothing is written.
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // mkdir creates only the last folder level, so the external storage root must
                    // already exist. If the folder cannot be made, opening the stream throws, and
                    // the branch logs the error and returns with the slot unchanged.
                    String folder = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File makeFolder = new File(folder);
                    if (!makeFolder.exists()) {
                        makeFolder.mkdir();
                    }
                    File file = new File(folder + File.separator + "IMG1.jpeg");
                    FileOutputStream fileOutputStream=null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The working copy is written as JPEG whatever the picked file's format, and
                    // it replaces any earlier image in this slot.
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    // recycle releases the view's current image and resets its state before the
                    // same path is set again, so the newly written file is loaded in place of the
                    // old one.
                    img_main1.recycle();
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));

                }
            } else if (reqeustCode == RequestCodeForImageTwo) {
                // Slot two: same steps as slot one, writing IMG2.jpeg and filling img_main2 from
                // StoredPath[1].
                if (resultList != null) {
                    Bitmap  bitmap= BitmapFactory.decodeFile(imagePath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folder = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File makeFolder = new File(folder);
                    if (!makeFolder.exists()) {
                        makeFolder.mkdir();
                    }
                    File file = new File(folder + File.separator + "IMG2.jpeg");
                    FileOutputStream fileOutputStream=null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select2.setVisibility(View.GONE);
                    img_main2.setVisibility(View.VISIBLE);
                    img_main2.recycle();
                    img_main2.setImage(ImageSource.uri(StoredPath[1]));
                }
            } else if (reqeustCode == RequestCodeForImageThree) {
                // Slot three: same steps, writing IMG3.jpeg and filling img_main3 from
                // StoredPath[2].
                if (resultList != null) {
                    Bitmap  bitmap= BitmapFactory.decodeFile(imagePath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folder = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File makeFolder = new File(folder);
                    if (!makeFolder.exists()) {
                        makeFolder.mkdir();
                    }
                    File file = new File(folder + File.separator + "IMG3.jpeg");
                    FileOutputStream fileOutputStream=null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select3.setVisibility(View.GONE);
                    img_main3.setVisibility(View.VISIBLE);
                    img_main3.recycle();
                    img_main3.setImage(ImageSource.uri(StoredPath[2]));
                }
            } else if (reqeustCode == RequestCodeForImageFour) {
                // Slot four: same steps, writing IMG4.jpeg and filling img_main4 from
                // StoredPath[3].
                if (resultList != null) {
                    Bitmap  bitmap= BitmapFactory.decodeFile(imagePath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folder = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File makeFolder = new File(folder);
                    if (!makeFolder.exists()) {
                        makeFolder.mkdir();
                    }
                    File file = new File(folder + File.separator + "IMG4.jpeg");
                    FileOutputStream fileOutputStream=null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select4.setVisibility(View.GONE);
                    img_main4.setVisibility(View.VISIBLE);
                    img_main4.recycle();
                    img_main4.setImage(ImageSource.uri(StoredPath[3]));
                }
            } else if (reqeustCode == RequestCodeForImageFive) {
                // Slot five: same steps, writing IMG5.jpeg and filling img_main5 from
                // StoredPath[4].
                if (resultList != null) {
                    Bitmap  bitmap= BitmapFactory.decodeFile(imagePath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folder = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File makeFolder = new File(folder);
                    if (!makeFolder.exists()) {
                        makeFolder.mkdir();
                    }
                    File file = new File(folder + File.separator + "IMG5.jpeg");
                    FileOutputStream fileOutputStream=null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select5.setVisibility(View.GONE);
                    img_main5.setVisibility(View.VISIBLE);
                    img_main5.recycle();
                    img_main5.setImage(ImageSource.uri(StoredPath[4]));
                }
            } else if (reqeustCode == RequestCodeForImageSix) {
                // Slot six: same steps, writing IMG6.jpeg and filling img_main6 from
                // StoredPath[5].
                if (resultList != null) {
                    Bitmap  bitmap= BitmapFactory.decodeFile(imagePath);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folder = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File makeFolder = new File(folder);
                    if (!makeFolder.exists()) {
                        makeFolder.mkdir();
                    }
                    File file = new File(folder + File.separator + "IMG6.jpeg");
                    FileOutputStream fileOutputStream=null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
                    try {
                        fileOutputStream.close();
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

        // A failed pick shows the gallery's message and leaves every slot unchanged.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Receives three kinds of result: text from the text editor (request 50), an image URI for the
     * background (request 10), and edited photos from the filter screen (requests 11 to 16, one
     * per slot). Any result other than RESULT_OK is dropped before the request code is read, so a
     * cancelled edit leaves everything as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request 50 comes from getsText. The returned text, colour and font become a new
        // StickerTextView in TextLayout.
        if (requestCode == 50) {
            if (resultCode == RESULT_OK) {
                TextValue=data.getStringExtra("Text");
                TextColorValue=data.getIntExtra("Color",0);
                TextFontValue=data.getStringExtra("Font");
                final StickerTextView text= new StickerTextView(getApplicationContext());
                // The counter is incremented before setId, so ids start at 1. The click handler
                // finds this text in TextList by that id.
                TextCounter++;
                text.setId(TextCounter);
                text.setText(TextValue);
                // A colour of 0, which is also the default when the extra is absent, keeps the
                // view's default colour, so a returned colour whose int value is exactly 0 is not
                // applied. A null font keeps the default family.
                if(TextColorValue!=0)
                {
                    text.setTextColor(TextColorValue);
                }
                if(TextFontValue!=null)
                {
                    text.setTextFamily(TextFontValue);
                }

                TextList.add(text);
                // New texts start with their controls hidden, so nothing shows as selected until a
                // text is tapped.
                text.setControlItemsHidden(true);
                // Tapping a text whose controls show hides them. Tapping one whose controls are
                // hidden shows its controls, brings it to the front, and hides the controls of
                // every other text and every sticker. Texts are matched by id, which is why each
                // gets its own counter value.
                text.setOnStickerClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(text.isVisble())
                        {
                            text.setControlItemsHidden(true);
                        }
                        else
                        {
                            for(int i=0;i<TextList.size();i++)
                            {
                                if(TextList.get(i).getId()==v.getId())
                                {
                                    TextList.get(i).setControlItemsHidden(false);
                                    TextList.get(i).bringToFront();
                                }
                                else
                                {
                                    TextList.get(i).setControlItemsHidden(true);
                                }
                            }
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                StickerImageView imageView = StickerImageList.get(i);
                                if (imageView != null) {
                                    imageView.setControlItemsHidden(true);
                                }
                            }
                        }
                    }
                });
                // Added last to TextLayout, so it draws above earlier texts until another one is
                // brought to the front.
                TextLayout.addView(text);
                // Adding a text closes all tool tabs and empties the grid lists, the same reset
                // that onPause and onResume apply.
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

        // The returned "ImageUri" is shown directly in the background layer. Clearing the drawable
        // first also clears the URI the ImageView remembers, so the new URI is loaded even if it
        // equals the previous one.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                String imagePath = data.getStringExtra("ImageUri");
                Uri imageUri = Uri.parse(imagePath);
                img_blur.setImageDrawable(null);
                img_blur.setImageURI(imageUri);
            }
        }
        else if(requestCode==11){
            // Filter results for slots 1 to 6 arrive as requests 11 to 16. The edited file named
            // by the returned URI's path is copied over the slot's working file, and the slot
            // reloads from it. A failed copy is only logged, and the slot then reloads whatever
            // the working file still holds.
            if (resultCode == RESULT_OK) {
                String returnString = data.getStringExtra("ImageUri");
                Uri myUri = Uri.parse(returnString);
                String editedPath=myUri.getPath();
                File file=new File(editedPath);
                String finalPath=StoredPath[0];
                File file2=new File(finalPath);
                try {
                    FileUtils.copyFile(file,file2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main1.setImage(ImageSource.uri(StoredPath[0]));
            }
        }
        else if(requestCode==12){
            // Slot two's edit, request 12, is copied into StoredPath[1].
            if (resultCode == RESULT_OK) {
                String returnString = data.getStringExtra("ImageUri");
                Uri myUri = Uri.parse(returnString);
                String editedPath=myUri.getPath();
                File file=new File(editedPath);
                String finalPath=StoredPath[1];
                File file2=new File(finalPath);
                try {
                    FileUtils.copyFile(file,file2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main2.setImage(ImageSource.uri(StoredPath[1]));
            }
        }
        else if(requestCode==13){
            // Slot three's edit, request 13, is copied into StoredPath[2].
            if (resultCode == RESULT_OK) {
                String returnString = data.getStringExtra("ImageUri");
                Uri myUri = Uri.parse(returnString);
                String editedPath=myUri.getPath();
                File file=new File(editedPath);
                String finalPath=StoredPath[2];
                File file2=new File(finalPath);
                try {
                    FileUtils.copyFile(file,file2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main3.setImage(ImageSource.uri(StoredPath[2]));
            }
        }
        else if(requestCode==14){
            // Slot four's edit, request 14, is copied into StoredPath[3].
            if (resultCode == RESULT_OK) {
                String returnString = data.getStringExtra("ImageUri");
                Uri myUri = Uri.parse(returnString);
                String editedPath=myUri.getPath();
                File file=new File(editedPath);
                String finalPath=StoredPath[3];
                File file2=new File(finalPath);
                try {
                    FileUtils.copyFile(file,file2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main4.setImage(ImageSource.uri(StoredPath[3]));
            }
        }
        else if(requestCode==15){
            // Slot five's edit, request 15, is copied into StoredPath[4].
            if (resultCode == RESULT_OK) {
                String returnString = data.getStringExtra("ImageUri");
                Uri myUri = Uri.parse(returnString);
                String editedPath=myUri.getPath();
                File file=new File(editedPath);
                String finalPath=StoredPath[4];
                File file2=new File(finalPath);
                try {
                    FileUtils.copyFile(file,file2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main5.setImage(ImageSource.uri(StoredPath[4]));
            }
        }
        else if(requestCode==16){
            // Slot six's edit, request 16, is copied into StoredPath[5].
            if (resultCode == RESULT_OK) {
                String returnString = data.getStringExtra("ImageUri");
                Uri myUri = Uri.parse(returnString);
                String editedPath=myUri.getPath();
                File file=new File(editedPath);
                String finalPath=StoredPath[5];
                File file2=new File(finalPath);
                try {
                    FileUtils.copyFile(file,file2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main6.setImage(ImageSource.uri(StoredPath[5]));
            }
        }
    }

    /**
     * Inflates the save action. Selecting it is handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    /**
     * The save item runs saveimage and returns false. Every other item goes to the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save) {
            saveimage();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the collage to a new JPEG and opens the share screen. Every sticker's and text's
     * controls are hidden first, so their handles are not drawn into the captured bitmap. If
     * writing fails, the exception is only logged and the editor stays open.
     */
    private void saveimage() {
        for (int i = 0; i < StickerImageList.size(); i++) {
            StickerImageView imageView = StickerImageList.get(i);
            if (imageView != null) {
                imageView.setControlItemsHidden(true);
            }
        }
        for(int i=0; i<TextList.size();i++)
        {
            final StickerTextView textView=TextList.get(i);
            if (textView != null) {
                textView.setControlItemsHidden(true);
            }
        }
        OutputStream out;
        try {
            // Captures the container at its current on-screen size, so the saved image has the
            // same pixel width and height as rlout_full_img.
            Bitmap mainviewBitmap = viewToBitmap(rlout_full_img);
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            // The file name has one-second resolution, so two saves within the same second write
            // to the same file. The PIPCollage folder is made here if absent; if the file still
            // cannot be opened, FileOutputStream throws FileNotFoundException, which is only
            // logged, and no share screen opens.
            String path = Environment.getExternalStorageDirectory() + "/PIPCollage/" + dateFormat.format(date) + ".jpeg";
            // mkdirs creates the PIPCollage folder and any missing parent. Its result is not
            // checked; a failure surfaces when the stream is opened on the next step.
            new File(path).getParentFile().mkdirs();
            out = new FileOutputStream(path);
            (mainviewBitmap).compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

            File imageFile = new File(path);

            // The scan broadcast asks the media scanner to add the new file, so gallery apps can
            // list it.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(imageFile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();

            // The share screen receives the saved path as "ImagePath". finish then ends this
            // editor, so its working state is not kept after a successful save.
            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
            intent.putExtra("ImagePath", path);
            startActivity(intent);
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * While save is false, back shows a warning dialog. Exit finishes the activity without saving.
     * Save repeats the capture from saveimage, then turns the same dialog into a success prompt
     * offering Share or Not now, and both of those finish the activity.
     */
    public void onBackPressed() {

        if(!save)
        {
            new SweetAlertDialog(SixCollageFrame.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Controls are hidden for the same reason as in saveimage: the capture
                            // draws exactly what the container shows.
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                StickerImageView imageView = StickerImageList.get(i);
                                if (imageView != null) {
                                    imageView.setControlItemsHidden(true);
                                }
                            }
                            for(int i=0; i<TextList.size();i++)
                            {
                                StickerTextView textView=TextList.get(i);
                                if (textView != null) {
                                    textView.setControlItemsHidden(true);
                                }
                            }
                            Bitmap mainviewBitmap = viewToBitmap(rlout_full_img);
                            Date date = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            // path is final because the Share listener built further down reads
                            // it.
                            final String path = Environment.getExternalStorageDirectory() + "/PIPCollage/" + dateFormat.format(date) + ".jpeg";
                            OutputStream out = null;
                            new File(path).getParentFile().mkdirs();
                            try {
                                out = new FileOutputStream(path);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            (mainviewBitmap).compress(Bitmap.CompressFormat.JPEG, 100, out);
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            File imageFile = new File(path);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(imageFile);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            // The dialog object is reused: new texts, buttons and listeners are
                            // set on it, and changeAlertType switches it to the success style.
                            // Share passes the path to the share screen as saveimage does; Not now
                            // only finishes.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {

                                            sDialog.cancel();
                                            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            intent.putExtra("ImagePath", path);
                                            startActivity(intent);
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
                        // Exit leaves without saving. The working files in the temp folder stay as
                        // they are.
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current width and height. The view must
     * already be laid out, because Bitmap.createBitmap throws IllegalArgumentException for a zero
     * width or height. Wrapping the bitmap in a BitmapDrawable and reading it back returns the
     * same bitmap.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), returnedBitmap);
        return bgDrawable.getBitmap();
    }

    /**
     * Handles a gallery pick for the background. Picasso loads the first photo into the background
     * layer without the memory cache, so a file rewritten at the same path is read again.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String imagePath = mPhotoList.get(0).getPhotoPath();

            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                if (resultList != null) {
                    Picasso.get()
                            .load(new File(imagePath))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(img_blur);
                    // The photo now replaces any picked colour, so the colour flag is cleared.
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
     * The image is removed first so that the view's background colour shows through. The colour is
     * also stored in color, and ColorSelected is set.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        this.color = color;
        ColorSelected = true;
    }

    // Turns the photo in the given slot a quarter turn clockwise
    private void rotatePhoto(int index) {
        // The views are listed in slot order, so indexes 0 to 5 from the option menu map onto
        // img_main1 to img_main6. For example, a slot at 270 degrees goes to (270 + 90) % 360 = 0,
        // which is upright again.
        SubsamplingScaleImageView[] views = {img_main1, img_main2, img_main3, img_main4, img_main5, img_main6};
        views[index].setOrientation((views[index].getOrientation() + 90) % 360);
    }

    /**
     * Required by the colour picker listener interface. Nothing needs undoing when the picker
     * closes.
     */
    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Shows the long-press menu for slot Index, which runs from 0 to 5. The list order fixes the
     * meaning of which: 0 edit, 1 change, 2 set as blur background, 3 delete, 4 rotate. Reordering
     * the strings must be matched in the switch below.
     */
    public void ShowAlertDialogWithListview(final int Index) {
        List<String> list = new ArrayList<>();
        list.add("Edit");
        list.add("Change");
        list.add("Set as blur background");
        list.add("Delete");
        list.add("Rotate");
        // setItems takes a CharSequence array, and a String array fits because String implements
        // CharSequence.
        CharSequence[] cs = list.toArray(new String[list.size()]);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Edit opens the filter screen on the slot's working file with request
                        // code 11 + Index. For Index 2 that is StoredPath[2] and code 13, and
                        // onActivityResult copies the result back into the same file.
                        if(Index==0){
                            Intent intent=new Intent(getApplicationContext(),FilterActivity.class);
                            intent.putExtra("image",StoredPath[0]);
                            startActivityForResult(intent,11);
                        }
                        else if(Index==1){
                            Intent intent=new Intent(getApplicationContext(),FilterActivity.class);
                            intent.putExtra("image",StoredPath[1]);
                            startActivityForResult(intent,12);
                        }
                        else if(Index==2){
                            Intent intent=new Intent(getApplicationContext(),FilterActivity.class);
                            intent.putExtra("image",StoredPath[2]);
                            startActivityForResult(intent,13);
                        }
                        else if(Index==3){
                            Intent intent=new Intent(getApplicationContext(),FilterActivity.class);
                            intent.putExtra("image",StoredPath[3]);
                            startActivityForResult(intent,14);
                        }
                        else if(Index==4){
                            Intent intent=new Intent(getApplicationContext(),FilterActivity.class);
                            intent.putExtra("image",StoredPath[4]);
                            startActivityForResult(intent,15);
                        }
                        else if(Index==5){
                            Intent intent=new Intent(getApplicationContext(),FilterActivity.class);
                            intent.putExtra("image",StoredPath[5]);
                            startActivityForResult(intent,16);
                        }
                        break;
                    case 1:
                        // Change reopens the gallery with the slot's pick code, exactly as tapping
                        // the empty placeholder does, so the result goes through the same shared
                        // callback.
                        if(Index==0) {

                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);

                        }
                        else if(Index==1){
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                        }
                        else if(Index==2){
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
                        }
                        else if(Index==3){
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);

                        }
                        else if(Index==4){
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig, mOnHanlderResultCallback);
                        }
                        else if(Index==5){
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageSix, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2:
                            // The slot's working file is blurred with BlurTransformation and
                            // loaded into the background layer. NO_CACHE makes Picasso read the
                            // file again instead of reusing a cached decode, because picks and
                            // edits rewrite the same path.
                            img_blur.setImageDrawable(null);
                            Picasso.get()
                                    .load(new File(StoredPath[Index]))
                                    .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(img_blur);
                        break;
                    case 3:
                        // Delete only swaps the image view back to its placeholder. The working
                        // file stays on disk until the next pick for this slot overwrites it, and
                        // the hidden slot is not drawn into a later save.
                        if(Index==0)
                        {
                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);
                        }
                        else if(Index==1)
                        {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        }
                        else if(Index==2)
                        {
                            img_main3.setVisibility(View.GONE);
                            img_select3.setVisibility(View.VISIBLE);
                        }
                        else if(Index==3)
                        {
                            img_main4.setVisibility(View.GONE);
                            img_select4.setVisibility(View.VISIBLE);
                        }
                        else if(Index==4)
                        {
                            img_main5.setVisibility(View.GONE);
                            img_select5.setVisibility(View.VISIBLE);
                        }
                        else if(Index==5)
                        {
                            img_main6.setVisibility(View.GONE);
                            img_select6.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Rotate turns only this slot's view orientation. The working file is not
                    // changed, so a later edit or blur reads the unrotated image.
                    case 4:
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
     * Opens the text editor. Its result returns to onActivityResult as request 50 and becomes a
     * text sticker.
     */
    public void getsText() {
        Intent i = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(i, 50);
    }

    /**
     * Fills the shared category grid with background categories and rebinds the click listeners of
     * both shared grids for backgrounds, replacing whatever the overlay or sticker tab set before.
     * Categories get the ids "0", "1" and so on from their index.
     */
    private void LoadCatagoryAndItemBackground() {

        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        // The list is cleared and rebuilt on every call, so opening the tab again does not
        // duplicate entries.
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID(i + "");
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);

                ArrayListForCheckBItems.clear();

                // Category 0 picks a photo from the gallery, 1 opens the colour picker with black
                // preselected, and 2 and 3 list the two background sets in the item grid. Any
                // other position only clears the item list.
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);

                } else if (position == 1) {
                    ColorPickerDialogFragment colorPickerDialog = ColorPickerDialogFragment.newInstance(
                            DIALOG_ID, null, null, Color.BLACK, true);
                    colorPickerDialog.setStyle(colorPickerDialog.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    colorPickerDialog.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    // Each item keeps a thumbnail for the grid and an original drawable for the
                    // background, both taken at the same index. RBackgtoundOneOrignal must
                    // therefore match RBackgtoundOneThumb in order and be at least as long.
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
                    // The adapter and visibility are reset on every pass of this loop. After the
                    // last pass, the item grid holds the whole second set.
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
        // An item tap shows that item's original drawable as the background. Every item built in
        // this method has type true, so the check passes for all of them.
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
     * Same structure as the background loader, but for the overlay layer. Category 0 sets the
     * overlay to the none drawable, 1 and 2 list the two overlay sets, and an item tap sets the
     * Overlay view to that item's original drawable.
     */
    private void LoadCatagoryAndItemOverlay() {

        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();
        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID(i + "");
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                // Category 0 resets the overlay directly without opening the item grid.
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

                } else if (position == 2) {

                    for (int i = 0; i < AllStaticData.ROverlayTwoThumb.length; i++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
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
     * Sticker categories 0 and 1 list the two sticker sets. The switch to the item grid follows
     * the branches, so it runs for every category, including ones that added no items.
     */
    private void LoadCatagoryAndItemSticker() {
        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();
        for (int i = 0; i < AllStaticData.RStickerCatagoryThumb.length; i++) {
            arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckSCatagory.setDrawableThumb(AllStaticData.RStickerCatagoryThumb[i]);
            arrayListForCheckSCatagory.setType(true);
            arrayListForCheckSCatagory.setID(i + "");
            ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayGridView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);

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
        // Item taps on the sticker grid each create a new sticker. This listener replaces the
        // background or overlay one as long as the sticker tab was the last to load.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // The counter advances on every tap, before the type check, so sticker ids start
                // at 1 and stay distinct.
                StickerCounter++;
                if (ArrayListForCheckSItems.get(position).getType()) {
                    // Each tap adds a new sticker, so tapping the same item twice places two
                    // independent copies on StickerLayout.
                    final StickerImageView sticker = new StickerImageView(getApplicationContext());
                    sticker.setId(StickerCounter);
                    sticker.setControlItemsHidden(true);
                    sticker.setImageResource(ArrayListForCheckSItems.get(position).getDrawableOrignal());
                    // Follows the same click rule as texts. A sticker whose controls show hides
                    // them. Otherwise it alone among the stickers shows its controls and comes to
                    // the front, and every text's controls are hidden.
                    sticker.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(sticker.isVisble())
                            {
                                sticker.setControlItemsHidden(true);
                            }
                            else
                            {
                                for(int i=0;i<StickerImageList.size();i++)
                                {
                                    if(StickerImageList.get(i).getId()==v.getId())
                                    {
                                        StickerImageList.get(i).setControlItemsHidden(false);
                                        StickerImageList.get(i).bringToFront();
                                    }
                                    else
                                    {
                                        StickerImageList.get(i).setControlItemsHidden(true);
                                    }
                                }

                                for(int i=0; i<TextList.size();i++)
                                {
                                    StickerTextView textView=TextList.get(i);
                                    if (textView != null) {
                                        textView.setControlItemsHidden(true);
                                    }
                                }
                            }
                        }
                    });
                    // Stored in StickerImageList so saving and the click rule can reach it, and
                    // added to StickerLayout so it appears on screen.
                    StickerImageList.add(sticker);
                    StickerLayout.addView(sticker);
                }
            }
        });


    }

    /**
     * Both onResume and onPause return the tool bar to all tabs closed, with both grids hidden and
     * their lists emptied. Returning from the gallery, filter or text screen therefore shows a
     * closed tool bar.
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
     * Copies the intent's photos into the working files off the UI thread while the gear animation
     * shows, then loads each photo into its slot. The view arrays are filled when the task object
     * is created, so it must be created after initilizeVariables, and Path must be set before
     * execute.
     */
    public class setImageOnImageView extends AsyncTask<Void,Void,Void>{

        /**
         * Slot order matches StoredPath, so index i pairs img_main(i+1) and its placeholder with
         * StoredPath[i].
         */
        SubsamplingScaleImageView [] ArrayImagesMain={img_main1,img_main2,img_main3,img_main4,img_main5,img_main6};
        ImageView [] ArrayImageSelect={img_select1,img_select2,img_select3,img_select4,img_select5,img_select6};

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

            for(int i=0;i<Path.length;i++)
            {
                String sourcePath=Path[i];
                File file=new File(sourcePath);
                String finalPath=StoredPath[i];
                File file2=new File(finalPath);
                try {
                    // A failed copy is only logged. onPostExecute still loads the slot from its
                    // working file, which then holds whatever it held before.
                    FileUtils.copyFile(file,file2);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            for(int i=0;i<ArrayImageSelect.length;i++)
            {
                // Slots at or past Path.length keep their placeholders. With three paths, for
                // example, slots 0 to 2 load, and the gear listener is attached to slot 2.
                if(i < Path.length )
                {
                    ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);

                    // Hide the loading gears once the last given photo has loaded
                    if(i==Path.length-1)
                    {
                        // onImageLoaded and onImageLoadError end the loading overlay.
                        ArrayImagesMain[i].setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                            @Override
                            public void onReady() {
                            }

                            @Override
                            public void onImageLoaded() {
                                // Only the last given slot stops the gears, so earlier slots may
                                // still be loading when the overlay disappears.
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
