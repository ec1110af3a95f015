/*
 * Shows a swipeable pager of image files and lets the user send the page on screen to other apps
 * or open it in the filter editor. The paths arrive as intent extras and are kept in the static
 * FilePath, which the pager adapter, every share button and the edit result handler all index with
 * the pager's current position. Editing starts FilterActivity for result with request code 0.
 * onActivityResult then copies the returned image over the current page's file, and onResume
 * rebinds the adapter and returns to the page saved in Current so the new contents appear.
 */
package com.galdatia.photosmalleditor.photocollage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.bost.AllStaticData;
import com.galdatia.photosmalleditor.photocollage.edit.FilterActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareActivity extends AppCompatActivity{
    /**
     * Static, so one list is shared by all instances of this screen; each onCreate rebuilds it
     * from the intent, and its order is the pager's page order.
     */
    static List<String> FilePath;
    static String [] FileName;
    CustomPagerAdapter mCustomPagerAdapter;
    ImageView BackgroundBlurLayer,facebook, instagram ,whatsapp,more;
    Toolbar toolbar;
    /**
     * Page index to restore: it starts from the "current" extra and is refreshed from the pager
     * before each share or edit, so that onResume can return to the same page.
     */
    Integer Current;
    ViewPager mViewPager;
    LinearLayout layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);


        toolbar =(Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(0xFFFFFFFF);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Share");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        BackgroundBlurLayer=(ImageView) findViewById(R.id.BackgroundBlurLayer);


        facebook = (ImageView)findViewById(R.id.facebook);
        instagram = (ImageView)findViewById(R.id.instagram);
        whatsapp= (ImageView)findViewById(R.id.whatsapp);
        more= (ImageView)findViewById(R.id.more);

        layout = (LinearLayout) findViewById(R.id.BannerAd);





        BackgroundBlurLayer=(ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);


        // Falls back to page 0 when the caller sends no "current" extra.
        Current= getIntent().getIntExtra("current", 0);

        // When ImagePath is sent, it is appended after the paths from FilePathStrings and becomes
        // the last page; for example, two paths plus ImagePath give three pages, indices 0 to 2.
        if(getIntent().hasExtra("ImagePath")){
            String ImagePath =getIntent().getStringExtra("ImagePath");
            String[] FilePathString = getIntent().getStringArrayExtra("FilePathStrings");
            // copy into a growable list so the extra path can be appended
            FilePath = new ArrayList<>(Arrays.asList(FilePathString));
            FilePath.add(ImagePath);

            FileName = getIntent().getStringArrayExtra("FileNameStrings");
        }else{

            String[] FilePathString = getIntent().getStringArrayExtra("FilePathStrings");
            // Arrays.asList returns a fixed-size list backed by the array, so on this branch
            // FilePath cannot grow.
            FilePath = Arrays.asList(FilePathString);
            FileName = getIntent().getStringArrayExtra("FileNameStrings");

        }


        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Current = mViewPager.getCurrentItem();
                // The file path at the pager's current index is turned into a file-scheme Uri that
                // is attached to the share.
                Uri imageUri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
                // Hashtag built from the app_name string; an app name of Foo gives "#Foo".
                String hasTag = "#" + getResources().getString(R.string.app_name);
                createFacebookAppIntent("image/*", imageUri, hasTag);

            }
        });


        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Current = mViewPager.getCurrentItem();


                Current = mViewPager.getCurrentItem();
                Uri imageUri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
                // The caption reads "Made with #<app name> android app".
                String hasTag = "Made with "+"#" + getResources().getString(R.string.app_name) + " android app";
                createInstagramIntent("image/*", imageUri, hasTag);

            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Current = mViewPager.getCurrentItem();
                Uri imageUri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
                String hasTag = "Made with "+"#" + getResources().getString(R.string.app_name) + " android app";
                createWhatsAppIntent("image/*", imageUri, hasTag);

            }
        });


        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Current = mViewPager.getCurrentItem();
                Uri imageUri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                String hasTag = "Made with "+"#" + getResources().getString(R.string.app_name) + " android app";
                shareIntent.putExtra(Intent.EXTRA_TEXT, hasTag);
                shareIntent = Intent.createChooser(shareIntent, "Share photo");
                startActivity(shareIntent);

            }
        });

        // Created only after FilePath is set above, so it is handed the list for this launch.
        mCustomPagerAdapter = new CustomPagerAdapter(this,FilePath);
        mViewPager=(ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        // Jumps to the requested page only after the adapter is attached, because before that the
        // pager has no pages to select.
        mViewPager.setCurrentItem(Current, true);



    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {

        // A cancelled or failed edit returns early and leaves the file as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 0 matches the startActivityForResult call in onOptionsItemSelected.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // FilterActivity returns a Uri string under "ImageUri"; only its path part is kept, so
            // the result is read as a local file.
            String editedPath = Uri.parse(data.getStringExtra("ImageUri")).getPath();


            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            // The target is whatever page is current now, which is assumed to be the page sent for
            // editing. The copy goes to a file beside it, which replaces it only once complete.
            File target = new File(FilePath.get(mViewPager.getCurrentItem()));
            File edited = new File(target.getPath() + ".tmp");
            try {


                in = new BufferedInputStream(new FileInputStream(editedPath));
                out = new BufferedOutputStream(new FileOutputStream(edited,false));


                // Copies in 1 KB chunks until read returns -1; a 2500-byte image takes writes of
                // 1024, 1024 and 452 bytes.
                byte[] buf = new byte[1024];

                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                // Closed before the rename so the buffered bytes are flushed into the temporary
                // file first.
                out.close();
                // renameTo reports failure by returning false instead of throwing, so the failure
                // is turned into an IOException to reach the cleanup below.
                if (!edited.renameTo(target)) {
                    throw new IOException("Cannot replace " + target);
                }




            } catch (IOException e) {
                // Removes the temporary copy; the rename is the last step, so on any failure the
                // target keeps its old contents.
                edited.delete();
                Toast.makeText(this, "Edit not saved", Toast.LENGTH_LONG).show();
            } finally {
                // Errors while closing are ignored here, because whether the copy succeeded has
                // already been settled.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }

                } catch (IOException e) {

                }
            }

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_edit) {

            // Sends the current page's file to the editor as a Uri string and waits for request
            // code 0; Current keeps the page so onResume can go back to it.
            Intent intent = new Intent(ShareActivity.this,FilterActivity.class);
            Uri imageUri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
            Log.e("ImageUri",imageUri.toString()+"");
            intent.putExtra("ImageUri", imageUri.toString());
            startActivityForResult(intent, 0);
            Current = mViewPager.getCurrentItem();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Restricts the send to the package set below and shows it through a chooser; the caption is
     * built here from app_name.
     */
    private void createInstagramIntent(String type,Uri mediaUri,String text){
        // Create the new Intent using the 'Send' action.
        Intent share = new Intent(Intent.ACTION_SEND);

        // Set the MIME type
        share.setType(type);

        // Add the URI to the Intent.
        share.putExtra(Intent.EXTRA_STREAM, mediaUri);
        String hasTag = "Made with "+"#" + getResources().getString(R.string.app_name) + " android app";
        share.putExtra(Intent.EXTRA_TEXT, hasTag);
        share.setPackage("com.instagram.android");

        // Show the chooser.
        startActivity(Intent.createChooser(share, "Share to"));
    }


    private void createFacebookAppIntent(String type,Uri mediaUri,String text){
        // Create the new Intent using the 'Send' action.
        Intent share = new Intent(Intent.ACTION_SEND);

        // Set the MIME type
        share.setType(type);

        // Add the URI to the Intent.
        share.putExtra(Intent.EXTRA_STREAM, mediaUri);
        String hasTag = "Made with "+"#" + getResources().getString(R.string.app_name) + " android app";
        share.putExtra(Intent.EXTRA_TEXT, hasTag);
        // Same send as the other helper, limited to a different package.
        share.setPackage("com.facebook.katana");

        // Show the chooser.
        startActivity(Intent.createChooser(share, "Share to"));
    }

    /**
     * This helper sends the caption passed in as text.
     */
    private void createWhatsAppIntent(String type,Uri mediaUri,String text){
        // Create the new Intent using the 'Send' action.
        Intent share = new Intent(Intent.ACTION_SEND);

        // Set the MIME type
        share.setType(type);

        // Add the URI to the Intent.
        share.putExtra(Intent.EXTRA_STREAM, mediaUri);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.setPackage("com.whatsapp");

        // Show the chooser.
        startActivity(Intent.createChooser(share, "Share to"));
    }



    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so here the pager is rebound after any file
        // replacement and moved back to Current, which shows the edited image.
        mCustomPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mCustomPagerAdapter);
        mViewPager.setCurrentItem(Current, true);

    }






}
