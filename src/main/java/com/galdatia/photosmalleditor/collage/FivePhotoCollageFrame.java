/*
 * Runs a collage editor. The "Position" extra picks one of forty frame layouts, and the "Path"
 * extra supplies up to five photos, which are copied into fixed temp files (one per slot, in
 * StoredPath) and shown in zoomable image views. Picking, editing and blurring a slot all go
 * through that slot's temp file, so slot i pairs StoredPath[i] with img_main(i+1). Four bottom
 * cards switch the shared category and item grids between the background, overlay and sticker
 * pickers, or start a text screen whose result comes back through onActivityResult. Saving hides
 * sticker and text controls, draws rlout_full_img into a JPEG under PIPCollage and opens the share
 * screen.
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
 * Implements the color picker listener so that the dialog opened from the second background
 * category reports back through onColorSelected and onDialogDismissed.
 */
public class FivePhotoCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    /**
     * Passed to ColorPickerDialogFragment.newInstance as the dialog id; onColorSelected receives
     * it back but does not branch on it.
     */
    private static final int DIALOG_ID = 0;
    /**
     * Static fields, so these views are shared by every instance of this activity; each onCreate
     * reassigns them through initilizeVariables.
     */
    private static ImageView img_select1, img_select2, img_select3, img_select4, img_select5, img_blur;
    /**
     * Overlay is the image view that the overlay picker draws into; back takes the user from the
     * item grid back to the category grid.
     */
    private static ImageView Overlay, back;
    /**
     * Request code for the photo background pick; it is passed to openGallerySingle from
     * background category 0 and checked in mOnHanlderResultCallbackForBG.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Indexed by the "Position" intent extra in onCreate, default 0, so positions 0 to 39 are
     * valid; 33, for example, selects five_collage_frame2. Each layout here must contain the view
     * ids that initilizeVariables looks up, because onCreate and the listeners call methods on
     * those views without null checks.
     */
    public Integer[] mLayoutFrame = {R.layout.one_collage_frame1, R.layout.one_collage_frame2,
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
            R.layout.three_collage_frame7, R.layout.three_collage_frame8,
            R.layout.four_collage_frame1, R.layout.four_collage_frame2,
            R.layout.four_collage_frame3, R.layout.four_collage_frame4,
            R.layout.four_collage_frame5, R.layout.four_collage_frame6,
            R.layout.four_collage_frame7, R.layout.four_collage_frame8,
            R.layout.five_collage_frame1, R.layout.five_collage_frame2,
            R.layout.five_collage_frame3, R.layout.five_collage_frame4,
            R.layout.five_collage_frame5, R.layout.five_collage_frame6,
            R.layout.five_collage_frame7, R.layout.five_collage_frame8};
    /**
     * Root of the finished collage: viewToBitmap draws this view when saving, so only what sits
     * inside it reaches the saved JPEG.
     */
    RelativeLayout rlout_full_img;
    /**
     * Selected state of the four bottom tools: 1 is background, 2 overlay, 3 sticker and 4 text. A
     * visible Select card marks the active picker, and the back button reads these visibilities to
     * decide which category list to reload.
     */
    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForSelect3, cardViewForSelect4;
    /**
     * Unselected counterparts. Tapping one makes its tool active and shows its Select twin;
     * tapping a visible Select card collapses back to all four unselected cards.
     */
    LinearLayout cardViewForUnSelect1, cardViewForUnSelect2, cardViewForUnSelect3, cardViewForUnSelect4;
    /**
     * Photo slots. Each one shows the temp file at the same index of StoredPath and trades
     * visibility with the matching img_select placeholder when it is filled or deleted.
     */
    SubsamplingScaleImageView img_main1, img_main2, img_main3, img_main4, img_main5;
    /**
     * Source photo paths from the "Path" extra. Its length sets how many slots setImageOnImageView
     * fills, so it must be present and hold at most five entries, one per StoredPath element.
     */
    String[] Path;
    LinearLayout layout;
    /**
     * Scratch list shared by both gallery callbacks. Each success clears it, copies the result in
     * and uses only element 0, which fits the single-pick mode both are opened with.
     */
    private List<PhotoInfo> mPhotoList;
    Cursor cursor;
    /**
     * Last color chosen in onColorSelected.
     */
    int color = 0;
    /**
     * ColorSelected is set when a color becomes the background and cleared when a photo does;
     * onBackPressed shows its save prompt only while save is false.
     */
    Boolean ColorSelected = false, save = false;
    /**
     * Text, font and color read from the text screen's result for request code 50. A color of 0
     * and a null font leave the StickerTextView defaults in place.
     */
    String TextValue = null, TextFontValue = null;
    int TextColorValue = 0;
    /**
     * Gallery settings. coreConfig is rebuilt from imageloader and theme before each gallery
     * opens, while functionConfig and theme are built once in onCreate.
     */
    CoreConfig coreConfig;
    FunctionConfig functionConfig;
    ThemeConfig theme;
    ImageLoader imageloader;
    Toolbar toolbar;
    /**
     * Bounce animations for the card icons, loaded as four separate objects from the same
     * resource, so the listener that the text card sets on JumpForText does not touch the other
     * three.
     */
    Animation JumpForSticker, JumpForText, JumpForBackground, JumpForOverlay;
    /**
     * Temporaries reused by the Load… loops to build each grid entry before it is added to the
     * matching list below.
     */
    BostArrayListForCheckBOSTCatagory arrayListForCheckBCatagory, arrayListForCheckOCatagory, arrayListForCheckSCatagory;
    BostArrayListForCheckBOSTItem arrayListForCheckBItems, arrayListForCheckOItems, arrayListForCheckSItems;
    TextView textViewID;
    /**
     * Shared by all three pickers. The category grid shows first, a category tap can swap it for
     * the item grid, and back swaps them again. Each Load… method replaces the category adapter
     * and both click listeners, so only the most recently loaded picker responds to taps.
     */
    private TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;
    /**
     * Backing lists for the grid adapters, one pair per picker; onResume, onPause and a returned
     * text result clear all six.
     */
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    private ArrayList<BostArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    private ArrayList<BostArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    // Background
    private ArrayList<String> BackgroundCatagoryID = new ArrayList<>(), BackgroundName = new ArrayList<>(),
            BackgroundCatagoryThumb = new ArrayList<>();

    // Overlay
    private ArrayList<String> OverlayCatagoryID = new ArrayList<>(), OverlayName = new ArrayList<>(),
            OverlayCatagoryThumb = new ArrayList<>();

    // Sticker
    private ArrayList<String> StickerCatagoryID = new ArrayList<>(), StickerName = new ArrayList<>(),
            StickerCatagoryThumb = new ArrayList<>();

    // Background
    private ArrayList<String> BackgroundThumb = new ArrayList<>(), BackgroundOrignal = new ArrayList<>(),
            mBackgroundCatagoryID = new ArrayList<>(), BackgroundID = new ArrayList<>();

    // Overlay
    private ArrayList<String> OverlayThumb = new ArrayList<>(), mOverlayCatagoryID = new ArrayList<>(),
            OverlayOrignal = new ArrayList<>(), OverlayID = new ArrayList<>();

    // Sticker
    private ArrayList<String> StickerThumb = new ArrayList<>(), StickerOrignal = new ArrayList<>(),
            mStickerCatagoryID = new ArrayList<>(), StickerID = new ArrayList<>();
    /**
     * Slot request codes, set to 1000 through 5000 in onCreate. mOnHanlderResultCallback compares
     * the code it receives against these to choose which slot and temp file to write.
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo, RequestCodeForImageThree,
            RequestCodeForImageFour, RequestCodeForImageFive;
    /**
     * One temp file per slot in the hidden .pipcollagetemp folder of external storage. Each write
     * to a slot overwrites its file, so a slot keeps only its latest image.
     */
    String[] StoredPath =
            {Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",
                    Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg",
                    Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG3.jpeg",
                    Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG4.jpeg",
                    Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG5.jpeg"
            };
    /**
     * Progress overlay and its two gear images, shown while setImageOnImageView copies and loads
     * the starting photos.
     */
    RelativeLayout processLout;
    ImageView bigGear, smallGear;
    /**
     * Counters used as view ids for new stickers and texts. Each is incremented before use, so the
     * first id is 1. A sticker and a text can share an id, which causes no clash because each
     * click handler compares ids only within its own list.
     */
    int StickerCounter = 0, TextCounter = 0;

    /**
     * Every sticker and text view added so far. Selecting one hides the controls of all the
     * others, and saving hides all of them so that no handles are drawn into the image.
     */
    private ArrayList<StickerImageView> StickerImageList = new ArrayList<>();
    private ArrayList<StickerTextView> TextList = new ArrayList<>();
    /**
     * Icons on the background, overlay and sticker cards that get the bounce animations.
     */
    ImageView ImageWithoutTextBackground, ImageWithTextBackground;
    ImageView ImageWithoutTextOverlay, ImageWithTextOverlay;
    ImageView ImageWithoutTextSticker, ImageWithTextSticker;
    /**
     * Set to BostAllStaticData.BackgroundImage in onCreate.
     */
    ImageView BackgroundBlurLayer;
    /**
     * Containers that new StickerTextView and StickerImageView objects are added to.
     */
    FrameLayout TextLayout, StickerLayout;
    /**
     * Receives single-photo picks for the five slots. For the slot whose request code matches, it
     * decodes the photo, re-encodes it as a JPEG into that slot's temp file and reloads the slot
     * from that file. A photo that cannot be decoded, or a file that cannot be opened, leaves the
     * slot unchanged.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // Only the first picked photo is used.
            String photoPath = mPhotoList.get(0).getPhotoPath();
            // Slot 1 branch. The four branches below repeat these steps with IMG2 to IMG5,
            // StoredPath[1] to StoredPath[4] and the matching views.
            if (reqeustCode == RequestCodeForImageOne) {
                if (resultList != null) {
                    // Decoding the whole photo and compressing it again turns any decodable format
                    // into a JPEG. decodeFile returns null for a file it cannot read, and that
                    // case ends here with a toast.
                    Bitmap bmp = BitmapFactory.decodeFile(photoPath);
                    if (bmp == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // mkdir makes only the last folder level; its parent is the external storage
                    // root.
                    String folderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    // Same file as StoredPath[0], so the new photo replaces the previous one for
                    // this slot.
                    File image = new File(folderPath + File.separator + "IMG1.jpeg");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(image);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // JPEG at quality 100; the boolean that compress returns is not checked.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Swaps the placeholder for the image view. recycle drops the previously
                    // loaded image before the same path is loaded again with its new contents.
                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    img_main1.recycle();
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }
            } else if (reqeustCode == RequestCodeForImageTwo) {
                if (resultList != null) {
                    Bitmap bmp = BitmapFactory.decodeFile(photoPath);
                    if (bmp == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    File image = new File(folderPath + File.separator + "IMG2.jpeg");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(image);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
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
            } else if (reqeustCode == RequestCodeForImageThree) {
                if (resultList != null) {
                    Bitmap bmp = BitmapFactory.decodeFile(photoPath);
                    if (bmp == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    File image = new File(folderPath + File.separator + "IMG3.jpeg");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(image);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    try {
                        fos.close();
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
                    Bitmap bmp = BitmapFactory.decodeFile(photoPath);
                    if (bmp == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    File image = new File(folderPath + File.separator + "IMG4.jpeg");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(image);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select4.setVisibility(View.GONE);
                    img_main4.setVisibility(View.VISIBLE);
                    img_main4.recycle();
                    img_main4.setImage(ImageSource.uri(StoredPath[3]));
                }
            } else if (reqeustCode == RequestCodeForImageFive) {
                if (resultList != null) {
                    Bitmap bmp = BitmapFactory.decodeFile(photoPath);
                    if (bmp == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String folderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    File image = new File(folderPath + File.separator + "IMG5.jpeg");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(image);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    try {
                        fos.close();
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

        // Picker errors are shown as a toast and leave every slot unchanged.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Receives the photo picked from background category 0 and loads it into img_blur with the
     * memory cache bypassed, so the image is read again from the file. Clearing ColorSelected
     * records that a photo, not a color, now fills the background. A background color set earlier
     * stays on the view behind the image.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String photoPath = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                if (resultList != null) {
                    Picasso.get()
                            .load(new File(photoPath))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(img_blur);
                    ColorSelected = false;
                }
            }
        }

        @Override
        public void onHanlderFailure(int reqeustCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    GlidePauseOnScrollListener pauseOnScrollListener;

    /**
     * Sets up the editor: the window feature and flags are requested before the content view is
     * set, then the views, listeners, async photo copy, request codes and gallery settings are
     * prepared. Listeners created here read request codes and configs that are assigned later in
     * this method; that works because no tap can arrive before onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Throws ArrayIndexOutOfBoundsException if "Position" is outside 0 to 39.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set Listener on Navigation Button
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow finishes at once, without the save prompt that
                // onBackPressed shows.
                finish();
            }
        });

        // initilizeVariables must run first, because ClickBost and everything below call methods
        // on the views it finds.
        initilizeVariables();
        ClickBost();

        // Read before the task below starts, since doInBackground and onPostExecute both use Path.
        Path = getIntent().getStringArrayExtra("Path");

        BackgroundBlurLayer.setImageResource(BostAllStaticData.BackgroundImage);
        // Copies the starting photos into the temp files off the main thread, then loads them into
        // the slots.
        new setImageOnImageView().execute();

        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;
        RequestCodeForImageFour = 4000;
        RequestCodeForImageFive = 5000;

        // Created here and shared by both gallery callbacks, which need it to be non-null.
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();

        // Starts with no tool selected; onResume repeats this on every resume.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);


        // Look of the gallery screens opened from the slots and from the background picker.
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

        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        imageloader = new GlideImageLoader();

        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        // Picker options shared by every gallery call in this activity: camera, edit, crop, rotate
        // and preview enabled, cropping not forced.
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

        // Tapping an empty slot's placeholder opens the gallery for one photo with that slot's
        // request code; the four listeners below do the same for slots 2 to 5. GalleryFinal.init
        // is called with a freshly built config before every open.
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


        // A long press on slot 1 opens the options dialog for index 0; the next four detectors do
        // the same for indexes 1 to 4.
        GestureDetector myGesture1 = new GestureDetector(FivePhotoCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                int position = 0;
                ShowAlertDialogWithListview(position);
            }
        });

        GestureDetector myGesture2 = new GestureDetector(FivePhotoCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                int position = 1;
                ShowAlertDialogWithListview(position);
            }
        });

        GestureDetector myGesture3 = new GestureDetector(FivePhotoCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                int position = 2;
                ShowAlertDialogWithListview(position);
            }
        });

        GestureDetector myGesture4 = new GestureDetector(FivePhotoCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                int position = 3;
                ShowAlertDialogWithListview(position);
            }
        });

        GestureDetector myGesture5 = new GestureDetector(FivePhotoCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                int position = 4;
                ShowAlertDialogWithListview(position);
            }
        });


        // Returning the detector's result lets any event it does not handle fall through to the
        // image view's own touch handling, which keeps pan and zoom working alongside the long
        // press.
        img_main1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                return myGesture1.onTouchEvent(event);
            }
        });
        img_main2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                return myGesture2.onTouchEvent(event);
            }
        });

        img_main3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                return myGesture3.onTouchEvent(event);
            }
        });
        img_main4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                return myGesture4.onTouchEvent(event);
            }
        });

        img_main5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                return myGesture5.onTouchEvent(event);
            }
        });

    }

    /**
     * Wires the back button and the eight bottom cards. The cards act as four toggles: an UnSelect
     * card activates its tool and deactivates the others, and a Select card closes its tool. The
     * text card instead opens the text screen after its bounce ends.
     */
    private void ClickBost() {

        // Set Listener of all buttons
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the item grid to the category grid of the active tool. The first
                // visible Select card, checked in background, overlay, sticker order, decides
                // which tool that is; with none visible nothing happens.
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


        // Closes the active background tool: hides its Select card, shows all four unselected
        // cards and hides both grids and back.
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

        // Closes the active overlay tool in the same way.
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

        // Closes the active sticker tool in the same way.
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


        // Activates the background tool. Icons of any tool whose Select card is still visible
        // bounce as that tool is deselected. The category grid is then shown with background
        // categories, and the other tools' Select cards are hidden.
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

        // Activates the overlay tool, bouncing the icons of the tools being deselected and loading
        // overlay categories into the category grid.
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

        // Activates the sticker tool, bouncing the icons of the tools being deselected and loading
        // sticker categories into the category grid.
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

        // The text card has no selected state. It bounces, and only when the bounce ends does it
        // reset the other cards and open the text screen. The listener is attached right after
        // startAnimation, which is early enough because the animation runs on later frames;
        // setAnimationListener replaces the listener from any earlier tap.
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
                        // The text screen's result comes back to onActivityResult with request
                        // code 50.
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
     * Finds every view the activity uses in the chosen layout and adds a BANNER_HEIGHT_50 banner
     * ad to the BannerAd container. It must run after setContentView and before any code that
     * touches these fields.
     */
    private void initilizeVariables() {
        // Image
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

        // Post For Bost
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        back = (ImageView) findViewById(R.id.back);


        rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);
        // Card View
        cardViewForSelect1 = (LinearLayout) findViewById(R.id.card_view_select1);
        cardViewForSelect2 = (LinearLayout) findViewById(R.id.card_view_select2);
        cardViewForSelect3 = (LinearLayout) findViewById(R.id.card_view_select3);
        cardViewForSelect4 = (LinearLayout) findViewById(R.id.card_view_select4);
        cardViewForUnSelect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
        cardViewForUnSelect3 = (LinearLayout) findViewById(R.id.card_view_unselect3);
        cardViewForUnSelect4 = (LinearLayout) findViewById(R.id.card_view_unselect4);

        // Post Image View
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);

        // Post Frame Layer
        TextLayout = (FrameLayout) findViewById(R.id.TextLayout);
        StickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);

        processLout = (RelativeLayout) findViewById(R.id.processLout);
        bigGear = (ImageView) findViewById(R.id.bigGear);
        smallGear = (ImageView) findViewById(R.id.smallGear);

        // CradView Images
        ImageWithoutTextSticker = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker = (ImageView) findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground = (ImageView) findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay = (ImageView) findViewById(R.id.ImageWithTextOverlay);

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.ad_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.BannerAd);
        adContainer.addView(adView);
        // Starts the banner request; nothing here waits for the result or checks it.
        adView.loadAd();

    }


    /**
     * Creates a new interstitial ad, replacing any earlier one in mInterstitialAd, and shows it
     * from onAdLoaded, so it appears as soon as loading finishes. Errors and the other events are
     * only logged.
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
                // Interstitial ad dismissed callback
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

                // This load callback is the one place where the interstitial is shown.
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
        // Loading is asynchronous, so this returns before the ad is ready.
        mInterstitialAd.loadAd();

    }


    /**
     * Handles results from the text screen (request 50), an image URI result (request 10) and the
     * photo editor (requests 11 to 15). Any result code other than RESULT_OK is ignored, so a
     * cancelled screen leaves the collage unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK:

                // Text
                if (requestCode == 50) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Missing extras give a null text, a color of 0 and a null font.
                        TextValue = data.getStringExtra("Text");
                        TextColorValue = data.getIntExtra("Color", 0);
                        TextFontValue = data.getStringExtra("Font");

                        // Each returned text becomes a new StickerTextView with a fresh id from
                        // TextCounter; the third text added, for example, gets id 3.
                        final StickerTextView text;
                        text = new StickerTextView(getApplicationContext());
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

                        // A new text starts with its controls hidden.
                        text.setControlItemsHidden(true);
                        // Tapping a text toggles it. If its controls are showing they are hidden;
                        // otherwise it becomes the only item with controls shown, is brought to
                        // the front, and every other text and every sticker hides its controls.
                        // The match uses view ids, so ids must stay unique among texts.
                        text.setOnStickerClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(text.isVisble()) {
                                    text.setControlItemsHidden(true);
                                }else {

                                    for (int i = 0; i < TextList.size(); i++) {

                                        if (TextList.get(i).getId() == v.getId()) {
                                            TextList.get(i).setControlItemsHidden(false);
                                            TextList.get(i).bringToFront();

                                        } else {
                                            TextList.get(i).setControlItemsHidden(true);
                                        }
                                    }

                                    for (int i = 0; i < StickerImageList.size(); i++) {

                                        StickerImageView Sticker = StickerImageList.get(i);

                                        if (Sticker != null) {
                                            Sticker.setControlItemsHidden(true);
                                        }
                                    }


                                }
                            }
                        });

                        TextLayout.addView(text);

                        // Resets the bottom bar, grid lists and grids after the text screen
                        // returns, the same reset that onResume performs.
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

                //Image Edit
                else if (requestCode == 10) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Request 10 replaces the blur background with the image at the returned
                        // URI; setting a null drawable first clears the old image.
                        Uri imgURI = Uri.parse(data.getStringExtra("ImageUri"));

                        img_blur.setImageDrawable(null);
                        img_blur.setImageURI(imgURI);
                    }
                } else if (requestCode == 11) {
                    if (resultCode == Activity.RESULT_OK) {

                        // Requests 11 to 15 map to slots 0 to 4 (request minus 11): 13, for
                        // example, writes StoredPath[2] and reloads img_main3. The edited file
                        // named by the returned URI's path is copied over the slot's temp file. If
                        // the copy fails the error is only printed, and the slot reloads its
                        // previous file.
                        Uri editedUri = Uri.parse(data.getStringExtra("ImageUri"));

                        String editedPath = editedUri.getPath();

                        File src = new File(editedPath);


                        String slotPath = StoredPath[0];
                        File dst = new File(slotPath);

                        try {
                            FileUtils.copyFile(src, dst);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        img_main1.setImage(ImageSource.uri(StoredPath[0]));
                    }
                } else if (requestCode == 12) {
                    if (resultCode == Activity.RESULT_OK) {

                        Uri editedUri = Uri.parse(data.getStringExtra("ImageUri"));

                        String editedPath = editedUri.getPath();

                        File src = new File(editedPath);


                        String slotPath = StoredPath[1];
                        File dst = new File(slotPath);

                        try {
                            FileUtils.copyFile(src, dst);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        img_main2.setImage(ImageSource.uri(StoredPath[1]));
                    }
                } else if (requestCode == 13) {
                    if (resultCode == Activity.RESULT_OK) {

                        Uri editedUri = Uri.parse(data.getStringExtra("ImageUri"));

                        String editedPath = editedUri.getPath();

                        File src = new File(editedPath);


                        String slotPath = StoredPath[2];
                        File dst = new File(slotPath);

                        try {
                            FileUtils.copyFile(src, dst);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        img_main3.setImage(ImageSource.uri(StoredPath[2]));
                    }
                } else if (requestCode == 14) {
                    if (resultCode == Activity.RESULT_OK) {

                        Uri editedUri = Uri.parse(data.getStringExtra("ImageUri"));

                        String editedPath = editedUri.getPath();

                        File src = new File(editedPath);


                        String slotPath = StoredPath[3];
                        File dst = new File(slotPath);

                        try {
                            FileUtils.copyFile(src, dst);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        img_main4.setImage(ImageSource.uri(StoredPath[3]));
                    }
                } else if (requestCode == 15) {
                    if (resultCode == Activity.RESULT_OK) {

                        Uri editedUri = Uri.parse(data.getStringExtra("ImageUri"));

                        String editedPath = editedUri.getPath();

                        File src = new File(editedPath);


                        String slotPath = StoredPath[4];
                        File dst = new File(slotPath);

                        try {
                            FileUtils.copyFile(src, dst);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        img_main5.setImage(ImageSource.uri(StoredPath[4]));
                    }
                }
                break;
        }
    }

    /**
     * Inflates the menu that holds the save action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    /**
     * Only the save item is handled here; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.save) {
            return super.onOptionsItemSelected(item);
        }
        saveimage();
        return false;
    }

    /**
     * Saves the collage and hands it to the share screen. It starts an interstitial, hides sticker
     * and text controls, renders rlout_full_img and writes a JPEG named after the save time under
     * PIPCollage. It then asks the media scanner to index the file, opens ShareActivitySingle and
     * finishes.
     */
    private void saveimage() {
        // The ad loads in the background while the save below runs.
        setupInterstialAd();

        // Controls are hidden before rendering so their handles are not drawn into the image; they
        // stay hidden afterwards.
        for (int i = 0; i < StickerImageList.size(); i++) {
            StickerImageView Sticker = StickerImageList.get(i);
            if (Sticker != null) {
                Sticker.setControlItemsHidden(true);
            }
        }

        for (int i = 0; i < TextList.size(); i++) {
            StickerTextView textView = TextList.get(i);

            if (textView != null) {
                textView.setControlItemsHidden(true);
            }
        }


        try {
            // Uses the view's current size, so the view must already be laid out; createBitmap
            // throws for a zero width or height.
            Bitmap bitmap = viewToBitmap(rlout_full_img);
            Date date = new Date();
            // The file name is the save time, down to the second.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

            String destinationPath = Environment.getExternalStorageDirectory() + "/PIPCollage/" + dateFormat.format(date) + ".jpeg";
            // The PIPCollage folder is made here if missing. If the file still cannot be opened, this
            // throws FileNotFoundException, the error is printed, nothing is saved and the activity
            // stays open.
            new File(destinationPath).getParentFile().mkdirs();
            FileOutputStream fs = new FileOutputStream(destinationPath);
            // Quality 100. Only stream errors reach the catch blocks below; the result of compress
            // is not checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fs);
            fs.close();


            File file = new File(destinationPath);
            // The media scan broadcast lets gallery apps find the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);

            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // The share screen receives the saved path in "ImagePath"; finish then closes the
            // editor, so the collage state is not kept.
            Intent sharing = new Intent(getApplicationContext(), com.galdatia.photosmalleditor.photocollage.ShareActivitySingle.class);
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
     * Replaces the default back handling: while save is false, it asks whether to save. Save
     * renders and writes the collage like saveimage, without the ad, then turns the same dialog
     * into a success dialog offering Share or Not now. Exit finishes without saving.
     * super.onBackPressed is not called, so the back key closes the editor only through this
     * dialog.
     */
    @Override
    public void onBackPressed() {
        if (save == false) {
            new SweetAlertDialog(FivePhotoCollageFrame.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            // Hides every control so it is not rendered, as saveimage does.
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                StickerImageView Sticker = StickerImageList.get(i);
                                if (Sticker != null) {
                                    Sticker.setControlItemsHidden(true);
                                }
                            }

                            for (int i = 0; i < TextList.size(); i++) {
                                StickerTextView textView = TextList.get(i);

                                if (textView != null) {
                                    textView.setControlItemsHidden(true);
                                }
                            }
                            Bitmap bitmap = viewToBitmap(rlout_full_img);
                            Date date = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

                            // Declared final because the Share listener below reads it.
                            final String destinationPath = Environment.getExternalStorageDirectory() + "/PIPCollage/" + dateFormat.format(date) + ".jpeg";
                            FileOutputStream fs = null;
                            new File(destinationPath).getParentFile().mkdirs();
                            try {
                                // If the file cannot be opened, this shows "Image not saved" and
                                // returns before the broadcast and the dialog change.
                                fs = new FileOutputStream(destinationPath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fs);
                            try {
                                fs.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            File file = new File(destinationPath);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            sendBroadcast(intent);

                            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

                            // Reuses the open dialog: new text and buttons, then changeAlertType
                            // switches it to the success style.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // Share closes the dialog, opens ShareActivitySingle
                                            // with the saved path and finishes the editor.
                                            sDialog.cancel();
                                            Intent sharing = new Intent(getApplicationContext(), com.galdatia.photosmalleditor.photocollage.ShareActivitySingle.class);
                                            sharing.putExtra("ImagePath", destinationPath);
                                            startActivity(sharing);

                                            finish();
                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // Not now finishes without opening the share screen;
                                            // the image is already saved.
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

                            // Exit leaves without saving.
                            finish();

                        }
                    })
                    .show();
        }

    }


    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; wrapping it in a
     * BitmapDrawable and reading it back returns that same bitmap. At four bytes per pixel, a 1080
     * by 1080 view needs 4,665,600 bytes, about 4.7 MB.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        return bitmapDrawable.getBitmap();
    }


    /**
     * Options for the slot at Index (0 to 4). The item order Edit, Change, blur background,
     * Delete, Rotate is what switch cases 0 to 4 rely on, so the list and the cases must change
     * together.
     */
    public void ShowAlertDialogWithListview(final int Index) {

        List<String> ListElements = new ArrayList<String>();

        ListElements.add("Edit");
        ListElements.add("Change");
        ListElements.add("Set as blur background");
        ListElements.add("Delete");
        ListElements.add("Rotate");

        final CharSequence[] Items = ListElements.toArray(new String[ListElements.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(FivePhotoCollageFrame.this);

        builder.setTitle("Choose Option");

        builder.setItems(Items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int item) {

                switch (item) {
                    case 0:
                        // Edit opens EditPhotoFilterActivity on the slot's temp file with request
                        // code 11 plus Index, and onActivityResult copies the edited result back;
                        // for Index 2 that is request 13.
                        if (Index == 0) {
                            Intent intent = new Intent(getApplicationContext(), com.galdatia.photosmalleditor.edit.EditPhotoFilterActivity.class);
                            intent.putExtra("image", StoredPath[0]);
                            startActivityForResult(intent, 11);
                        } else if (Index == 1) {
                            Intent intent = new Intent(getApplicationContext(), com.galdatia.photosmalleditor.edit.EditPhotoFilterActivity.class);
                            intent.putExtra("image", StoredPath[1]);
                            startActivityForResult(intent, 12);
                        } else if (Index == 2) {
                            Intent intent = new Intent(getApplicationContext(), com.galdatia.photosmalleditor.edit.EditPhotoFilterActivity.class);
                            intent.putExtra("image", StoredPath[2]);
                            startActivityForResult(intent, 13);
                        } else if (Index == 3) {
                            Intent intent = new Intent(getApplicationContext(), com.galdatia.photosmalleditor.edit.EditPhotoFilterActivity.class);
                            intent.putExtra("image", StoredPath[3]);
                            startActivityForResult(intent, 14);
                        } else if (Index == 4) {
                            Intent intent = new Intent(getApplicationContext(), com.galdatia.photosmalleditor.edit.EditPhotoFilterActivity.class);
                            intent.putExtra("image", StoredPath[4]);
                            startActivityForResult(intent, 15);
                        } else if (Index == 5) {
                            Intent intent = new Intent(getApplicationContext(), com.galdatia.photosmalleditor.edit.EditPhotoFilterActivity.class);
                            intent.putExtra("image", StoredPath[5]);
                            startActivityForResult(intent, 16);
                        }
                        break;

                    case 1:
                        // Change reopens the single-photo gallery with the slot's request code, so
                        // mOnHanlderResultCallback overwrites the same temp file.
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
                        }
                        break;
                    case 2:
                        // Blur background loads the slot's temp file through a BlurTransformation
                        // (radius 5, sampling 5) into img_blur, bypassing the memory cache so the
                        // latest file contents are read. A slot hidden by Delete keeps its file,
                        // so it can still be blurred.
                        img_blur.setImageDrawable(null);
                        Picasso.get()
                                .load(new File(StoredPath[Index]))
                                .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(img_blur);
                        break;
                    case 3:
                        // Delete only hides the slot and shows its placeholder; the temp file
                        // stays until a new pick overwrites it.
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
                        }
                        break;
                    case 4:
                        // Rotate turns the slot by 90 degrees.
                        rotatePhoto(Index);
                        break;
                }
            }
        });

        builder.create().show();

    }

    /**
     * Starts the text screen; its result is handled under request code 50.
     */
    public void getsText() {
        startActivityForResult(new Intent(getApplicationContext(), com.galdatia.photosmalleditor.photocollage.TextFormatActivity.class), 50);
    }

    /**
     * Fills the category grid with background categories, with ids "0", "1" and so on by index,
     * and sets both click listeners. Category 0 picks a photo, 1 opens the color picker, and 2 and
     * 3 fill the item grid from the two background sets and switch to it. Other positions only
     * clear the item list.
     */
    private void LoadCatagoryAndItemBackground() {

        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();

        for (int i = 0; i < BostAllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new BostArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(BostAllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID(i + "");
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new BostImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();

                // Position 0 picks a photo background, which returns through
                // mOnHanlderResultCallbackForBG with REQUESTCODEFORBACKGROUND.
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();

                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                } else if (position == 1) {
                    // Position 1 shows the color picker on the platform fragment manager; the
                    // chosen color arrives in onColorSelected.
                    ColorPickerDialogFragment colorPickerDialogFragment = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, Color.BLACK, true);
                    colorPickerDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    colorPickerDialogFragment.show(getFragmentManager(), "d");

                } else if (position == 2) {
                    // The thumb and original arrays are read with the same index, so
                    // RBackgtoundOneOrignal must be at least as long as RBackgtoundOneThumb.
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
                    // Second background set. The grid switch and the adapter rebuild run on each
                    // loop pass, which ends in the same state as running them once after the loop;
                    // with an empty thumb array the grid is not switched.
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
        // An item tap sets that item's original drawable as the blur background. Every item built
        // above has type true, so each tap applies, and a background color set earlier stays
        // behind the image.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckBItems.get(position).getType()) {
                    img_blur.setImageDrawable(null);
                    // Set Image On Condition
                     img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());

                }
            }
        });
    }

    /**
     * Same pattern for overlays: category 0 clears the overlay with the none drawable, and 1 and 2
     * list the two overlay sets. An item tap draws that item's original drawable into Overlay.
     */
    private void LoadCatagoryAndItemOverlay() {

        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();

        for (int i = 0; i < BostAllStaticData.ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new BostArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(BostAllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID(i + "");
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
                    // As with backgrounds, the thumb and original arrays share an index, and the
                    // grid switch runs inside the loop.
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
                if (ArrayListForCheckOItems.get(position).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());

                }
            }
        });
    }

    /**
     * Sticker picker: categories 0 and 1 fill the item list from the two sticker sets. Any
     * category tap then switches to the item grid, which is empty for other positions. Each item
     * tap adds a new sticker instead of replacing one.
     */
    private void LoadCatagoryAndItemSticker() {

        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();

        for (int i = 0; i < BostAllStaticData.RStickerCatagoryThumb.length; i++) {
            arrayListForCheckSCatagory = new BostArrayListForCheckBOSTCatagory();
            arrayListForCheckSCatagory.setDrawableThumb(BostAllStaticData.RStickerCatagoryThumb[i]);
            arrayListForCheckSCatagory.setType(true);
            arrayListForCheckSCatagory.setID(i + "");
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
                        Log.e("1", "1");

                    }
                } else if (position == 1) {
                    for (int i = 0; i < BostAllStaticData.RStickerTwoThumb.length; i++) {
                        arrayListForCheckSItems = new BostArrayListForCheckBOSTItem();

                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(BostAllStaticData.RStickerTwoThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(BostAllStaticData.RStickerTwoOrignal[i]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                        Log.e("2", "2");

                    }
                }

                // Runs for every category tap, after the list is filled.
                gridviewForBOSTCatagory.setVisibility(View.GONE);
                gridviewForBOSTItem.setAdapter(new BostImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                gridviewForBOSTItem.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
            }
        });

        // Each tap creates a StickerImageView with the next StickerCounter id, the item's original
        // drawable and hidden controls, then adds it to StickerImageList and StickerLayout.
        // StickerCounter advances before the type check, so ids keep growing on every tap.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                StickerCounter++;
                if (ArrayListForCheckSItems.get(position).getType()) {

                    final StickerImageView sticker;
                    sticker = new StickerImageView(getApplicationContext());
                    sticker.setId(StickerCounter);
                    sticker.setControlItemsHidden(true);

                    sticker.setImageResource(ArrayListForCheckSItems.get(position).getDrawableOrignal());

                    // Same toggle as for texts. If this sticker's controls are showing they are
                    // hidden; otherwise only its controls are shown, it is brought to the front,
                    // and every text hides its controls.
                    sticker.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(sticker.isVisble()) {
                                sticker.setControlItemsHidden(true);
                            }else {

                                for (int i = 0; i < StickerImageList.size(); i++) {

                                    if (StickerImageList.get(i).getId() == v.getId()) {
                                        StickerImageList.get(i).setControlItemsHidden(false);
                                        StickerImageList.get(i).bringToFront();

                                    } else {
                                        StickerImageList.get(i).setControlItemsHidden(true);
                                    }
                                }

                                for (int i = 0; i < TextList.size(); i++) {

                                    StickerTextView textView = TextList.get(i);

                                    if (textView != null) {
                                        textView.setControlItemsHidden(true);
                                    }
                                }

                            }
                        }
                    });
                    // Added to the list so that later toggles and saves can reach it.
                    StickerImageList.add(sticker);
                    StickerLayout.addView(sticker);
                }
            }
        });

    }

    /**
     * Each return to this screen, including after the text and editor screens, resets the bottom
     * bar to all tools unselected and hides the grids. The grid lists are cleared, so a picker
     * must be reopened before its items show again.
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
     * Applies the same reset before the screen is left, so any open picker is closed when another
     * screen starts.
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
     * Clears the image so the chosen color, set as the view background, shows through; the color
     * is also kept in color, and ColorSelected is set.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        this.color = color;
        ColorSelected = true;
    }

    /**
     * Nothing happens when the picker closes without a choice.
     */
    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Adds 90 degrees to the slot's orientation and wraps at 360, so repeated taps go 0, 90, 180,
     * 270, 0. Only the displayed orientation changes; the temp file is not rewritten. position
     * must be 0 to 4.
     */
    private void rotatePhoto(int position) {
        SubsamplingScaleImageView[] ArrayImagesMain = { img_main1, img_main2 , img_main3, img_main4, img_main5};
        ArrayImagesMain[position].setOrientation((ArrayImagesMain[position].getOrientation() + 90) % 360);
    }

    /**
     * Interstitial created by setupInterstialAd; each save replaces it.
     */
    private InterstitialAd mInterstitialAd;

    private boolean shouldLoadAd = true;
    private AdView adView;
    private int retryCount;
    private static final int max_num_retry = 3;
    /**
     * Copies the starting photos into the slot temp files off the main thread, then loads them
     * into the slots. The view arrays are captured when the task object is created, so it must be
     * built after initilizeVariables has found the views, as onCreate does.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        SubsamplingScaleImageView[] ArrayImagesMain = {img_main1, img_main2, img_main3, img_main4, img_main5};
        ImageView[] ArrayImageSelect = {img_select1, img_select2, img_select3, img_select4, img_select5};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress overlay with the turning gears stays up until the last filled slot
            // reports that its image has loaded or failed to load.
            processLout.setVisibility(View.VISIBLE);

            // The two gears spin in opposite directions until the overlay is hidden.
            Animation clockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation rotate_anticlockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);

            bigGear.startAnimation(clockwise);
            smallGear.startAnimation(rotate_anticlockwise);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Copies Path[i] to StoredPath[i]; five paths at most fit the five slots.
            for (int index = 0; index < Path.length; index++) {
                String photoPath = Path[index];
                File src = new File(photoPath);

                String slotPath = StoredPath[index];
                File dst = new File(slotPath);

                try {
                    // A failed copy is only printed; that slot then shows whatever its temp file
                    // already held.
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


            // Walks all five slots, and those at or beyond Path.length keep their placeholders.
            // With three paths, slots 0 to 2 load, slot 2 gets the listener, and slots 3 and 4
            // stay empty.
            for (int index = 0; index < ArrayImageSelect.length; index++) {
                if (index < Path.length) {
                    // setImage loads the file off the main thread; completion is reported through
                    // the listener on the last slot.
                    ArrayImagesMain[index].setImage(ImageSource.uri(StoredPath[index]));
                    ArrayImagesMain[index].setVisibility(View.VISIBLE);
                    ArrayImageSelect[index].setVisibility(View.GONE);
                    // Only the last filled slot gets a listener, and the progress overlay is
                    // hidden only when that image loads or fails to load. With an empty Path no slot
                    // gets a listener and the overlay is never hidden.
                    if (index == Path.length - 1) {
                        // it is last Image
                        ArrayImagesMain[index].setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                            @Override
                            public void onReady() {

                            }

                            @Override
                            public void onImageLoaded() {
                                // Stops both gear animations and hides the overlay once the last
                                // slot's image has loaded.
                                bigGear.clearAnimation();
                                smallGear.clearAnimation();
                                processLout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onPreviewLoadError(Exception e) {

                            }

                            @Override
                            public void onImageLoadError(Exception e) {
                                // A load error ends the progress display in the same way, so an
                                // unreadable file does not leave the overlay up.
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
