package com.example.dragtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

/* Placeholder so the app builds; its issue writes the real one. */
public class DragTextView extends FrameLayout {
    private final TextView text;

    public DragTextView(Context context, String hint) {
        super(context);
        text = new TextView(context);
        text.setText(hint);
        addView(text);
    }

    public void intializeview(int resize, int close, int border, int handleSize) {
    }

    public CharSequence getTextString() {
        return text.getText();
    }

    public void SetTextString(String value, String hint) {
        text.setText(value);
    }

    public void setTypeface(Typeface typeface) {
        text.setTypeface(typeface);
    }

    public void SetTextColor(int color) {
        text.setTextColor(color);
    }

    public void ShowBorderView(int border) {
    }

    public static void HideBorderView() {
    }

    public void setLayoutParmasExistView(FrameLayout.LayoutParams params) {
        setLayoutParams(params);
    }
}
