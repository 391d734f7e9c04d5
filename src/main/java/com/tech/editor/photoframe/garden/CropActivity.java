/*
 * Shows one bitmap in a crop view, lets the user rotate it and then passes the cropped result on.
 * onCreate takes the bitmap either from Util.bit or by decoding the first Uri of the intent's
 * "imageUriArr" list against the screen size, and findById wires the buttons. The skip button
 * stores the crop in the static MyUtils.realBitmap, then either finishes with RESULT_OK or opens
 * Garden_Editor, depending on Utils.returnToEditor. Back goes to ImagePickerActivity and closes
 * this screen.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cameraview.Util;
import com.edmodo.cropper.CropImageView;

import customgallery.ImagePickerActivity;
import customgallery.ImageUtils;

import java.io.File;

public class CropActivity extends Activity {
    String ImagePath;
    ImageView backdone;
    Bitmap bmp;
    ImageView btnDone;
    CropImageView cropview;
    private File mFileTemp;
    String path;
    ImageView rotate;
    int screenHeight;
    int screenWidth;
    Uri selected;
    ImageView skipe;
    Boolean ismain = Boolean.valueOf(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.crop_imageview);
        // The keep-on flag is cleared again in onDestroy.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before cropview is used below, since it assigns cropview and the button fields.
        findById();
        rotate = findViewById(R.id.rotate11);
        AdBanner.getInstance().showBanner(this, (RelativeLayout) findViewById(R.id.bannerads));
        // The screen size feeds both the decode bounds and the crop frame's aspect ratio.
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Without external storage, the temp file goes to the app's internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.mFileTemp = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(), "temp_photo.jpg");
        } else {
            this.mFileTemp = new File(getFilesDir(), "temp_photo.jpg");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // Utils.cutMode selects the bitmap already held in Util.bit. Otherwise the first Uri of the
        // "imageUriArr" extra is decoded.
        if (Utils.cutMode) {
            this.bmp = Util.bit;
        } else {
            try {
                // Missing extras or an empty list throw here and land in the outer catch, leaving
                // bmp null.
                String filepath = ImageUtils.getRealPathFromURI((Uri) getIntent().getExtras().getParcelableArrayList("imageUriArr").get(0), this);
                if (filepath != null) {
                    Uri selectedImage = Uri.parse("file://" + filepath);
                    if (selectedImage != null) {
                        try {
                            this.path = selectedImage.toString();
                            this.bmp = com.Utility.BitmapCreator.decodeFile(new File(filepath), this.screenHeight, this.screenWidth);
                        } catch (Error | Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Execution continues after the toast, so the crop view receives null and the rotate and
        // skip handlers return early on their null checks.
        if (this.bmp == null) {
            Toast.makeText(this, R.string.notfound_image, Toast.LENGTH_SHORT).show();
        }
        this.cropview.setImageBitmap(this.bmp);
        this.rotate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CropActivity.this.bmp == null) {
                    return;
                }
                int width = CropActivity.this.bmp.getWidth();
                int height = CropActivity.this.bmp.getHeight();
                Matrix matrix = new Matrix();
                // The angle is the view's own rotation plus 90 degrees; with the view at 0, an
                // 800×600 bitmap becomes 600×800.
                matrix.postRotate(CropActivity.this.cropview.getRotation() + 90.0f);
                // Replacing bmp makes each tap turn the current image a further 90 degrees.
                CropActivity.this.bmp = Bitmap.createBitmap(CropActivity.this.bmp, 0, 0, width, height, matrix, true);
                CropActivity.this.cropview.setImageBitmap(CropActivity.this.bmp);
            }
        });

        super.onCreate(savedInstanceState);
    }

    public void onBackPressed() {
        // Starts the picker afresh rather than relying on the back stack, then finishes this
        // activity.
        startActivity(new Intent(this, ImagePickerActivity.class));
        finish();
    }

    void findById() {
        this.cropview = findViewById(R.id.cropImageView);
        this.cropview.setFixedAspectRatio(false);
        this.skipe = findViewById(R.id.skip);
        findViewById(R.id.txt_top_crop);
        // The delay lets onCreate fill screenWidth and screenHeight, which are still 0 while
        // findById runs, before the crop frame's aspect ratio is set from them.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CropActivity.this.cropview.setAspectRatio(CropActivity.this.screenWidth, CropActivity.this.screenHeight);
            }
        }, 500);
        this.backdone = findViewById(R.id.btnback);
        this.backdone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CropActivity.this.onBackPressed();
            }
        });

        this.skipe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CropActivity.this.bmp == null) {
                    return;
                }
                // Takes the part of the bitmap inside the current crop frame.
                MyUtils.realBitmap = CropActivity.this.cropview.getCroppedImage();
                // When Utils.returnToEditor is set, the activity returns RESULT_OK with an empty intent.
                // The cropped image travels only through MyUtils.realBitmap.
                if (Utils.returnToEditor) {
                    Intent returnedIntent = new Intent();
                    CropActivity.this.setResult(RESULT_OK, returnedIntent);
                    CropActivity.this.finish();
                    return;
                }
                // Without the flag, the editor opens as a new screen and this activity finishes.
                Intent i = new Intent(CropActivity.this.getApplicationContext(), Garden_Editor.class);
                CropActivity.this.startActivity(i);
                CropActivity.this.finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * Reads the "_data" column of the first row for the Uri; the finally block closes the cursor
     * on both return and exception, and a null cursor from the resolver makes the call throw
     * NullPointerException.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {"_data"};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
