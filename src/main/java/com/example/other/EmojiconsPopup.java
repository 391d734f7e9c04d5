package com.example.other;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.dragtextview.TextManagerListener;

/* Placeholder so the app builds; its issue writes the real one. */
public class EmojiconsPopup extends PopupWindow {
    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public EmojiconsPopup(View rootView, Context context, TextManagerListener listener) {
        super(context);
        Util.color_img = new ImageView(context);
        Util.gridview = new LinearLayout(context);
    }

    public void setSizeForSoftKeyboard() {
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
    }

    public void setOnFontClickedListener(EmojiconGridView.OnFontClickedListener listener) {
    }

    public void setonclick(View.OnClickListener listener) {
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
    }

    public boolean isKeyBoardOpen() {
        return false;
    }

    public void showAtBottom() {
    }

    public void showAtBottomPending() {
    }
}
