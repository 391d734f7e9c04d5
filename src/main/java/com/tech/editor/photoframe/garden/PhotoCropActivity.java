/*
 * Lets the user crop one picture and passes the result to the editor. onCreate takes the image
 * from one of two sources and shows it in the CropImageView: the shared list MyUtils.uri at index
 * position, decoded at reduced size and rotated by its EXIF orientation, or the camera temp file
 * when MyUtils.fromCamera is set. Apply stores the cropped bitmap in MyUtils and opens
 * Garden_Editor. The back arrow and the system back button both reset MyUtils.AllP, drop the URI
 * entry in gallery mode and return to Start_Activity. The remaining helpers decode with
 * subsampling, rewrite a file by its EXIF angle and fit a bitmap to the screen.
 */
package com.tech.editor.photoframe.garden;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Utility.BitmapCreator;
import com.Utility.ImageUtill;
import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoCropActivity extends Activity {
    /**
     * Name of the camera temp file, looked up on external storage or in internal files as chosen
     * in onCreate.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    ImageView back;
    Bitmap bitmap;
    CropImageView cropImageView;
    int displayHeight;
    /**
     * Only assigned in the camera branch of onCreate; rotateImage writes to it, so that branch
     * must have run first.
     */
    private File mFileTemp;
    DisplayMetrics displayMetrics;
    /**
     * Index into MyUtils.uri of the image being cropped; nothing in this class assigns it, so it
     * reads as 0.
     */
    int position;
    int screenHeight;
    int screenWidth;
    Uri selected;
    TextView titleText;
    int displayWidth;

    Bitmap decodedBitmap;
    Boolean ismain = false;

    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);
        // Read once up front and used only in the camera branch to choose where the temp file
        // lives.
        String state = Environment.getExternalStorageState();
        this.cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        this.titleText = (TextView) findViewById(R.id.textView1);
        // MyUtils.tf is set on this same textView1 view later in onCreate and replaces this font.
        this.titleText.setTypeface(Typeface.createFromAsset(getAssets(), "googlesansregular.ttf"));
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // Full display size in pixels, used as the decode bound for the camera image.
        this.displayHeight = this.displayMetrics.heightPixels;
        this.displayWidth = this.displayMetrics.widthPixels;

        if (!MyUtils.fromCamera) {

            // getPath gives a filesystem path for ExifInterface, while the decode call below is
            // given the URI string itself.
            String imagePath = MyUtils.uri.get(this.position).getPath().toString();
            // Decoded subsampled toward 500 by 500.
            decodedBitmap = decodeSampledBitmapFromUri(MyUtils.uri.get(this.position).toString(), 500, 500);

            try {
                ExifInterface exif = new ExifInterface(imagePath);
                // A file without an orientation tag yields ORIENTATION_UNDEFINED; an unreadable
                // file throws IOException, and the unrotated bitmap is shown instead.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                Bitmap rotatedBitmap = BitmapAdjuster.rotateBitmap(decodedBitmap,orientation);
                this.cropImageView.setImageBitmap( rotatedBitmap );
            } catch (IOException e) {
                e.printStackTrace();
                this.cropImageView.setImageBitmap(decodedBitmap);
            }

        } else {
            // The temp file is on external storage when it is mounted, and in the app's internal
            // files directory otherwise.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                this.mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
            } else {
                this.mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);

            }

            // Decoded within the display bounds, then corrected for its stored orientation by
            // BitmapCreator.
            decodedBitmap = BitmapCreator.decodeFile(this.mFileTemp, this.displayHeight, this.displayWidth);
            decodedBitmap = BitmapCreator.adjustImageOrientation(this.mFileTemp, decodedBitmap);
            // copy with ARGB_8888 and true yields a new mutable 32-bit bitmap before it reaches
            // the crop view.
            decodedBitmap = decodedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            this.cropImageView.setImageBitmap( decodedBitmap);


        }

        ( (TextView) findViewById(R.id.textView1)).setTypeface( MyUtils.tf );
        this.back = (ImageView) findViewById(R.id.btnback);
        ( findViewById(R.id.btnApply) ).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The crop result goes to the gallery or the camera field, depending on where the
                // image came from; the editor shows realBitmap, so a camera crop goes there too.
                if (ImageUtill.isFromGallery) {
                    MyUtils.realBitmap = cropImageView.getCroppedImage();
                }else{
                    MyUtils.realBitmap = MyUtils.realCameraBitmap = cropImageView.getCroppedImage();
                }
                // finish removes the crop screen, so leaving the editor does not return here.
                startActivity(new Intent(getApplicationContext(), Garden_Editor.class));
                finish();
            }
        });
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same steps as onBackPressed, but the intent carries no extra flags.
                MyUtils.AllP = 0;
                Intent intent = new Intent(getApplicationContext(), Start_Activity.class);
                startActivity(intent);
                if (!MyUtils.fromCamera) {
                    // The URI list is changed only in gallery mode, since the camera branch never
                    // read it.
                    MyUtils.uri.remove(PhotoCropActivity.this.position);
                }
                finish();
            }
        });
    }



    public void onBackPressed() {
        MyUtils.AllP = 0;
        Intent i = new Intent(getApplicationContext(), Start_Activity.class);

        // Adds FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_CLEAR_TASK, which the back arrow's intent
        // does not set.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!MyUtils.fromCamera) {
            MyUtils.uri.remove(this.position);
        }
        startActivity(i);
        finish();
    }

    /**
     * Maps the file's EXIF orientation to a clockwise angle and returns rotateImage's result.
     * UNDEFINED and NORMAL give 0, the three rotation tags give their own angles, and any other
     * tag, such as a flip or transpose, falls back to 90. Any exception shows a toast and returns
     * null.
     */
    private String getRightAngleImage(String photoPath) {
        String path = null;
        try {
            int degree;
            ExifInterface ei = new ExifInterface(photoPath);
            // Without an orientation tag the default NORMAL applies, which maps to 0.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 90;
                    break;
            }
            path = rotateImage(degree, photoPath);
        } catch (Exception e) {
            Toast.makeText(this, "Error getting image, try again", Toast.LENGTH_LONG).show();
        }
        return path;
    }

    /**
     * Decodes imagePath toward MyUtils.w by MyUtils.h - 100 and writes the result to mFileTemp
     * and, when an angle is given, back over imagePath. Returns imagePath on success, or null
     * after a toast on any exception.
     */
    private String rotateImage(int degree, String imagePath) {
        // Angle 0 or below: the decoded image is only saved to mFileTemp as a quality-100 JPEG.
        if (degree <= 0) {
            try {
                Bitmap bitmap = decodeSampledBitmapFromUri(imagePath, MyUtils.w, MyUtils.h - 100);
                FileOutputStream out = new FileOutputStream(this.mFileTemp);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                return imagePath;
            } catch (Exception e) {
                Toast.makeText(this, "Error getting image, try again", Toast.LENGTH_LONG).show();
                return null;
            }
        }
        try {
            Bitmap bitmap = decodeSampledBitmapFromUri(imagePath, MyUtils.w, MyUtils.h - 100);
            FileOutputStream out = new FileOutputStream(this.mFileTemp);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Matrix mtx = new Matrix();
            // Rotation is applied only to a wider-than-tall bitmap. For example, 2000 by 1500 with
            // degree 90 becomes 1500 by 2000, while a 1500 by 2000 bitmap is saved unrotated.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                mtx.setRotate((float) degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
            }
            FileOutputStream tempOut = new FileOutputStream(this.mFileTemp.getAbsolutePath());
            // The extension is the text after the last dot of the file name, compared ignoring
            // case. For photo.JPG it is JPG; a name with no dot yields the whole name, which
            // matches neither branch below.
            String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
            FileOutputStream fOut = new FileOutputStream(imagePath);
            if (fileExtension.equalsIgnoreCase("png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } else if (fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("jpg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            }
            tempOut.flush();
            tempOut.close();
            return imagePath;
        } catch (Exception e) {
            Toast.makeText(this, "Error getting image, try again", Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Decodes the file subsampled by calculateInSampleSize for reqWidth by reqHeight.
     */
    public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight without allocating pixels; the second
        // decodes with the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Divides the shorter side by the matching requested side and rounds to nearest; images within
     * both bounds get 1. For 4000 by 3000 at 500 by 500, round(3000/500) is 6, which the decoder
     * rounds down to the power of two 4, giving about 1000 by 750. A thin 1000 by 200 image gives
     * round(0.4) = 0, which the decoder treats like 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round(((float) height) / ((float) reqHeight));
            } else {
                inSampleSize = Math.round(((float) width) / ((float) reqWidth));
            }
        }
        return inSampleSize;
    }

    /**
     * When the image exceeds MyUtils.w or MyUtils.h, it is fitted inside MyUtils.w by MyUtils.h
     * minus the mar_pic dimension, keeping its aspect ratio; otherwise the mapping is identity and
     * the copy keeps its size. For example, with w 1080 and a box height of 1800, a 2000 by 1000
     * image scales by the smaller of 0.54 and 1.8, giving 1080 by 540.
     */
    Bitmap scaleDownLargeImageWithAspectRatio(Bitmap realImage) {
        Matrix m = new Matrix();
        if (realImage.getHeight() > MyUtils.h || realImage.getWidth() > MyUtils.w) {
            m.setRectToRect(new RectF(0.0f, 0.0f, (float) realImage.getWidth(), (float) realImage.getHeight()), new RectF(0.0f, 0.0f, (float) MyUtils.w, MyUtils.h - getResources().getDimension(R.dimen.mar_pic)), Matrix.ScaleToFit.CENTER);
        } else {
            m.setRectToRect(new RectF(0.0f, 0.0f, (float) realImage.getWidth(), (float) realImage.getHeight()), new RectF(0.0f, 0.0f, (float) realImage.getWidth(), (float) realImage.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        return Bitmap.createBitmap(realImage, 0, 0, realImage.getWidth(), realImage.getHeight(), m, true);
    }
}
