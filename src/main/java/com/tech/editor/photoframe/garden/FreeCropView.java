/*
 * Fits the photo into the view's bounds with a centring matrix set in onSizeChanged and draws the
 * finger path over it in yellow, in view coordinates. getCropedBitmap maps that path back through
 * the inverted matrix to cut the photo at full size. The bitmap is read once from Utils.realBitmap
 * at construction, so it must be decoded before the view is created.
 */
package com.tech.editor.photoframe.garden;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the photo CutActivity decoded into Utils.realBitmap, fitted to the view, and records the
 * path the finger traces over it. Releasing the finger closes the path and sets Utils.cutPathClosed once it
 * encloses an area.
 */
public class FreeCropView extends View {
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Counts the touch points of the current stroke: the down point plus each move.
     */
    private int points;

    public FreeCropView(Context context) {
        super(context);
        bitmap = Utils.realBitmap;
        linePaint.setColor(Color.YELLOW);
        linePaint.setStyle(Paint.Style.STROKE);
        // A 3dp stroke, converted to pixels by the screen density.
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            // CENTER keeps the aspect ratio, e.g. a 2000x1000 photo in a 1000x1000 view scales by
            // 0.5 to 1000x500 and sits 250 px down.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch discards the previous path.
                path.reset();
                path.moveTo(event.getX(), event.getY());
                points = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                points++;
                break;
            case MotionEvent.ACTION_UP:
                path.close();
                // Enclosing an area needs at least three points, the down point plus two moves; a
                // tap or a single move leaves the flag false.
                Utils.cutPathClosed = points > 2;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * The photo at its decoded size, kept inside the traced path and transparent outside it; null
     * when no photo was decoded.
     */
    public Bitmap getCropedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Bitmap cut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Matrix toBitmap = new Matrix();
        // The inverse maps view coordinates back to bitmap pixels, so the path drawn in view space
        // becomes a mask at the bitmap's size.
        matrix.invert(toBitmap);
        Path mask = new Path(path);
        mask.transform(toBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(mask, paint);
        // SRC_IN keeps the photo only where the mask was painted and leaves the rest transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return cut;
    }
}
