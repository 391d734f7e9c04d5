/*
 * Static bitmap helpers that decode gallery images under a size cap with EXIF rotation applied,
 * fit sizes into a box while keeping aspect ratio, stamp a logo into a corner, and draw a
 * text-and-icon badge. Decoding takes two passes: the first reads only the image bounds, and the
 * second decodes with a sample size from getClosestResampleSize. getResampleImageBitmap turns a
 * Uri into a file path through getRealPathFromURI before resampling. The badge picks its font size
 * with a binary search whose probes lay the text out in a StaticLayout. No method keeps state
 * between calls.
 */
package customgallery;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.tech.editor.photoframe.garden.R;

import java.io.FileDescriptor;
import java.io.IOException;

public class ImageUtils {
    private ImageUtils(){}

    /**
     * Caps the longer side at 1200 px. Any exception from resampling is logged and answered with
     * the full-size bitmap read from the Uri, so the cap does not hold on that path. This includes
     * the null decode of an unreadable path, which fails at getWidth.
     */
    public static Bitmap getResampleImageBitmap(Uri uri, Context context) throws IOException {
        String path = getRealPathFromURI(uri, context);
        Bitmap sampledBitmap = null;
        try {
            sampledBitmap = resampleImage(path, 1200);
        } catch (Exception e)
        {
            e.printStackTrace();
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        }
        return sampledBitmap;
    }

    public static Bitmap resampleImage(String path, int MAX_IMAGE_DIMENSION) throws Exception {

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // pixels, so even a huge file is measured cheaply.
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bmpFactoryOptions);

        // Determine how much to scale down the image
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder may use a smaller power of two than the requested sample size, so the result
        // can still exceed the cap; the matrix scale below handles that case.
        options.inSampleSize = getClosestResampleSize(bmpFactoryOptions.outWidth,
                bmpFactoryOptions.outHeight, MAX_IMAGE_DIMENSION);
        Bitmap resampledBitmap = BitmapFactory.decodeFile(path, options);

        // Scale down further if the decoded bitmap still exceeds the maximum dimension
        Matrix matrix = new Matrix();
        // Example: if a photo decodes at 2000x1500 with a cap of 1200, getResampling gives
        // 1200x900, and the matrix scales both axes by 0.6.
        if ((resampledBitmap.getWidth() > MAX_IMAGE_DIMENSION
                || resampledBitmap.getHeight() > MAX_IMAGE_DIMENSION)) {

            BitmapFactory.Options resampleOptions = getResampling
                    (resampledBitmap.getWidth(),resampledBitmap.getHeight()
                            ,MAX_IMAGE_DIMENSION);

            // Scale down the bitmap if necessary
            float scaleByWidth = ((float) resampleOptions.outWidth) / resampledBitmap.getWidth();
            float scaleByHeight = ((float) resampleOptions.outHeight) / resampledBitmap.getHeight();
            matrix.postScale(scaleByWidth, scaleByHeight);
        }

        // Rotate the bitmap if necessary
        if (new Integer(Build.VERSION.SDK) > 4) {
            int rotation = ExifUtils.getExifRotation(path);
            if(rotation != 0){
                matrix.postRotate(rotation);
            }
        }

        // Re-create the bitmap
        resampledBitmap = Bitmap.createBitmap(resampledBitmap, 0, 0, resampledBitmap.getWidth(),
                resampledBitmap.getHeight(), matrix, true);

        return resampledBitmap;
    }

    /**
     * Fits the longer side to the cap, keeping the aspect ratio and rounding each side to the
     * nearest pixel. Only outWidth and outHeight are used, as a size pair. Example: 2000x1500 with
     * cap 1200 gives factor 0.6 and a size of 1200x900.
     */
    private static BitmapFactory.Options getResampling(int width, int height, int MAX_IMAGE_DIMENSION) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        final float maxOutputDimension = MAX_IMAGE_DIMENSION;
        final float maxResizeFactor = width < height ? maxOutputDimension / height : maxOutputDimension / width;

        options.outWidth = (int) (width * maxResizeFactor + .5f);
        options.outHeight = (int) (height * maxResizeFactor + .5f);
        return options;
    }

    /**
     * Counts up until resample times maxDimension passes the longer side, then steps back one,
     * which gives floor(longer / maxDimension). Example: 3000 with max 1200 passes at 3 (3600), so
     * 2 is returned. A longer side at or below the max, including 0 from unreadable bounds, drops
     * to 0 and yields 1.
     */
    private static int getClosestResampleSize(int cur_width, int cur_height, int maxDimension) {
        int max = Math.max(cur_width, cur_height);
        int resample = 1;
        for (resample = 1; resample < Integer.MAX_VALUE; resample++)
        {
            if (resample * maxDimension > max)
            {
                resample--;
                break;
            }
        }
        if (resample > 0)
        {
            return resample;
        }
        return 1;
    }

    public static BitmapFactory.Options getBitmapDims(String path) throws Exception
    {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path , options);

        return options;
    }

    /**
     * Decodes the image behind a Uri with a sample size aimed at the larger of the two filter
     * values; for example, filters 800 and 600 target 800. The descriptor is opened read-only and
     * closed by try-with-resources. Any Error, such as OutOfMemoryError, or any Exception becomes
     * null, so callers must treat null as an unusable image.
     */
    public static Bitmap checkIsImageValid(Context mContext, Uri selectedImageUri
            , float PIR_WIDTH_FILTER , float PIR_HEIGHT_FILTER)
    {
        //open any source
        try (ParcelFileDescriptor parcelFileDescriptor =
                    mContext.getContentResolver().openFileDescriptor(selectedImageUri, "r")) {
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();

            int scaleToFitHeight = (int) (PIR_WIDTH_FILTER);
            if (PIR_WIDTH_FILTER <= PIR_HEIGHT_FILTER)
                scaleToFitHeight = (int) (PIR_HEIGHT_FILTER);

            bmpFactoryOptions.inSampleSize = getClosestResampleSize(options.outWidth,
                    options.outHeight, scaleToFitHeight);

            return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bmpFactoryOptions);
        }catch (Error exp)
        {
            exp.printStackTrace();
            return null;
        } catch (Exception exp)
        {
            exp.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the background and then the logo into a new bitmap of the same size and config. The
     * logo goes at the bottom-right, inset by the watermark margin dimension on both axes. Neither
     * input is recycled.
     */
    public static Bitmap mergelogo(Context context , Bitmap bitmap , Bitmap logoBitmap)
    {
        Bitmap tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        float factor = 1;
        factor = ((float) logoBitmap.getWidth() / (float) logoBitmap.getHeight());

        float bit_factor = (((float) logoBitmap.getHeight() / (float) logoBitmap.getWidth()));

        float bitmapWidth = logoBitmap.getWidth();
        float bitmapHeight = logoBitmap.getHeight();

        float bcgBitmapWidth = bitmap.getWidth();
        float bcgBitmapHeight = bitmap.getHeight();

        // A logo wider than the background is scaled to its width; otherwise a taller one is
        // scaled to its height. Example: a 1200x300 logo on a 1000x800 background becomes
        // 1000x250.
        if (bitmapWidth > bcgBitmapWidth)
        {
            bitmapWidth = bcgBitmapWidth;
            bitmapHeight = (bitmapWidth * bit_factor);
            logoBitmap = Bitmap.createScaledBitmap(logoBitmap, (int) bitmapWidth, (int) bitmapHeight, false);
        } else if (bitmapHeight > bcgBitmapHeight){
            bitmapHeight = bcgBitmapHeight;
            bitmapWidth = (bitmapHeight * factor);
            logoBitmap = Bitmap.createScaledBitmap(logoBitmap, (int) bitmapWidth, (int) bitmapHeight, false);
        }

        Canvas canvas = new Canvas(tempBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(logoBitmap, bitmap.getWidth() - logoBitmap.getWidth() - context.getResources().getDimension(R.dimen.pir_watermark_margin)
                , bitmap.getHeight() - logoBitmap.getHeight() - context.getResources().getDimension(R.dimen.pir_watermark_margin), null);
        return tempBitmap;
    }

    /**
     * Returns the MediaStore file-path column of the Uri's first row. With no cursor, it falls
     * back to the Uri's path component. If the query or the read throws, the result stays the
     * Uri's full string.
     */
    public static String getRealPathFromURI(Uri contentUri,Context context) {
        Cursor cursor = null;
        String path = contentUri.toString();

        try
        {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);

            if (cursor == null)
            {
                path = contentUri.getPath();
            }
            else
            {
                // On an empty cursor, moveToFirst fails and getString throws, so the catch closes
                // the cursor and the Uri string is returned.
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
                cursor.close();
                cursor = null;
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }


    public static boolean isNetworkAvailable(Activity mActivity) {
        ConnectivityManager connMgr = (ConnectivityManager) mActivity
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * Scales to the largest size that fits maxWidth x maxHeight with the aspect ratio kept;
     * smaller bitmaps are enlarged. Width is set to maxWidth first, and height is pinned only if
     * the derived height is too tall. Example: 1000x2000 into 800x600 gives 800x1600, which is too
     * tall, so the result is 300x600. Any Error or Exception returns the input unchanged.
     */
    public static Bitmap resizeBitmap(Bitmap mWallBitmap, int maxWidth, int maxHeight)
    {
        if (mWallBitmap == null)
            return null;
        try {
            float new_width = mWallBitmap.getWidth();
            float new_height = mWallBitmap.getHeight();

            float aspectRatio = mWallBitmap.getWidth() /
                    (float) mWallBitmap.getHeight();


            new_width = maxWidth;
            new_height = (new_width / aspectRatio);

            if (new_width > maxWidth || new_height > maxHeight) {
                new_height = maxHeight;
                new_width = new_height * aspectRatio;
            }

            new_width = (int) new_width;
            new_height = (int) new_height;

            return Bitmap.createScaledBitmap(mWallBitmap, (int) new_width,
                    (int) new_height, false);
        }catch (Error exp)
        {
            exp.printStackTrace();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return mWallBitmap;
    }


    /**
     * The badge is a third of outputImageWidth wide: a black rounded rect with a white border, the
     * icon drawable at its left, and the app-name string auto-sized into the rest. Example: a
     * width of 900 gives LENGTH_PER 300 and OUTER_MARGIN 60, so the text bounds are 240x60.
     */
    public static Bitmap getWatermarkBitmap(Context context, int outputImageWidth, float watermarkScale)
    {
        final int OUTER_MARGIN = (int) (0.20f * (outputImageWidth / 3));
        final int LENGTH_PER = outputImageWidth / 3;
        final int scaledCircleThickness_outer = Math.round(context.getResources().getDimension(R.dimen.margin5dp) * watermarkScale);
        final int scaledRoundRectRadius = Math.round(context.getResources().getDimension(R.dimen.margin3dp) * watermarkScale);
        final int scaledRoundRectBorderThickness = Math.round(context.getResources().getDimension(R.dimen.margin1dp) * watermarkScale);
        // This must stay positive, because createScaledBitmap throws for a size of 0 or less.
        final int scaledCircleDiameter = OUTER_MARGIN - scaledCircleThickness_outer;
        Rect bounds = new Rect(0,0,LENGTH_PER - OUTER_MARGIN,OUTER_MARGIN);

        CharSequence text = context.getResources().getString(com.edmodo.cropper.R.string.app_name);

        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.density = context.getResources().getDisplayMetrics().density;
        // The size search leaves the paint at its last probed size, so the chosen size has to be
        // set afterwards, as here.
        textPaint.setTextSize( getOptimumTextSize(2, 1000,
                text.toString(), new RectF(bounds.left, bounds.top, bounds.width(), bounds.height()),
                textPaint));

        textPaint.setColor(ContextCompat.getColor(context,
                R.color.white));
        textPaint.setShadowLayer(0,0,0, Color.BLACK);

        StaticLayout textLayout = new StaticLayout(text, textPaint, bounds.width(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        final Bitmap output;

        Bitmap mCircleBitmap = BitmapFactory.decodeResource(context.getResources(),com.example.satishemojilib.R.drawable.ic_launcher);
        mCircleBitmap = Bitmap.createScaledBitmap(mCircleBitmap,scaledCircleDiameter,scaledCircleDiameter,true);
        try
        {
            output = Bitmap.createBitmap(LENGTH_PER + scaledRoundRectBorderThickness, bounds.height() + scaledRoundRectBorderThickness,
                    Bitmap.Config.ARGB_8888);

        } catch (Error e)
        {
            e.printStackTrace();
            throw e;
        }

        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.black));

        paint.setAntiAlias(true);

        canvas.drawRoundRect(new RectF(0,0, output.getWidth(), output.getHeight()),
                scaledRoundRectRadius, scaledRoundRectRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(scaledRoundRectBorderThickness);

        canvas.drawRoundRect(new RectF(0,0, output.getWidth(), output.getHeight()),
                scaledRoundRectRadius, scaledRoundRectRadius, paint);

        canvas.save();
        // The text starts OUTER_MARGIN from the left, past the icon square, and is centred
        // vertically in the leftover height.
        canvas.translate(bounds.left + (OUTER_MARGIN), (bounds.height() - textLayout.getHeight()) / 2);
        textLayout.draw(canvas);
        canvas.restore();


        // Drawing copies the icon's pixels into output, so the scaled icon can be recycled
        // immediately.
        canvas.drawBitmap(mCircleBitmap, scaledCircleThickness_outer / 2, scaledCircleThickness_outer / 2, null);
        mCircleBitmap.recycle();

        return output;
    }

    private static int getOptimumTextSize(int minSize, int maxSize, String text, RectF targetRect, TextPaint paint) {
        return binarySearch(minSize, maxSize, text, targetRect, paint);
    }

    /**
     * Probes sizes from start to end - 1. A fitting probe raises lo and records the old lo; a
     * failing probe lowers hi and records it. onTestSize only returns -1 or 1, so the loop always
     * runs until lo passes hi.
     */
    private static int binarySearch(int start, int end, String text, RectF targetRect, TextPaint paint) {
        int bestSize = start;
        int lo = start;
        int hi = end - 1;
        int mid;
        while (lo <= hi) {
            mid = (lo + hi) >>> 1;
            int midValCmp = onTestSize(mid, text, targetRect, paint);
            if (midValCmp < 0) {
                bestSize = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                bestSize = hi;
            } else {
                return mid;
            }
        }
        return bestSize;
    }

    /**
     * Returns -1 when the text at suggestedSize fits and 1 when it does not. The text is wrapped
     * at the target width, and a line break that splits a word counts as too big. The widest line
     * and the layout height, placed at the origin, must lie inside targetRect.
     */
    private static int onTestSize(int suggestedSize, String text, RectF targetRect, TextPaint paint) {
        paint.setTextSize(suggestedSize);
        int textWidth;

        RectF outerRect = new RectF();
        StaticLayout staticLayout = new StaticLayout(text, paint, (int) targetRect.width(),
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        outerRect.bottom = staticLayout.getHeight();
        int lines = staticLayout.getLineCount();
        textWidth = -1;
        for (int i = 0; i < lines; i++) {
            int end    = staticLayout.getLineEnd(i);
            // The last line is skipped because its end is the text length, where charAt(end) would
            // be out of range.
            if ((i < lines - 1) && (end > 0) && !isValidWordWrap(text.charAt(end - 1), text.charAt(end))) {
                return 1;
            }
            if(textWidth < staticLayout.getLineRight(i) - staticLayout.getLineLeft(i))
                textWidth = (int) staticLayout.getLineRight(i) - (int) staticLayout.getLineLeft(i);
        }
        outerRect.right = textWidth;
        outerRect.offsetTo(0f, 0f);
        if (targetRect.contains(outerRect)) {
            return -1;
        }
        return 1;
    }

    private static boolean isValidWordWrap(char before, char after) {
        return before == ' ' || before == '-';
    }

    /**
     * Applies the same fitting rule as resizeBitmap to a size pair. Example: 300x200 into 100x100
     * gives 100x66.67, returned as {100, 66}.
     */
    public static float[] getResizeDim(float new_width, float new_height, int maxWidth, int maxHeight)
    {
        float aspectRatio = new_width /
                new_height;

        new_width = (float)maxWidth;
        new_height = (new_width / aspectRatio);

        if (new_width > maxWidth || new_height > maxHeight) {
            new_height = (float)maxHeight;
            new_width = (new_height * aspectRatio);
        }

        new_width = (int) new_width;
        new_height = (int) new_height;

        return new float[]{new_width, new_height};
    }
}
