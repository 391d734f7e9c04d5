package com.Utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.tech.editor.photoframe.garden.BitmapAdjuster;

import java.io.File;
import java.io.IOException;

/**
 * Decodes photo files no larger than the screen needs, and turns them upright.
 */
public class BitmapCreator {

    /**
     * Decodes file with the largest power-of-two sample size that keeps both sides at least
     * requiredHeight by requiredWidth. Note the order: height first, then width.
     */
    public static Bitmap decodeFile(File file, int requiredHeight, int requiredWidth) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sampleSize = 1;
        while (bounds.outWidth / (sampleSize * 2) >= requiredWidth
                && bounds.outHeight / (sampleSize * 2) >= requiredHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** Rotates bitmap as the EXIF orientation of file says; unreadable EXIF leaves it as it is. */
    public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return BitmapAdjuster.rotateBitmap(bitmap, orientation);
        } catch (IOException e) {
            return bitmap;
        }
    }
}
