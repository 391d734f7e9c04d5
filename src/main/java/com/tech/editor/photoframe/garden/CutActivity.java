/*
 * Hosts the free-form crop screen. onCreate decodes the first picked image when Utils.cutMode is
 * on, publishes it through static Utils fields and adds a FreeCropView to the editor frame. Apply
 * stores the crop and opens Garden_Editor only once Utils.cutPathClosed is true. The back button
 * and the system back action both return to ImagePickerActivity and finish this activity.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import customgallery.ImagePickerActivity;
import customgallery.ImageUtils;

import java.io.File;

/**
 * Lets the user cut a region out of a picked photo with FreeCropView. The cut result reaches
 * Garden_Editor as its photo, MyUtils.realBitmap, kept in Utils.cutBitmap too.
 */
public class CutActivity extends Activity {


    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final int RESULT_FROM_GALLERY = 98;
    public boolean camera_pressed = false;

    FrameLayout flEditor;

    public static FreeCropView fcv;
    ImageButton apply;
    public static File mFileTemp;
    ImageButton btnback;
    public static ImageView imageView;
    int screenWidth, screenHeight;
    public boolean backgr = false;
    Button done;
    Button button1, button2;
    Uri selected;
    String intrestialid, path;
    Boolean isFromMain = false;
    ImageView ivPic;
    Bitmap bmp, bmp1;
    ImageView Imageview1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_cut);
        ivPic = (ImageView) this.findViewById(R.id.imageView1);
        imageView = (ImageView) this.findViewById(R.id.i11);
        flEditor = (FrameLayout) this.findViewById(R.id.flEditor);
        apply = (ImageButton) findViewById(R.id.apply);
        btnback = (ImageButton) findViewById(R.id.btnback);


        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

        // A third of the display in each direction; these bounds go to BitmapCreator.decodeFile as
        // its size arguments, height first.
        screenWidth = displayMetrics.widthPixels / 3;
        screenHeight = displayMetrics.heightPixels / 3;

        isFromMain = getIntent().getBooleanExtra("isFromMain", false);

        // A bitmap is decoded only when Utils.cutMode is set, from the first Uri in "imageUriArr".
        // Any failure, including OutOfMemoryError, is caught and leaves bmp null.
        if (Utils.cutMode) {
            try {
                // Only the first Uri of the "imageUriArr" list is used; a missing extra or an
                // empty list throws here, is caught below and leaves bmp null.
                String realPathFromURI = ImageUtils.getRealPathFromURI((Uri) getIntent().getExtras()
                        .getParcelableArrayList("imageUriArr").get(0), this);
                if (realPathFromURI != null) {
                    Uri uri = Uri.parse("file://" + realPathFromURI);
                    if (uri != null) {
                        try {
                            path = uri.toString();
                            bmp = com.Utility.BitmapCreator.decodeFile(new File(realPathFromURI), screenHeight, screenWidth);
                        } catch (Error | Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Both fields get the same bitmap, or null when cutMode is off or decoding failed, and
        // they are set before the FreeCropView is built and added.
        Utils.realBitmap = Utils.tmpBitmap = bmp;
        fcv = new FreeCropView(CutActivity.this);
        flEditor.addView(fcv);

        // Returns to the picker without recycling the bitmaps, unlike onBackPressed.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(CutActivity.this, ImagePickerActivity.class);

                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Proceeds only when Utils.cutPathClosed is true, then resets it to false so the next visit
                // starts unset. Otherwise the user stays here with a toast.
                MyUtils.realBitmap = Utils.cutBitmap = fcv.getCropedBitmap();

                // The crop was already taken above, so MyUtils.realBitmap and Utils.cutBitmap
                // change even when this check fails.
                if (Utils.cutPathClosed == true) {


                    Intent intent = new Intent(CutActivity.this, Garden_Editor.class);

                    // RESULT_OK is set before finishing, so a caller that started this screen for
                    // a result sees success.
                    setResult(Activity.RESULT_OK);
                    startActivity(intent);
                    Utils.cutPathClosed = false;

                    finish();

                } else {
                    Toast.makeText(getApplicationContext(), "Pleas Cut Your Photo your Heand", 2000).show();

                }
            }


        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Recycling is wrapped in a catch, so a null bitmap, as when nothing was decoded, still lets
     * the screen close.
     */
    @Override
    public void onBackPressed() {

        try {
            cleanBitmap();
        } catch (Exception e) {

        }

        Intent intent = new Intent(CutActivity.this, ImagePickerActivity.class);
        // With CLEAR_TOP, any activities above an existing ImagePickerActivity in the task are
        // closed; "EXIT" is set true in the extras for it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
        finish();

    }

    /**
     * After onCreate, tmpBitmap and realBitmap point to the same bitmap, so both calls recycle one
     * object; a null field throws here and the caller's catch absorbs it.
     */
    private void cleanBitmap() {

        Utils.tmpBitmap.recycle();
        Utils.realBitmap.recycle();
    }
}
