/*
 * Keeps app-wide static state that screens share, such as the chosen image URI, working bitmaps,
 * typed text and brush size, plus one helper that tints a bitmap. Because every field is static, a
 * value written by one screen is what all other readers see until it is overwritten.
 */
package com.Utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;

public class Utils {

	public static Context mmcontext;
	public static Bitmap saveBitmap = null;
	public static Bitmap tempBitmap = null, stickHolder;
	public static boolean istext = false;

	public static int positions;
	public static Uri selectedImageUri;
	public static LayoutInflater inflate;
	public static  int addcount;
	public static int brushsize=50;

	public static Matrix matrix;

	public static Dialog di;
	public static String typedText;
	public static Uri uriHolder;
	public static String add_text, textFrom = "", name = "Name",
			edttxt;

	// Tints a copy of the bitmap with the given color
	public static Bitmap changeImageColor(Bitmap bm, int color) {
		// The copy is one pixel narrower and shorter than the source. The whole source is then
		// drawn over it through a LightingColorFilter, which multiplies each channel by the color
		// and adds 1, at alpha 200 of 255.
		Bitmap bmOut = Bitmap.createBitmap(bm, 0, 0, bm.getWidth() - 1,
				bm.getHeight() - 1).copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint();
		LightingColorFilter filter = new LightingColorFilter(color, 1);
		paint.setColorFilter(filter);
		paint.setAlpha(200);
		Canvas canvas = new Canvas(bmOut);
		canvas.drawBitmap(bm, 0, 0, paint);

		return bmOut;
	}

}
