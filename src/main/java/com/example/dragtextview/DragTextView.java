package com.example.dragtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A text layer: the text, inside a border while the layer is selected, with a close handle at its
 * top left corner and a resize handle at its bottom right one. Its context is the
 * TextManagerListener it reports to: a touch selects it, a drag moves it and the resize handle
 * resizes it (both through onLayoutParamsTvModified), taps are told as single or double taps, and
 * the close handle asks for its deletion. HideBorderView unselects the layer whose border shows.
 */
public class DragTextView extends FrameLayout {
    /** The layer whose border shows. */
    private static DragTextView shown;

    private final TextManagerListener listener;
    private final TextView text;
    private final ImageView resize, close;
    private final GestureDetector gestures;
    private int border;
    private int handleSize;
    private float downX, downY;
    private LayoutParams atDown;
    private int widthAtDown, heightAtDown;
    private float textSizeAtDown;

    public DragTextView(Context context, String hint) {
        super(context);
        listener = (TextManagerListener) context;
        text = new TextView(context);
        text.setHint(hint);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resize = new ImageView(context);
        close = new ImageView(context);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onTapListener(DragTextView.this);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                listener.onSingleTapOnTextView();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleTapOnTextView();
                return true;
            }
        });
    }

    /** Sets the handles' images and their size in px, and the border shown while selected. */
    public void intializeview(int resize, int close, int border, int handleSize) {
        this.border = border;
        this.handleSize = handleSize;
        ((LayoutParams) text.getLayoutParams()).setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addHandle(this.resize, resize, Gravity.BOTTOM | Gravity.RIGHT);
        addHandle(this.close, close, Gravity.TOP | Gravity.LEFT);
        this.resize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    down(event);
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    resizeBy(event.getRawX() - downX, event.getRawY() - downY);
                }
                return true;
            }
        });
        this.close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddViewListener(DragTextView.this);
                listener.onTextDeleteTapListener();
            }
        });
    }

    private void addHandle(ImageView handle, int image, int gravity) {
        handle.setImageResource(image);
        handle.setScaleType(ImageView.ScaleType.FIT_XY);
        handle.setVisibility(GONE);
        addView(handle, new LayoutParams(handleSize, handleSize, gravity));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(event);
            listener.onTextTopTapListener();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            LayoutParams params = new LayoutParams(atDown);
            place(params, atDown.leftMargin + Math.round(event.getRawX() - downX), atDown.topMargin + Math.round(event.getRawY() - downY));
            listener.onLayoutParamsTvModified(params);
        }
        return true;
    }

    /** Selects this layer and notes where it is, at its present size, for a drag or a resize. */
    private void down(MotionEvent event) {
        ShowBorderView(border);
        listener.onAddViewListener(this);
        downX = event.getRawX();
        downY = event.getRawY();
        atDown = new LayoutParams((LayoutParams) getLayoutParams());
        atDown.gravity = Gravity.TOP | Gravity.LEFT;
        place(atDown, getLeft(), getTop());
        widthAtDown = getWidth();
        heightAtDown = getHeight();
        textSizeAtDown = text.getTextSize();
    }

    /**
     * Puts the layer at left, top of its frame; the opposite margins keep the whole frame for a
     * layer of wrapped size to lay its text out in.
     */
    private static void place(LayoutParams params, int left, int top) {
        params.setMargins(left, top, -left, -top);
    }

    /** The text grows and shrinks with the layer's height. */
    private void resizeBy(float dx, float dy) {
        int width = widthAtDown + Math.round(dx);
        int height = heightAtDown + Math.round(dy);
        View frame = (View) getParent();
        boolean exceed = atDown.leftMargin + width > frame.getWidth() || atDown.topMargin + height > frame.getHeight();
        if ((exceed || width < 2 * handleSize || height < 2 * handleSize) && !listener.onSizeLessExceed(exceed)) {
            return;
        }
        LayoutParams params = new LayoutParams(atDown);
        params.width = width;
        params.height = height;
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeAtDown * height / heightAtDown);
        listener.onLayoutParamsTvModified(params);
    }

    public CharSequence getTextString() {
        return text.getText();
    }

    /** Sets the text, and the hint shown while the text is empty. */
    public void SetTextString(String value, String hint) {
        text.setText(value);
        text.setHint(hint);
    }

    public void setTypeface(Typeface typeface) {
        text.setTypeface(typeface);
    }

    public void SetTextColor(int color) {
        text.setTextColor(color);
    }

    /** Shows the border and the handles of this layer, and hides those of the layer shown before. */
    public void ShowBorderView(int border) {
        if (shown != null) {
            shown.showHandles(null, GONE);
        }
        showHandles(getResources().getDrawable(border, null), VISIBLE);
        shown = this;
    }

    /**
     * Hides the border and the handles of the layer that shows them, and tells its listener that
     * no layer is selected now.
     */
    public static void HideBorderView() {
        if (shown != null) {
            shown.showHandles(null, GONE);
            shown.listener.onAddViewListener(null);
            shown = null;
        }
    }

    private void showHandles(Drawable border, int visibility) {
        text.setBackground(border);
        resize.setVisibility(visibility);
        close.setVisibility(visibility);
    }

    public void setLayoutParmasExistView(FrameLayout.LayoutParams params) {
        setLayoutParams(params);
    }
}
