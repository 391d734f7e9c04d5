/*
 * The matrix maps bitmap pixels onto the view. place sets it once the view has a size, onDraw
 * draws through it, and corners() maps the bitmap's corners through it to draw the border and to
 * hit-test the handles. On ACTION_DOWN, onTouchEvent picks a mode from what was hit. A drag then
 * adds translations step by step, while handle or two-finger moves rebuild the matrix from
 * startMatrix each time. A listener must be set before the first touch on the bitmap, because the
 * handle and edit paths call it with no null check.
 */
package com.stickerview_add;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker layer over the editor canvas: its bitmap drawn through a matrix. A drag on the
 * bitmap moves it; the corner handle, or two fingers, scale and turn it about its centre. In edit
 * mode it shows a border and its handles: delete at the top-left corner, top at the bottom-left
 * and scale/turn at the bottom-right. Touches outside the bitmap and its handles go to the views
 * beneath.
 */
public class StickerView extends View {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * The mode is set on a down or second-finger down, read on each move, and reset to NONE when
     * any finger lifts or the gesture is cancelled.
     */
    private static final int NONE = 0, DRAG = 1, HANDLE = 2, FINGERS = 3;

    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private boolean isInEdit;
    private OperationListener operationListener;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handles are drawn with a 14 dp radius, but the hit area is 1.5 times that, 21 dp; at density
     * 3 that is 63 px.
     */
    private final float handleRadius;

    private int mode = NONE;
    private float lastX, lastY, pivotX, pivotY, startDistance, startAngle;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 14 * density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(9 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Before the first layout the width is 0, so placement waits for onSizeChanged. After
        // that, a new bitmap is placed at once, which also resets any scale or turn.
        if (getWidth() > 0) {
            place(getWidth(), getHeight());
        }
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first sizing places the bitmap; later size changes keep the user's matrix.
        if (oldw == 0) {
            place(w, h);
        }
    }

    /** A new sticker sits in the middle of the view, half the view's width wide. */
    private void place(int w, int h) {
        if (mBitmap == null) {
            return;
        }
        // For example, a 1080×1920 view and a 400×300 bitmap give a scale of 1.35 and a drawn size
        // of 540×405, translated by (270, 757.5) to centre it.
        float scale = w / 2f / mBitmap.getWidth();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - mBitmap.getWidth() * scale) / 2, (h - mBitmap.getHeight() * scale) / 2);
        invalidate();
    }

    /** The bitmap's corners on the view: left-top, right-top, right-bottom, left-bottom. */
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);
        if (!isInEdit) {
            return;
        }
        float[] c = corners();
        // (i + 2) % 8 wraps from the last corner back to the first, which closes the border into
        // four sides.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], linePaint);
        }
        drawHandle(canvas, c[0], c[1], 0xFFD32F2F, "X");
        drawHandle(canvas, c[6], c[7], 0xFFF57C00, "Top");
        drawHandle(canvas, c[4], c[5], 0xFF1976D2, "Size");
    }

    private void drawHandle(Canvas canvas, float x, float y, int color, String label) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the label sits centred on y.
        canvas.drawText(label, x, y - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
    }

    private boolean onHandle(float[] c, int corner, MotionEvent event) {
        // corner indexes the corners() array as a pair: 0 is left-top, 2 is right-bottom and 3 is
        // left-bottom.
        return Math.hypot(event.getX() - c[corner * 2], event.getY() - c[corner * 2 + 1]) <= handleRadius * 1.5;
    }

    private boolean onBitmap(MotionEvent event) {
        Matrix inverse = new Matrix();
        // The touch is mapped back into bitmap coordinates, so the hit test follows any turn and
        // scale exactly rather than using a bounding box.
        matrix.invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    /** Keeps the scale and turn as they were when the gesture began, around pivotX, pivotY. */
    private void startTurn(float x, float y) {
        // Each move rebuilds from this copy instead of stacking onto the current matrix, so small
        // per-event errors can't add up.
        startMatrix.set(matrix);
        startDistance = (float) Math.hypot(x - pivotX, y - pivotY);
        startAngle = (float) Math.toDegrees(Math.atan2(y - pivotY, x - pivotX));
    }

    private void turnTo(float x, float y) {
        turn((float) Math.hypot(x - pivotX, y - pivotY), (float) Math.toDegrees(Math.atan2(y - pivotY, x - pivotX)));
    }

    /** Scales by distance / startDistance and turns by angle - startAngle from the start matrix. */
    private void turn(float distance, float angle) {
        matrix.set(startMatrix);
        // For example, startDistance 100 and distance 150 scale by 1.5. An angle going from 170 to
        // -170 gives a turn of -340°, which looks the same as +20°, so crossing ±180 causes no
        // jump.
        matrix.postScale(distance / startDistance, distance / startDistance, pivotX, pivotY);
        matrix.postRotate(angle - startAngle, pivotX, pivotY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Handles are checked before the bitmap body because they sit on its corners, and
                // in this order: delete, top, then scale/turn.
                if (isInEdit && onHandle(c, 0, event)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (isInEdit && onHandle(c, 3, event)) {
                    operationListener.onTop(this);
                    return true;
                }
                if (isInEdit && onHandle(c, 2, event)) {
                    mode = HANDLE;
                    // The midpoint of the left-top to right-bottom diagonal is the bitmap's centre
                    // on screen, even after it has been turned.
                    pivotX = (c[0] + c[4]) / 2;
                    pivotY = (c[1] + c[5]) / 2;
                    startTurn(event.getX(), event.getY());
                    return true;
                }
                // Returning false on the down lets the touch reach the views beneath, and this
                // view then gets no more events of that gesture.
                if (!onBitmap(event)) {
                    return false;
                }
                mode = DRAG;
                lastX = event.getX();
                lastY = event.getY();
                // The first touch on a sticker that isn't in edit mode reports onEdit, and the
                // drag still starts from the same touch.
                if (!isInEdit) {
                    operationListener.onEdit(this);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a two-finger gesture; a third finger changes
                // nothing.
                if (event.getPointerCount() == 2) {
                    mode = FINGERS;
                    pivotX = (event.getX(0) + event.getX(1)) / 2;
                    pivotY = (event.getY(0) + event.getY(1)) / 2;
                    startMatrix.set(matrix);
                    startDistance = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    startAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The drag adds only the movement since the previous event, then stores the
                    // new point for the next one.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (mode == HANDLE) {
                    turnTo(event.getX(), event.getY());
                } else if (mode == FINGERS && event.getPointerCount() >= 2) {
                    turn((float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)), angle(event));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any lifted finger ends the gesture; the finger left down won't drag until a new
                // ACTION_DOWN arrives.
                mode = NONE;
                return true;
        }
        return true;
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
