/*
 * Builds a three-photo collage screen: the "Position" extra picks one of eight layouts, and the
 * "Path" extra lists the starting photos. A background task copies those photos into three fixed
 * temp JPEGs under .pipcollagetemp, and each slot view then loads its picture from its own temp
 * file. Gallery picks, filter edits and the blur option all read or overwrite those same files, so
 * a file is the one copy each slot shows. Four bottom cards open grids for background, overlay and
 * stickers, or start text entry. Saving draws rlout_full_img into a JPEG in PIPCollage and hands
 * its path to the share screen. onCreate must finish its view lookups before the listeners, the
 * task or any callback touches those views.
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
 * Also serves as the colour picker's listener, so a colour chosen in the background panel comes
 * back through onColorSelected on this activity.
 */
public class ThreeCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /**
     * Passed to the colour picker as its dialog id; onColorSelected takes the id but does not read
     * it.
     */
    private static final int DIALOG_ID = 0;
    /**
     * The three slot request codes are boxed Integers that onCreate sets to 1000, 2000 and 3000.
     * The result callback compares them with an int request code, so == unboxes them and compares
     * values rather than references. Every gallery call that uses them runs after onCreate, so
     * they are set by then.
     */
    Integer RequestCodeForImageOne;
    Integer RequestCodeForImageTwo;
    Integer RequestCodeForImageThree;
    /**
     * Indexed by the "Position" extra, so valid positions run 0 to 7; any other value throws when
     * onCreate reads the array. Position 0 also hides the background tab and gives the long-press
     * menu without the blur item.
     */
    public Integer[] mLayoutFrame = {
            R.layout.three_collage_frame1,
            R.layout.three_collage_frame2,
            R.layout.three_collage_frame3,
            R.layout.three_collage_frame4,
            R.layout.three_collage_frame5,
            R.layout.three_collage_frame6,
            R.layout.three_collage_frame7,
            R.layout.three_collage_frame8,

            };
    /**
     * Handles results for the three photo slots; the request code chooses which temp file is
     * overwritten and which view reloads it. It is built in the constructor and used only after
     * onCreate has found the views.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback;
    /**
     * Last colour chosen in the picker. onColorSelected also paints it straight onto img_blur, so
     * this field only keeps a copy.
     */
    int color = 0;
    /**
     * Back arrow shown over the item grid. Tapping it returns to the category grid of whichever
     * tab's Select card is visible.
     */
    private static ImageView back;
    /**
     * Two grids share one strip: the category grid lists groups, and the item grid lists the
     * pictures of one group. The Load methods toggle their visibility so that at most one of them
     * shows.
     */
    private TwoWayGridView gridviewForBOSTCatagory;
    private TwoWayGridView gridviewForBOSTItem;
    /**
     * Each pair below is one reusable holder plus the list given to a grid adapter, for the
     * background, overlay and sticker panels in turn. Each Load method clears and refills its own
     * pair, and onPause and onResume clear all six lists.
     */
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();
    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    ArrayListForCheckBOSTItem arrayListForCheckSItems;
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    /**
     * Source files for the starting photos, read from the intent in onCreate. Its length decides
     * how many slots the background task fills. At most three entries fit StoredPath, and a null
     * array makes doInBackground throw.
     */
    String[] Path;
    /**
     * Refilled by both gallery callbacks on every successful pick; only element 0 is read, so a
     * pick must return at least one photo.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Spinning-gear overlay, shown in onPreExecute and hidden once the last filled slot loads or
     * fails to load.
     */
    RelativeLayout processLout;
    ImageView bigGear;
    ImageView smallGear;
    /**
     * Added text views go into TextLayout, and added stickers go into StickerLayout. Both sit
     * inside rlout_full_img, so they are part of the saved picture.
     */
    FrameLayout TextLayout;
    FrameLayout StickerLayout;
    /**
     * Each card has its own jump animation instance. JumpForText also carries the listener that
     * opens text entry once its jump ends.
     */
    Animation JumpForSticker;
    Animation JumpForText;
    Animation JumpForBackground;
    Animation JumpForOverlay;
    /**
     * Card icons used only as animation targets. The "Without" icons jump when a panel closes, and
     * the "With" icons jump when it opens.
     */
    ImageView ImageWithoutTextSticker;
    ImageView ImageWithoutTextBackground;
    ImageView ImageWithoutTextOverlay;
    ImageView ImageWithTextSticker;
    ImageView ImageWithTextOverlay;
    ImageView ImageWithTextBackground;
    private static ImageView img_blur;
    private static ImageView img_select1;
    private static ImageView img_select2;
    private static ImageView img_select3;

    private static ImageView Overlay;
    /**
     * The three photo slots. Each one shows the temp file at the same index of StoredPath, and its
     * matching img_select placeholder shows while the slot is empty or deleted.
     */
    SubsamplingScaleImageView img_main1, img_main2, img_main3;
    /**
     * Root of the collage. saveimage and the back dialog draw this view and its children (photos,
     * background, overlay, stickers and texts) into the output bitmap.
     */
    RelativeLayout rlout_full_img;
    /**
     * Holds the background tab; onCreate hides it for layout position 0.
     */
    RelativeLayout rlout_background;
    ImageView BackgroundBlurLayer;
    /**
     * Fixed per-slot temp files. Index 0 belongs to img_main1, and so on. The external storage
     * root is read once, when the activity object is built. Copying, picking or editing a photo
     * writes one of these paths and then reloads the slot from it.
     */
    String[] StoredPath = new String[]{Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG3.jpeg"};
    /**
     * The cards come in pairs. For each tab, either its UnSelect card or its Select card is
     * visible. A visible Select card means that tab's panel is open, and the back arrow relies on
     * this to know which category list to reload.
     */
    LinearLayout cardViewForUnSelect1;
    LinearLayout cardViewForUnSelect2;
    LinearLayout cardViewForUnSelect3;
    LinearLayout cardViewForUnSelect4;
    LinearLayout cardViewForSelect1;
    LinearLayout cardViewForSelect2;
    LinearLayout cardViewForSelect3;
    LinearLayout cardViewForSelect4;
    /**
     * Request code for picking a background photo. Only mOnHanlderResultCallbackForBG checks it.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Gallery settings built once in onCreate. Every picker click builds a fresh CoreConfig from
     * them and re-initialises GalleryFinal before opening it.
     */
    ThemeConfig theme;
    GlidePauseOnScrollListener pauseOnScrollListener;
    ImageLoader imageloader;
    FunctionConfig functionConfig;
    CoreConfig coreConfig;
    Toolbar toolbar;
    TextView textViewID;
    /**
     * True for every layout except position 0. It chooses between the five-item long-press menu,
     * which includes blur, and the four-item one.
     */
    Boolean BackgroundNeeded;
    Cursor cursor;
    /**
     * Set true when a colour fills the background and false when a gallery photo replaces it.
     */
    Boolean ColorSelected = false;
    /**
     * onBackPressed shows its save-or-exit dialog only while this is false; no shown code sets it
     * to true.
     */
    Boolean save = false;
    /**
     * Text, colour and font from the last text-entry result. A colour of 0 means no colour was
     * returned, and the view's default colour is kept.
     */
    String TextValue = null;
    String TextFontValue = null;
    int TextColorValue = 0;
    /**
     * Ids given to new stickers and texts, each counter starting at 1. The two counters run
     * separately, so a sticker and a text may share an id; the click handlers only compare ids
     * within one list.
     */
    int StickerCounter = 0;
    int TextCounter = 0;
    /**
     * Every sticker and text ever added. Their click handlers walk these lists to show controls on
     * one item and hide them on the rest. Both save paths walk them to hide all controls before
     * drawing.
     */
    private ArrayList<StickerImageView> StickerImageList = new ArrayList<StickerImageView>();
    private ArrayList<StickerTextView> TextList = new ArrayList<StickerTextView>();
    LinearLayout layout;

    /**
     * Builds both gallery callbacks here rather than in onCreate. They read fields such as
     * mPhotoList and the slot views through the activity only when a result arrives, and that
     * happens after onCreate has set those fields.
     */
    public ThreeCollageFrame() {
        mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // The list is replaced with this pick's results, and only the first photo's path
                // is used.
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                String path = mPhotoList.get(0).getPhotoPath();
                // The request code says which slot was tapped; the three branches differ only in
                // the temp file name, the StoredPath index and the views they switch.
                if (reqeustCode == RequestCodeForImageOne) {

                    if (resultList != null) {
                        // Decodes the whole photo and re-encodes it as a JPEG at quality 100. Any
                        // format that BitmapFactory can read ends up at the slot's fixed .jpeg
                        // path. If decoding fails, the toast shows and the slot keeps its old
                        // picture.
                        final Bitmap bm = BitmapFactory.decodeFile(path);
                        if (bm == null) {
                            Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String root = Environment.getExternalStorageDirectory().toString();
                        String dirStore = root + File.separator + ".pipcollagetemp";
                        File myDir = new File(dirStore);

                        // mkdir creates only the last folder level, which is enough because the
                        // external storage root already exists.
                        if (!myDir.exists()) {
                            myDir.mkdir();
                        }

                        // This is the same path as StoredPath[0], so the view reload below picks
                        // up the new file.
                        File file = new File(dirStore + File.separator + "IMG1" + ".jpeg");
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // If the file cannot be opened, the handler returns before touching
                            // the views, so the slot still shows its earlier picture or
                            // placeholder.
                            return;
                        }
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The placeholder is hidden and the slot shown. recycle clears the view's
                        // current image state, so setImage then reloads from the rewritten file
                        // even though the URI has not changed.
                        img_select1.setVisibility(View.GONE);
                        img_main1.setVisibility(View.VISIBLE);

                        img_main1.recycle();
                        img_main1.setImage(ImageSource.uri(StoredPath[0]));

                    }
                } else if (reqeustCode == RequestCodeForImageTwo) {
                    // Same steps as slot one, but the result goes to IMG2, StoredPath[1],
                    // img_select2 and img_main2.
                    if (resultList != null) {
                        final Bitmap bm = BitmapFactory.decodeFile(path);
                        if (bm == null) {
                            Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String root = Environment.getExternalStorageDirectory().toString();
                        String dirStore = root + File.separator + ".pipcollagetemp";
                        File myDir = new File(dirStore);

                        if (!myDir.exists()) {
                            myDir.mkdir();
                        }

                        File file = new File(dirStore + File.separator + "IMG2" + ".jpeg");
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(file);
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
                    // Same steps again for the third slot, using IMG3 and StoredPath[2].
                    if (resultList != null) {
                        final Bitmap bm = BitmapFactory.decodeFile(path);
                        if (bm == null) {
                            Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String root = Environment.getExternalStorageDirectory().toString();
                        String dirStore = root + File.separator + ".pipcollagetemp";
                        File myDir = new File(dirStore);

                        if (!myDir.exists()) {
                            myDir.mkdir();
                        }

                        File file = new File(dirStore + File.separator + "IMG3" + ".jpeg");
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(file);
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
                }

            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        };
        // Handles the background-photo pick. Picasso loads the chosen file straight into img_blur
        // without copying it. NO_CACHE skips Picasso's memory cache, so the file is read from disk
        // each time.
        mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                String path = mPhotoList.get(0).getPhotoPath();
                if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                    if (resultList != null) {
                        // Sets the picked photo as img_blur's drawable. A colour set earlier
                        // through setBackgroundColor stays underneath and shows only where the
                        // photo is transparent.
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
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView, so the title bar and
        // fullscreen flags are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The layout comes from the "Position" extra, defaulting to 0. Every later findViewById
        // depends on that layout containing the expected ids.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage");
        // Finds the views before ClickBost attaches listeners to them; swapping these two calls
        // would dereference null fields.
        initilizeVariables();
        ClickBost();
        // Path has to be set before the task starts, because doInBackground reads it on another
        // thread.
        Path = getIntent().getStringArrayExtra("Path");
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        // Position 0 has no background tab, and BackgroundNeeded records the same choice for the
        // long-press menus.
        if (getIntent().getIntExtra("Position", 0) == 0) {
            rlout_background.setVisibility(View.GONE);
        }

        if (getIntent().getIntExtra("Position", 0) == 0) {
            BackgroundNeeded = false;
        } else BackgroundNeeded = true;


        // The task starts before the request codes and mPhotoList are set. Those are read only by
        // gallery callbacks, which cannot fire until the user picks a photo after onCreate.
        new setImageOnImageView().execute();
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();

        // All panels start closed; onResume repeats this every time the screen returns.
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

        // All four animations load from the same resource. Separate instances let two icons jump
        // at once without sharing animation state.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        // Tapping an empty slot's placeholder opens the single-photo picker with that slot's
        // request code. The result goes to mOnHanlderResultCallback, which writes the slot's temp
        // file.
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
        // A long press on a filled slot opens the option menu for that slot index, 0 to 2. Layouts
        // with a background get the extra blur entry.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(0);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(0);
                }


            }
        });
        GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(1);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(1);
                }
            }
        });
        GestureDetector gestureDetector3 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(2);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(2);
                }
            }
        });
        // Returns the detector's verdict. When the detector does not consume the event, the
        // listener returns false and the scale view keeps its own pan and zoom handling.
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

        // Replaces the back-arrow listener that ClickBost set, with the same behaviour.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The first visible Select card decides which category list is rebuilt. Only
                // background, overlay and sticker panels have item grids, so the text card is not
                // checked.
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
     * Has to run after setContentView. If the chosen layout lacks an id, findViewById returns null
     * and the first use of that field throws.
     */
    private void initilizeVariables() {
        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_main3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);

        img_blur = (ImageView) findViewById(R.id.img_blur);

        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        img_select3 = (ImageView) findViewById(R.id.img_main_select3);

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
        findViewById(R.id.BannerAd);
    }

    /**
     * Sets the back arrow and all eight card listeners. Opening one tab shows its Select card,
     * hides the other Select cards and rebuilds the shared grids for that tab.
     */
    private void ClickBost() {
        back.setOnClickListener(new View.OnClickListener() {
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
        // Tapping an open tab's card closes its panel: all four UnSelect cards show again and both
        // grids and the back arrow are hidden.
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
        // Closes the overlay panel the same way as the background card above.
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

        // Closes the sticker panel the same way.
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

        // Opens the background panel. Icons of any other open tab jump as those tabs close.
        // LoadCatagoryAndItemBackground rebuilds the category grid and replaces both grid click
        // listeners, so item taps now set the background.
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
                // The load happens before the other Select cards are hidden. The grid listeners
                // depend only on which Load method ran last, not on card visibility.
                LoadCatagoryAndItemBackground();
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
            }
        });
        // Opens the overlay panel. The closed-tab icon jumps and the other open tabs close, as for
        // the background card.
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
        // Opens the sticker panel; after this, item taps add new stickers.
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

        // The text card has no panel. It jumps and, when the jump ends, closes every open panel
        // and starts text entry.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardViewForUnSelect4.startAnimation(JumpForText);
                // The listener is attached just after startAnimation, but the animation only runs
                // from the next frame, so onAnimationEnd still fires. Each tap installs a new
                // listener in place of the old one.
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Collapses the item grid back to categories only when both grids report
                        // visible. The Select cards below are hidden anyway, so any open tab ends
                        // up closed.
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
     * Handles results from the activities started here. Code 50 is text entry, 10 sets img_blur
     * from a returned URI, and 11 to 13 are filter edits for slots one to three. Nothing happens
     * unless the result is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 50) {
                if (resultCode == RESULT_OK) {
                    TextValue = data.getStringExtra("Text");
                    TextColorValue = data.getIntExtra("Color", 0);
                    TextFontValue = data.getStringExtra("Font");
                    final StickerTextView text = new StickerTextView(getApplicationContext());
                    // The counter goes up before setId, so the first text gets id 1.
                    TextCounter++;
                    text.setId(TextCounter);
                    text.setText(TextValue);
                    // A returned colour of 0 is treated as none, so the view keeps its default
                    // text colour. Fully transparent black, whose value is 0, cannot be applied.
                    if (TextColorValue != 0) {
                        text.setTextColor(TextColorValue);
                    }
                    if (TextFontValue != null) {
                        text.setTextFamily(TextFontValue);
                    }
                    // Added to TextList before being shown, so this text takes part in the control
                    // toggling loops right away.
                    TextList.add(text);
                    text.setControlItemsHidden(true);
                    text.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a text whose controls report visible hides them. Otherwise
                            // the id match shows controls only on the tapped text and brings it
                            // forward, while every other text and every sticker hides its
                            // controls.
                            if (text.isVisble()) {
                                text.setControlItemsHidden(true);
                            } else {
                                for (int i = 0; i < TextList.size(); i++) {
                                    if (TextList.get(i).getId() == v.getId()) {
                                        TextList.get(i).setControlItemsHidden(false);
                                        TextList.get(i).bringToFront();
                                    } else TextList.get(i).setControlItemsHidden(true);
                                }
                                for (int i = 0; i < StickerImageList.size(); i++) {
                                    StickerImageView img = StickerImageList.get(i);
                                    if (img != null)
                                        img.setControlItemsHidden(true);
                                }

                            }
                        }
                    });
                    // After a text is added, every panel closes: all cards return to the UnSelect
                    // state, all six lists are cleared and both grids are hidden.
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
            } else if (requestCode == 10) {
                // The returned string is parsed as a URI. The drawable is cleared first so
                // setImageURI loads the new picture.
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("ImageUri");
                    Uri uri = Uri.parse(path);
                    img_blur.setImageDrawable(null);
                    img_blur.setImageURI(uri);
                }
            } else if (requestCode == 11) {
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("ImageUri");
                    Uri uri = Uri.parse(path);
                    // The filter result is copied over the slot's temp file and the slot reloads
                    // from it. If the copy throws, the old file stays and the slot reloads its
                    // earlier picture.
                    String editedPath = uri.getPath();
                    File source = new File(editedPath);
                    String tempPath = StoredPath[0];
                    File dest = new File(tempPath);
                    try {
                        FileUtils.copyFile(source, dest);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Unlike a gallery pick, no recycle is called here before setImage with the
                    // unchanged URI.
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }
            } else if (requestCode == 12) {
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("ImageUri");
                    Uri uri = Uri.parse(path);
                    String editedPath = uri.getPath();
                    File source = new File(editedPath);
                    String tempPath = StoredPath[1];
                    File dest = new File(tempPath);
                    try {
                        FileUtils.copyFile(source, dest);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_main2.setImage(ImageSource.uri(StoredPath[1]));
                }
            } else if (requestCode == 13) {
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("ImageUri");
                    Uri uri = Uri.parse(path);
                    String editedPath = uri.getPath();
                    File source = new File(editedPath);
                    String tempPath = StoredPath[2];
                    File dest = new File(tempPath);
                    try {
                        FileUtils.copyFile(source, dest);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_main3.setImage(ImageSource.uri(StoredPath[2]));
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Saving is started from the toolbar item; saveimage finishes this activity when it
        // succeeds.
        if (id == R.id.save) {


            saveimage();

            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides every sticker and text control first so the handles are not drawn into the saved
     * picture. It then renders, writes, asks the media scanner to index the file and opens the
     * share screen.
     */
    private void saveimage() {
        for (int i = 0; i < StickerImageList.size(); i++) {
            StickerImageView img = StickerImageList.get(i);
            if (img != null)
                img.setControlItemsHidden(true);
        }
        for (int i = 0; i < TextList.size(); i++) {
            StickerTextView img = TextList.get(i);
            if (img != null)
                img.setControlItemsHidden(true);
        }
        try {
            // viewToBitmap throws if rlout_full_img has not been laid out. That exception is not
            // an IOException, so the catch blocks below do not handle it.
            Bitmap image = viewToBitmap(rlout_full_img);
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

            // The file name is the time to the second, so two saves within the same second write
            // to one file. The PIPCollage folder is made here if missing; if the file still cannot
            // be opened, FileOutputStream throws and the catch skips the scan, the toast and the
            // share screen.
            String path = Environment.getExternalStorageDirectory() + "/PIPCollage/" + sdf.format(date) + ".jpeg";

            new File(path).getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(path);
            // Quality 100 gives the least JPEG loss. The stream is closed before the media scan,
            // so the scanner sees the finished file.
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            File file = new File(path);
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(file));
            sendBroadcast(scanFileIntent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

            // Passes the saved path on and closes the editor, so back from the share screen does
            // not return here.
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
     * The default back action is not called. Back only opens the save-or-exit dialog, and while
     * save is true it does nothing at all.
     */
    public void onBackPressed() {

        if (!save) {
            // Confirm saves and turns the same dialog into a success prompt; cancel ("Exit")
            // closes the screen without saving.
            final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            pDialog.setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        // Repeats the saveimage steps with its own error handling. If the output
                        // file cannot be opened, a toast shows and the dialog stays open. A failed
                        // close is only logged, and the scan and success prompt still follow.
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            for (int i = 0; i < StickerImageList.size(); i++) {
                                StickerImageView img = StickerImageList.get(i);
                                if (img != null)
                                    img.setControlItemsHidden(true);
                            }
                            for (int i = 0; i < TextList.size(); i++) {
                                StickerTextView img = TextList.get(i);
                                if (img != null)
                                    img.setControlItemsHidden(true);
                            }
                            Bitmap image = viewToBitmap(rlout_full_img);
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            final String path = Environment.getExternalStorageDirectory() + "/PIPCollage/" + sdf.format(date) + ".jpeg";
                            FileOutputStream out = null;
                            new File(path).getParentFile().mkdirs();
                            try {
                                out = new FileOutputStream(path);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            File file = new File(path);
                            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scanFileIntent.setData(Uri.fromFile(file));
                            sendBroadcast(scanFileIntent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            // The dialog is reused, not replaced: its text and buttons are swapped
                            // and changeAlertType switches the icon. Both new buttons finish the
                            // activity, with "Share" opening the share screen first.
                            pDialog.setTitleText("Image Saved")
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
                        // Leaves without saving; none of the collage state is kept.
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }//end on back press

    /**
     * Draws the view and all its children into a new ARGB_8888 bitmap of the view's current size,
     * at 4 bytes per pixel. For a 1080×1080 view that is 1080 × 1080 × 4 = 4,665,600 bytes.
     * Wrapping the bitmap in a BitmapDrawable and reading it back returns the same bitmap.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        view.draw(canvas);
        BitmapDrawable d = new BitmapDrawable(getResources(), bm);
        bm = d.getBitmap();
        return bm;
    }

    /**
     * Index is the slot, 0 to 2. The chosen menu row maps by position: 0 Edit, 1 Change, 2 Blur, 3
     * Delete, 4 Rotate.
     */
    public void ShowAlertDialogWithListviewWithBackground(final int Index) {
        // Take the instance of Arraylist of type string and fill it with required items to show in listview.
        List<String> ListViewItems = new ArrayList<>();
        ListViewItems.add("Edit");
        ListViewItems.add("Change");
        ListViewItems.add("Set as blur background");
        ListViewItems.add("Delete");
        ListViewItems.add("Rotate");
        // Take string array and copy the Arraylist contents to string array.
        String[] Items = ListViewItems.toArray(new String[ListViewItems.size()]);
        // Take the AlertDialog.Builder instance.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Assign title to alertdialog.
        builder.setTitle("Choose Option");
        // Set the list of item to be shown on alert dialog.
        builder.setItems(Items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                switch (item) {

                    // Edit sends the slot's temp file to FilterActivity with request code 11, 12
                    // or 13 for slots one to three. onActivityResult copies the edited file back
                    // over that temp file.
                    case 0:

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
                        }
                        break;
                    // Change reopens the single-photo picker with the slot's code, so the pick
                    // overwrites that slot's temp file.
                    case 1:

                        if (Index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                            break;
                        } else if (Index == 1) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                            break;
                        } else if (Index == 2) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
                            break;
                        }
                        break;
                    // Blur loads the slot's temp file into img_blur through a BlurTransformation
                    // with radius 5 and sampling 5. NO_CACHE makes the blur use the file's current
                    // contents.
                    case 2:

                        img_blur.setImageDrawable(null);
                        Picasso.get().load(new File(StoredPath[Index])).transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(img_blur);

                        break;
                    // Delete only swaps the slot for its placeholder. The temp file stays on disk,
                    // so Blur on a deleted slot still uses its last picture.
                    case 3:

                        if (Index == 0) {
                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);
                            break;

                        } else if (Index == 1) {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                            break;

                        } else if (Index == 2) {
                            img_main3.setVisibility(View.GONE);
                            img_select3.setVisibility(View.VISIBLE);
                            break;

                        }
                        break;

                    // Rotate turns the slot a quarter turn; rotatePhoto keeps the angle within 0
                    // to 270.
                    case 4:
                        rotatePhoto(Index);
                        break;
                }
            }
        });

        // Create alert dialog object via builder
        AlertDialog alertDialogObject = builder.create();

        // Show the dialog on screen.
        alertDialogObject.show();
    }


    /**
     * The menu for layout position 0 drops the blur row, so Delete is row 2 and Rotate row 3. The
     * switch below is numbered to match.
     */
    public void ShowAlertDialogWithListviewWithoutBackground(final int Index) {
        // Take the instance of Arraylist of type string and fill it with required items to show in listview.
        List<String> ListViewItems = new ArrayList<>();
        ListViewItems.add("Edit");
        ListViewItems.add("Change");

        ListViewItems.add("Delete");
        ListViewItems.add("Rotate");
        // Take string array and copy the Arraylist contents to string array.
        String[] Items = ListViewItems.toArray(new String[ListViewItems.size()]);
        // Take the AlertDialog.Builder instance.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Assign title to alertdialog.
        builder.setTitle("Choose Option");
        // Set the list of item to be shown on alert dialog.
        builder.setItems(Items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                switch (item) {

                    case 0:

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
                            break;
                        } else if (Index == 1) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                            break;
                        } else if (Index == 2) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
                            break;
                        }
                        break;
                    // Row 2 here is Delete, with the same effect as row 3 of the five-item menu.
                    case 2:

                        if (Index == 0) {
                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);
                            break;

                        } else if (Index == 1) {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                            break;

                        } else if (Index == 2) {
                            img_main3.setVisibility(View.GONE);
                            img_select3.setVisibility(View.VISIBLE);
                            break;

                        }
                        break;

                    case 3:
                        rotatePhoto(Index);
                        break;

                }
            }
        });

        // Create alert dialog object via builder
        AlertDialog alertDialogObject = builder.create();
        // Show the dialog on screen.
        alertDialogObject.show();
    }

    /**
     * Opens text entry with request code 50; onActivityResult turns the result into a new
     * StickerTextView.
     */
    public void getsText() {

        Intent intent = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(intent, 50);
    }

    /**
     * Rebuilds the shared category grid for the background tab and replaces both grid click
     * listeners. Whichever Load method ran last decides what a tap in either grid does.
     */
    private void LoadCatagoryAndItemBackground() {
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            // The id is the category's index as a string, for example "2" for the third thumbnail.
            arrayListForCheckBCatagory.setID("" + i);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        gridviewForBOSTCatagory
                .setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                        textViewID = (TextView) view.findViewById(R.id.IDText);
                        ArrayListForCheckBItems.clear();

                        // Category 0 opens the gallery for a background photo and category 1 opens
                        // the colour picker. Categories 2 and 3 fill the item grid from the
                        // matching static thumbnail arrays and swap it in place of the category
                        // grid.
                        if (position == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                        } else if (position == 1) {

                            // The picker starts at black, and its result comes back through
                            // onColorSelected.
                            ColorPickerDialogFragment colorDialog = ColorPickerDialogFragment.newInstance(
                                    DIALOG_ID,
                                    null,
                                    null,
                                    Color.BLACK,
                                    true
                            );

                            colorDialog.setStyle(ColorPickerDialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                            // Uses the framework FragmentManager, which is what
                            // ColorPickerDialogFragment.show is called with here.
                            colorDialog.show(getFragmentManager(), "d");

                            Log.e("1", "1");
                        } else if (position == 2) {
                            // Thumb and original arrays are read at the same index, so each
                            // original array has to be at least as long as its thumb array.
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
                            for (int i = 0; i < AllStaticData.RBackgtoundTwoThumb.length; i++) {
                                arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                                arrayListForCheckBItems.setID("1");
                                arrayListForCheckBItems.setType(true);
                                arrayListForCheckBItems.setType(true);
                                arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[i]);
                                arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[i]);
                                ArrayListForCheckBItems.add(arrayListForCheckBItems);
                                // The adapter and visibility are set on every pass, so the final
                                // state matches position 2. An empty thumb array, though, leaves
                                // the category grid showing.
                                gridviewForBOSTCatagory.setVisibility(View.GONE);
                                gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                                gridviewForBOSTItem.setVisibility(View.VISIBLE);
                                back.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        gridviewForBOSTItem
                .setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(TwoWayAdapterView<?> parent, View view,
                                            int position, long id) {

                        // Every item built here has its type set to true, so any tap replaces
                        // img_blur's drawable with the item's full-size resource.
                        if (ArrayListForCheckBItems.get(position).getType()) {

                            img_blur.setImageDrawable(null);
                            img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                        }
                    }
                });
    }

    /**
     * Same structure for overlays. The chosen picture goes into the Overlay view, which sits over
     * the photos inside the saved area.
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
        gridviewForBOSTCatagory
                .setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                        textViewID = (TextView) view.findViewById(R.id.IDText);
                        ArrayListForCheckOItems.clear();

                        // Category 0 sets the none drawable on Overlay without opening an item
                        // grid.
                        if (position == 0) {
                            Overlay.setImageResource(R.drawable.none);
                        } else if (position == 1) {
                            // As with background category 3, the grid swap happens inside the
                            // loop, so an empty array leaves the category grid in place.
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
        // Item taps replace the overlay picture; there is one overlay at a time.
        gridviewForBOSTItem
                .setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(TwoWayAdapterView<?> parent, View view,
                                            int position, long id) {

                        if (ArrayListForCheckOItems.get(position).getType()) {
                            Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                        }
                    }
                });
    }

    /**
     * Same structure for stickers, but item taps add a new sticker each time instead of replacing
     * one.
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
        gridviewForBOSTCatagory
                .setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                        textViewID = (TextView) view.findViewById(R.id.IDText);
                        ArrayListForCheckSItems.clear();
                        // Categories other than 0 and 1 add no items, yet the grid swap below
                        // still runs and shows an empty item grid.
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
        gridviewForBOSTItem
                .setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(TwoWayAdapterView<?> parent, View view,
                                            int position, long id) {
                        // The counter goes up on every tap, before the type check, so sticker ids
                        // stay unique even if an item were skipped.
                        StickerCounter++;
                        if (ArrayListForCheckSItems.get(position).getType()) {
                            // Each tap adds a fresh sticker with its controls hidden, so the same
                            // picture can appear many times.
                            final StickerImageView imgs = new StickerImageView(getApplicationContext());
                            imgs.setId(StickerCounter);
                            imgs.setControlItemsHidden(true);
                            imgs.setImageResource(ArrayListForCheckSItems.get(position).getDrawableOrignal());
                            imgs.setOnStickerClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sticker version of the text toggle. The tapped sticker shows
                                    // its controls and comes forward, while all other stickers and
                                    // all texts hide theirs.
                                    if (imgs.isVisble()) {
                                        imgs.setControlItemsHidden(true);
                                    } else {
                                        for (int i = 0; i < StickerImageList.size(); i++) {
                                            if (StickerImageList.get(i).getId() == v.getId()) {
                                                StickerImageList.get(i).setControlItemsHidden(false);
                                                StickerImageList.get(i).bringToFront();
                                            } else
                                                StickerImageList.get(i).setControlItemsHidden(true);
                                        }
                                        for (int i = 0; i < TextList.size(); i++) {
                                            StickerTextView text = TextList.get(i);
                                            if (text != null)
                                                text.setControlItemsHidden(true);
                                        }

                                    }

                                }
                            });
                            // The list add must stay, because the save paths and both toggle loops
                            // find stickers only through StickerImageList.
                            StickerImageList.add(imgs);
                            StickerLayout.addView(imgs);
                        }
                    }
                });
    }

    /**
     * Closes every panel and clears all six lists each time the screen returns, for example from
     * FilterActivity or text entry. Any grid state from before is dropped.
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
     * Same reset as onResume, done when the screen is left, so nothing half-open shows during the
     * switch.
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
     * The drawable is cleared first so the colour, set as the background, is not hidden behind an
     * earlier picture.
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
     * Steps the chosen slot's orientation by 90 degrees with wrap-around. For example, 270 becomes
     * (270 + 90) % 360 = 0. position has to be 0, 1 or 2.
     */
    private void rotatePhoto(int position) {
        SubsamplingScaleImageView ss_img[] = {img_main1, img_main2, img_main3};
        ss_img[position].setOrientation((ss_img[position].getOrientation() + 90) % 360);
    }

    /**
     * Copies the starting pictures into the slot temp files off the main thread. A spinning-gear
     * overlay shows until the last filled slot has loaded or failed to load.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {

        /**
         * These arrays are filled when the task object is built, which happens in onCreate after
         * initilizeVariables, so they hold the real views.
         */
        SubsamplingScaleImageView[] ArrayImagesMain = {img_main1, img_main2, img_main3};
        ImageView[] ArrayImageSelect = {img_select1, img_select2, img_select3};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The gear overlay shows and both gears spin in opposite directions until a slot's
            // load listener clears them.
            processLout.setVisibility(View.VISIBLE);
            Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.rotate_clockwise);

            Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.rotate_anticlockwise);

            bigGear.startAnimation(anim1);
            smallGear.startAnimation(anim2);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Copies each starting photo into the temp file of the same index. A failed copy is
            // only logged, and that slot then loads whatever is at its temp path. A Path longer
            // than three would run past StoredPath.
            for (int i = 0; i < Path.length; i++) {
                String sourcePath = Path[i];
                File source = new File(sourcePath);
                String tempPath = StoredPath[i];
                File dest = new File(tempPath);
                try {
                    FileUtils.copyFile(source, dest);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after the copies finish, so it can switch the slot views
         * directly.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Walks all three slots but fills only the first Path.length of them. With two paths,
            // for example, slots 0 and 1 load and slot 2 keeps its placeholder.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);
                    // hide the progress gears once the last picture has loaded
                    if (i == Path.length - 1) {
                        // Only the slot at index Path.length − 1 gets this listener, so only its
                        // load or error hides the overlay. With an empty Path no listener is set
                        // and the gears stay on screen.
                        ArrayImagesMain[i].setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                            @Override
                            public void onReady() {

                            }

                            // A successful full load of the last slot stops both gears and hides
                            // the overlay.
                            @Override
                            public void onImageLoaded() {
                                bigGear.clearAnimation();
                                smallGear.clearAnimation();
                                processLout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onPreviewLoadError(Exception e) {

                            }

                            // A load failure hides the overlay too, so the screen is not left
                            // blocked when the last file cannot be read.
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
}//endclass
