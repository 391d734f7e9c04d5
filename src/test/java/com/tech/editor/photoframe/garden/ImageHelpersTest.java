/*
 * Checks the static image helpers on small solid bitmaps and on green JPEGs written under external
 * DCIM, with native graphics so that sizes and pixels are real. Each test builds its input with
 * solid or photo, calls one or two helpers, and asserts on dimensions or sampled pixels.
 */
package com.tech.editor.photoframe.garden;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import customgallery.ImageUtils;
import start.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The image helpers that the photo screens rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Creates DCIM first, then writes a green JPEG at quality 90, so decoded colours come out near
     * green but not exact.
     */
    private File photo(String name, int w, int h) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(w, h, Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void changeImageColorTintsACopyOnePixelSmaller() {
        Bitmap tinted = com.Utility.Utils.changeImageColor(solid(10, 8, Color.WHITE), Color.RED);
        // A 10 by 8 input must come back as 9 by 7, one pixel less on each side.
        assertEquals(9, tinted.getWidth());
        assertEquals(7, tinted.getHeight());
        int pixel = tinted.getPixel(4, 4);
        assertEquals(255, Color.red(pixel));
        assertTrue(Color.green(pixel) < 128);
    }

    @Test
    public void resamplingCapsTheLongerSideAndTurnsByExif() throws Exception {
        File file = photo("big.jpg", 1600, 800);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // The 1600 by 800 photo is tagged rotate 90, so 600 by 1200 means the longer side is cut
        // to 1200 (800 becomes 600) and the two sides are then swapped.
        Bitmap upright = ImageUtils.getResampleImageBitmap(Uri.fromFile(file), app);
        assertEquals(600, upright.getWidth());
        assertEquals(1200, upright.getHeight());
        // The stored size ignores the EXIF tag, so it still reads 1600 wide.
        BitmapFactory.Options dims = ImageUtils.getBitmapDims(file.getAbsolutePath());
        assertEquals(1600, dims.outWidth);
    }

    @Test
    public void decodeHelpersSampleToTheScreenAndRejectBrokenFiles() throws Exception {
        File file = photo("screen.jpg", 1600, 1200);
        Bitmap decoded = com.Utility.BitmapCreator.decodeFile(file, 500, 300);
        // Asking for 500 by 300 from a 1600 by 1200 file gives 800 wide, a sample factor of 2
        // rather than an exact fit to the target.
        assertEquals(800, decoded.getWidth());

        File broken = new File(file.getParentFile(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not an image".getBytes());
        }
        assertNull(ImageUtils.checkIsImageValid(app, Uri.fromFile(broken), 100, 100));

        // Each check gives back the descriptor it opened.
        int open = new File("/proc/self/fd").list().length;
        // After fifty checks, with each bitmap recycled, the descriptor count must stay within 10
        // of where it started.
        for (int i = 0; i < 50; i++) {
            ImageUtils.checkIsImageValid(app, Uri.fromFile(file), 100, 100).recycle();
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }

    @Test
    public void realPathComesFromTheMediaStoreOrTheFileUri() throws Exception {
        Device.mediaStore();
        File file = photo("stored.jpg", 40, 30);
        Device.addPhoto(app, file);
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        assertEquals(file.getAbsolutePath(), ImageUtils.getRealPathFromURI(row, app));
        assertEquals(file.getAbsolutePath(), ImageUtils.getRealPathFromURI(Uri.fromFile(file), app));
    }

    @Test
    public void fittingKeepsTheAspectRatioInsideTheBox() {
        // 3000 by 4000 fitted into a 1080 box scales by the tighter ratio 1080/4000 = 0.27, giving
        // 810 by 1080.
        assertArrayEquals(new float[]{810, 1080}, ImageUtils.getResizeDim(3000, 4000, 1080, 1080), 0f);
        Bitmap fitted = ImageUtils.resizeBitmap(solid(400, 100, Color.BLUE), 200, 200);
        assertEquals(200, fitted.getWidth());
        assertEquals(50, fitted.getHeight());
    }

    @Test
    public void logoAndWatermarkGoOnTheBottomRight() {
        Bitmap merged = ImageUtils.mergelogo(app, solid(200, 100, Color.WHITE), solid(300, 30, Color.BLACK));
        // The 300 by 30 logo on a 200 by 100 base is expected to cover y = 100 - 16 - 15 = 69 at x
        // = 100, while y = 10 stays white.
        assertEquals(Color.BLACK, merged.getPixel(100, 100 - 16 - 15));
        assertEquals(Color.WHITE, merged.getPixel(100, 10));
        Bitmap badge = ImageUtils.getWatermarkBitmap(app, 1080, 1f);
        // For width 1080 and factor 1, the badge is expected to be a third of the width plus 2,
        // which is 362 pixels.
        assertEquals(360 + 2, badge.getWidth());
    }
}
