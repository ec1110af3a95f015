/*
 * Shows one picture inside a frame layout chosen by the "position" extra: the sharp copy sits in a
 * zoomable view and a blurred copy sits behind it. The picture named by the "Path" extra is first
 * copied to the working file StoredPath. Several actions then read or overwrite that same file and
 * reload the main view from it: the copy task, the gallery pick, the filter result and the blur
 * option. Image stickers come from a category grid and text stickers from a text-format screen; a
 * tap on any sticker shows its controls and hides those of every other sticker. Saving hides all
 * controls, draws rlout_full_img into a bitmap and writes it as a JPEG under PIPCollage, and the
 * back button offers to save while nothing has been saved.
 */
package com.galdatia.photosmalleditor.photocollage.pip;

import android.app.Activity;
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

public class PIPFrame extends AppCompatActivity {
    private static final int max_num_retry = 3;
    FunctionConfig functionConfig;
    ThemeConfig theme;
    Cursor cursor;
    ImageView img_blur, ImageWithoutTextSticker, ImageWithTextSticker, smallGear, bigGear;
    FrameLayout TextLayout, StickerLayout;
    RelativeLayout rlout_full_img, processLout;
    /**
     * Ten frame layouts indexed by the "position" extra. A missing extra gives 0, so pip_frame1 is
     * used; a value outside 0 to 9 throws ArrayIndexOutOfBoundsException in onCreate. Each layout
     * must contain every view id looked up in initilizeVariables.
     */
    public Integer[] mLayoutFrame = {
            R.layout.pip_frame1, R.layout.pip_frame2, R.layout.pip_frame3,
            R.layout.pip_frame4, R.layout.pip_frame5, R.layout.pip_frame6,
            R.layout.pip_frame7, R.layout.pip_frame8, R.layout.pip_frame9,
            R.layout.pip_frame10
    };
    SubsamplingScaleImageView img_main;
    CoreConfig coreConfig;
    LinearLayout cardViewForSelect1, cardViewForUnSelect1, cardViewForSelect2, cardViewForUnSelect2;
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;
    private TwoWayGridView gridviewForBOSTCatagory;
    private TwoWayGridView gridviewForBOSTItem;
    /**
     * Static, so the field is shared by all instances of this activity and is reassigned to the
     * current layout's view on each initilizeVariables call.
     */
    private static ImageView back;
    TextView textViewID;
    /**
     * Becomes true only after saveimage has written the file; onBackPressed shows its warning
     * dialog only while this is false.
     */
    Boolean save = false;
    /**
     * Filled from the last text-screen result. A color of 0, which is also the default when the
     * extra is missing, means the sticker keeps its default text color.
     */
    String TextValue = null, TextFontValue = null;
    int TextColorValue = 0;
    /**
     * Backs the category grid; its name differs only in case from the single-entry field
     * arrayListForCheckSCatagory, which is reused as a scratch object while the list is built.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    /**
     * Backs the item grid. The item click handler indexes it with the clicked position, so it must
     * match the adapter last set on gridviewForBOSTItem.
     */
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    private ArrayList<String> StickerID = new ArrayList<>();
    ImageView BackgroundBlurLayer;
    String Path;
    Toolbar toolbar;
    /**
     * Working copy of the picture. onHanlderSuccess builds the same folder and file name by hand,
     * so a gallery pick overwrites exactly the file that img_main and the blur loads read.
     */
    String StoredPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg";
    /**
     * Pre-incremented before use, so the first sticker gets id 1. Click handlers match a sticker
     * by comparing view.getId() inside its own list only. An image sticker and a text sticker can
     * share an id without any clash.
     */
    int StickerCounter = 0, TextCounter = 0;
    LinearLayout layout;
    private AdView adView;
    GlidePauseOnScrollListener pauseOnScrollListener;
    ImageLoader imageloader;
    /**
     * Set to 1000 in onCreate. The gallery callback acts only when the returned request code
     * equals this value.
     */
    Integer RequestCodeForImageOne;
    private InterstitialAd mInterstitialAd;
    private boolean shouldLoadAd = true;
    private int retryCount = 0;
    /**
     * Every image sticker ever added. The save paths and the selection handlers walk this list to
     * hide or show controls.
     */
    private ArrayList<StickerImageView> StickerImageList = new ArrayList<>();
    private ArrayList<StickerTextView> TextList = new ArrayList<>();
    /**
     * Loaded as two separate Animation objects from the same resource. The text button attaches a
     * listener to JumpForText alone, so sticker animations do not trigger the text screen.
     */
    Animation JumpForSticker, JumpForText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, because every view
        // reference comes from it.
        setContentView(mLayoutFrame[getIntent().getIntExtra("position", 0)]);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PIP Photo");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run before ClickBost and before the copy task starts, because both use the views
        // found here.
        initilizeVariables();
        ClickBost();
        Path = getIntent().getStringExtra("Path");
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        // Repeats the lookup done in initilizeVariables, then fills the bottom layer with the
        // shared background drawable.
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        // Starts with only the unselected buttons visible; onResume applies the same state again.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        // Path is assigned above because doInBackground reads it. onPreExecute runs at once on the
        // main thread and shows the gear overlay.
        new setImageOnImageView().execute();
        // Must exist before any gallery result arrives, because the callback clears and refills
        // it.
        mPhotoList = new ArrayList<PhotoInfo>();
        mPhotoList.clear();
        RequestCodeForImageOne = 1000;
        // Used only when the Change option builds the gallery CoreConfig.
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
        // Passed both to CoreConfig and to openGallerySingle, enabling camera, edit, crop, rotate
        // and preview in the picker without replacing the source file.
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
        // A long press on the main picture opens the option dialog with index 0. Only index 0
        // enables the Edit, Change and blur choices.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }
        });
        // Every touch goes to the detector so it can time a long press. When the detector returns
        // false for an event, the view's own touch handling still runs.
        img_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return gestureDetector1.onTouchEvent(event);
            }
        });
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
    }

    /**
     * Sets up the back arrow and the two button pairs. Pair 1 opens and closes the sticker
     * browser, and pair 2 opens the text screen. The grid item listeners are set later, in
     * LoadCatagoryAndItemSticker.
     */
    private void ClickBost() {
        // Returns from the item grid to the category grid. The category list is rebuilt, which
        // also clears the item list and re-registers both grid listeners.
        back.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        gridviewForBOSTItem.setVisibility(View.GONE);
                                        back.setVisibility(View.GONE);
                                        gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                                        LoadCatagoryAndItemSticker();
                                    }
                                }
        );
        // Closes the sticker browser: all grids are hidden and both unselected buttons are shown
        // again.
        cardViewForSelect1.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      ImageWithoutTextSticker.startAnimation(JumpForSticker);
                                                      cardViewForSelect1.setVisibility(View.GONE);
                                                      cardViewForUnSelect1.setVisibility(View.VISIBLE);
                                                      cardViewForUnSelect2.setVisibility(View.VISIBLE);
                                                      gridviewForBOSTItem.setVisibility(View.GONE);
                                                      back.setVisibility(View.GONE);
                                                      gridviewForBOSTCatagory.setVisibility(View.GONE);
                                                  }
                                              }
        );
        // Opens the sticker browser with freshly built category data and resets the text pair to
        // unselected, so only one mode looks active at a time.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageWithTextSticker.startAnimation(JumpForSticker);
                cardViewForUnSelect1.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemSticker();

                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
            }
        });
        // The text screen opens from onAnimationEnd, so it starts only after the jump animation
        // finishes. setAnimationListener keeps a single listener, so each click replaces the
        // previous one and does not add another.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardViewForUnSelect2.startAnimation(JumpForText);
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Starts TextFormatActivity with request code 1; the new sticker is
                        // created in onActivityResult.
                        getsText();
                        gridviewForBOSTItem.setVisibility(View.GONE);
                        back.setVisibility(View.GONE);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        cardViewForSelect1.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });
    }

    /**
     * Every id looked up here must exist in the chosen frame layout. A missing one leaves its
     * field null, and the first call that uses it throws NullPointerException. The method also
     * puts a banner ad into the BannerAd container and starts loading it.
     */
    private void initilizeVariables() {
        img_main = (SubsamplingScaleImageView) findViewById(R.id.img_main);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        back = (ImageView) findViewById(R.id.back);
        cardViewForSelect1 = (LinearLayout) findViewById(R.id.card_view_select1);
        cardViewForSelect2 = (LinearLayout) findViewById(R.id.card_view_select2);
        cardViewForUnSelect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        TextLayout = (FrameLayout) findViewById(R.id.TextLayout);
        StickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);
        processLout = (RelativeLayout) findViewById(R.id.processLout);
        bigGear = (ImageView) findViewById(R.id.bigGear);
        smallGear = (ImageView) findViewById(R.id.smallGear);
        ImageWithoutTextSticker = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker = (ImageView) findViewById(R.id.ImageWithTextSticker);

        adView = new AdView(this, getString(R.string.ad_banner), AdSize.BANNER_HEIGHT_50);
        layout = (LinearLayout) findViewById(R.id.BannerAd);
        layout.addView(adView);
        adView.loadAd();
    }

    /**
     * Builds a new interstitial on each call and shows it as soon as it has loaded. Load errors
     * are only logged, so saving goes ahead either way.
     */
    private void setupInterstialAd() {
        mInterstitialAd = new InterstitialAd(this, getString(R.string.ad_interstial));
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                saveimage();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    /**
     * Saves the composed frame as a JPEG under PIPCollage in external storage, named by the
     * current time to the second. It then opens the share screen and closes this one. Two saves
     * within the same second get the same name, and the second overwrites the first. The folder is
     * made if missing; if the file still cannot be opened, opening the stream throws
     * FileNotFoundException, which is only printed, so the activity stays open and save stays false.
     */
    private void saveimage() {
        setupInterstialAd();
        // Controls are hidden before drawing so their handles do not show in the saved image. They
        // stay hidden afterwards.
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
        try {
            // The bitmap reflects the layout's current size, so the saved picture has the
            // on-screen pixel size of rlout_full_img.
            Bitmap bitmap = viewToBitmap(rlout_full_img);
            Date dt = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String currentDateandTime = sdf.format(dt);
            String fullPath = Environment.getExternalStorageDirectory() + "/PIPCollage/";
            String fileName = currentDateandTime + ".jpeg";
            fullPath = fullPath + fileName;
            new File(fullPath).getParentFile().mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(fullPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            File f = new File(fullPath);
            // The scan broadcast asks the media store to index the new file so gallery apps can
            // list it.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + f.getAbsolutePath(), Toast.LENGTH_LONG).show();
            save = true;
            // The share screen receives both the full path and the bare file name, for example
            // "2024-01-31_09-05-07.jpeg".
            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
            intent.putExtra("ImagePath", fullPath);
            intent.putExtra("FileName", fileName);
            startActivity(intent);
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its laid-out size. A view with zero width or
     * height makes createBitmap throw IllegalArgumentException. Wrapping the bitmap in a
     * BitmapDrawable and calling getBitmap returns that same bitmap.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        return drawable.getBitmap();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    TextValue = data.getStringExtra("Text");
                    TextColorValue = data.getIntExtra("Color", 0);
                    TextFontValue = data.getStringExtra("Font");
                    final StickerTextView text = new StickerTextView(getApplicationContext());
                    TextCounter = TextCounter + 1;
                    // The id comes from TextCounter so the click handler below can find this
                    // sticker in TextList.
                    text.setId(TextCounter);
                    text.setText(TextValue);
                    // Zero is skipped so a missing Color extra leaves the default color in place.
                    if (TextColorValue != 0) {
                        text.setTextColor(TextColorValue);
                    }
                    if (TextFontValue != null) {
                        text.setTextFamily(TextFontValue);
                    }
                    TextList.add(text);
                    // A new text sticker starts with its controls hidden; the first tap shows
                    // them.
                    text.setControlItemsHidden(true);
                    // A tap on a sticker whose controls are visible hides them. Otherwise the
                    // tapped sticker (matched by id) shows its controls and comes to the front,
                    // and every other text and image sticker hides its controls. At most one
                    // sticker then shows handles.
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
                                    StickerImageView sticker = StickerImageList.get(i);
                                    if (sticker != null) {
                                        sticker.setControlItemsHidden(true);
                                    }
                                }
                            }
                        }
                    });
                    // Text stickers go into TextLayout and image stickers into StickerLayout.
                    // bringToFront reorders a sticker only within its own layer.
                    TextLayout.addView(text);
                    // Returns the bar to its idle state, with no grid open and both buttons
                    // unselected, matching what onResume does.
                    cardViewForUnSelect1.setVisibility(View.VISIBLE);
                    cardViewForUnSelect2.setVisibility(View.VISIBLE);
                    ArrayListForCheckSItems.clear();
                    ArrayListForCheckSCatagory.clear();
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                }
            } else if (requestCode == 10) {
                if (resultCode == Activity.RESULT_OK) {
                    // The URI string is shown as is; the working file and the main picture are not
                    // touched.
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    img_blur.setImageDrawable(null);
                    img_blur.setImageURI(ImageUri);
                }
            } else if (requestCode == 11) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    // The filtered image's path is copied over the working file, then the main
                    // view reloads it. If the copy fails, the reload shows the previous working
                    // file.
                    String editedPath = ImageUri.getPath();
                    File from = new File(editedPath);
                    String targetPath = StoredPath;
                    File to = new File(targetPath);
                    try {
                        FileUtils.copyFile(from, to);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_main.setImage(ImageSource.uri(StoredPath));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!save) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Controls are hidden for the same reason as in saveimage: so no
                            // handles are drawn into the file.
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
                            Bitmap bitmap = viewToBitmap(rlout_full_img);
                            Date dt = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            String currentDateandTime = sdf.format(dt);
                            String fullPath = Environment.getExternalStorageDirectory() + "/PIPCollage/";
                            // Declared final so the Share listener below can pass it to the share
                            // screen.
                            final String fullfilepath = fullPath + currentDateandTime + ".jpeg";
                            FileOutputStream fileOutputStream = null;
                            // If the stream cannot be opened, a toast is shown and the click
                            // returns. The dialog stays in its warning state, so the user can try
                            // again or exit.
                            new File(fullfilepath).getParentFile().mkdirs();
                            try {
                                fileOutputStream = new FileOutputStream(fullfilepath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            File f = new File(fullfilepath);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(f);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + f.getAbsolutePath(), Toast.LENGTH_LONG).show();

                            // The open dialog is reused: its text, buttons and type change to
                            // success. Both of its buttons end this activity.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sDialog.cancel();
                                            // Only ImagePath is passed here; saveimage also sends
                                            // FileName.
                                            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            intent.putExtra("ImagePath", fullfilepath);
                                            startActivity(intent);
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

    /**
     * Item positions follow the list order: 0 Edit, 1 Change, 2 blur background, 3 Rotate. The
     * first three act only when Index is 0; Rotate acts for any index. The only caller in this
     * class passes 0.
     */
    public void ShowAlertDialogWithListview(int Index) {

        final List<String> ListElements = new ArrayList<String>();
        ListElements.add("Edit");
        ListElements.add("Change");
        ListElements.add("Set as blur background");
        ListElements.add("Rotate");

        final CharSequence[] Items = ListElements.toArray(new String[ListElements.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(PIPFrame.this);
        builder.setTitle("Choose Option");
        builder.setItems(Items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        if (Index == 0) {
                            // Sends the working file path to FilterActivity; the edited result
                            // returns with code 11 and overwrites the working file.
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", StoredPath);
                            startActivityForResult(intent, 11);
                        }
                        break;

                    case 1:
                        if (Index == 0) {
                            // The gallery is set up again on each Change so it uses this
                            // activity's theme and function config. The picked photo arrives
                            // through mOnHanlderResultCallback under RequestCodeForImageOne.
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2:
                        if (Index == 0) {
                            // The blur layer is cleared first, then redrawn from the working file
                            // with the same blur arguments as the first load. NO_CACHE stops
                            // Picasso from reading or storing this result in its memory cache, so
                            // a rewritten file at the same path is not served stale.
                            img_blur.setImageDrawable(null);
                            Picasso.get().load(new File(StoredPath)).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        }
                        break;
                    case 3:
                        // Steps through 0, 90, 180 and 270 degrees and wraps: at 270, (270 + 90) %
                        // 360 gives 0.
                        img_main.setOrientation((img_main.getOrientation() + 90) % 360);
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Code 1 ties the text screen's result to the text-sticker branch of onActivityResult.
     */
    public void getsText() {
        Intent intent = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Rebuilds the category list with one entry per category thumbnail, its ID being the index as
     * a string, and sets a new adapter. It then registers the click listeners for both grids, so
     * the item grid works only after this method has run once.
     */
    private void LoadCatagoryAndItemSticker() {
        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();
        for (int index = 0; index < AllStaticData.RStickerCatagoryThumb.length; index++) {
            arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckSCatagory.setDrawableThumb(AllStaticData.RStickerCatagoryThumb[index]);
            arrayListForCheckSCatagory.setType(true);
            arrayListForCheckSCatagory.setID("" + index);
            ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();
                int Icount = 0;
                // Only positions 0 and 1 fill the item list; any other category opens an empty
                // item grid. Each original-image array must be at least as long as its thumbnail
                // array, or the index throws ArrayIndexOutOfBoundsException.
                if (position == 0) {
                    for (; Icount < AllStaticData.RStickerOneThumb.length; Icount++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerOneThumb[Icount]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerOneOrignal[Icount]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                } else if (position == 1) {
                    for (; Icount < AllStaticData.RStickerTwoThumb.length; Icount++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerTwoThumb[Icount]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[Icount]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                }
                // The item grid replaces the category grid, and the back arrow is shown to return.
                gridviewForBOSTCatagory.setVisibility(View.GONE);
                gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                gridviewForBOSTItem.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
            }
        });
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // The counter rises before the type check, so an item skipped by the check would
                // still use up an id.
                StickerCounter++;
                // Only items marked as image type become stickers; every item built in this method
                // is marked true.
                if (ArrayListForCheckSItems.get(position).getType()) {
                    final StickerImageView imageSticker = new StickerImageView(getApplicationContext());
                    imageSticker.setId(StickerCounter);
                    imageSticker.setControlItemsHidden(true);
                    // The full-size drawable is used for the sticker, while the grid shows the
                    // thumbnail.
                    imageSticker.setImageResource(ArrayListForCheckSItems.get(position).getDrawableOrignal());
                    // Same toggle as for text stickers, with the roles of the two lists swapped:
                    // the tapped image sticker shows its controls and comes to the front, and
                    // every other sticker hides its controls.
                    imageSticker.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (imageSticker.isVisble()) {
                                imageSticker.setControlItemsHidden(true);
                            } else {
                                for (int i = 0; i < StickerImageList.size(); i++) {
                                    if (StickerImageList.get(i).getId() == view.getId()) {
                                        StickerImageList.get(i).setControlItemsHidden(false);
                                        StickerImageList.get(i).bringToFront();
                                    } else {
                                        StickerImageList.get(i).setControlItemsHidden(true);
                                    }
                                }
                                for (int i = 0; i < TextList.size(); i++) {
                                    StickerTextView sticker = TextList.get(i);
                                    if (sticker != null) {
                                        sticker.setControlItemsHidden(true);
                                    }
                                }
                            }
                        }
                    });
                    // Kept in StickerImageList so saving and selection can reach it, and added to
                    // the image layer.
                    StickerImageList.add(imageSticker);
                    StickerLayout.addView(imageSticker);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Applies the same reset as onResume when the screen is left, for example while the text
        // or filter screen is open.
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onPause();
    }

    private List<PhotoInfo> mPhotoList;
    /**
     * On success, the first picked photo is decoded and written again as a JPEG at the working
     * file, then img_main reloads from it. Any format that BitmapFactory can decode therefore ends
     * up as a JPEG. A failure shows the gallery's error message.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            Bitmap bitmap;
            String photoPath = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == RequestCodeForImageOne) {
                if (resultList != null) {
                    bitmap = BitmapFactory.decodeFile(photoPath);
                    // A file that cannot be decoded shows a toast and leaves the current picture
                    // and working file unchanged.
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Can't open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This folder and file name give the same path as StoredPath, which is why the
                    // reload below shows the new photo.
                    String folder_name = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File dir = new File(folder_name);
                    FileOutputStream fos = null;
                    // mkdir creates only the last folder level; the external storage root above it
                    // is used as is.
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File imgFile = new File(folder_name + File.separator + "IMG1.jpeg");
                    try {
                        fos = new FileOutputStream(imgFile);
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
                    img_main.setVisibility(View.VISIBLE);
                    // The previous image is released before the new source is set, so the view
                    // starts from an empty state.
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
     * Copies the incoming picture to the working file off the main thread. The gear animation
     * stays visible until the main view reports the image loaded or failed.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation animRotateClock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation animRotateAntiClock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(animRotateClock);
            smallGear.startAnimation(animRotateAntiClock);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String sourcePath = Path;
            File fileFrom = new File(sourcePath);
            String targetPath = StoredPath;
            File fileTo = new File(targetPath);
            try {
                FileUtils.copyFile(fileFrom, fileTo);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the copy has finished, so the view reads the complete
            // file.
            img_main.setImage(ImageSource.uri(StoredPath));
            img_main.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onImageLoaded() {
                    // The blurred background is loaded only once the sharp image has loaded, so
                    // both come from the same working file, and the overlay is removed at that
                    // point.
                    Picasso.get().load(new File(StoredPath)).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                    bigGear.clearAnimation();
                    smallGear.clearAnimation();
                    processLout.setVisibility(View.GONE);
                }

                @Override
                public void onPreviewLoadError(Exception e) {

                }

                @Override
                public void onImageLoadError(Exception e) {
                    // On a load error the overlay is removed without drawing a blurred background,
                    // so the user is not left behind the spinning gears.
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
