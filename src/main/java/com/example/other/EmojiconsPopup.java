package com.example.other;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.dragtextview.TextManagerListener;
import com.tech.editor.photoframe.garden.R;

import java.io.IOException;

/**
 * The emoji panel of the text popup: a window at the bottom of the root view, in the soft
 * keyboard's place and of its height, holding the colour map, the fonts of assets/fonts/, the
 * emoji grid and a backspace. It watches the root view's layout to tell when the soft keyboard
 * opens or closes.
 */
public class EmojiconsPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /** Fewer pixels than this hidden under the window's visible frame are no soft keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 100;

    private final View rootView;
    private final View panel;
    private final LinearLayout fontList;
    private boolean keyBoardOpen;
    private boolean pendingOpen;
    private OnSoftKeyboardOpenCloseListener keyboardListener;

    /** The editor hands itself in as listener; the panel reports through the listeners set on it. */
    public EmojiconsPopup(View rootView, Context context, TextManagerListener listener) {
        super(context);
        this.rootView = rootView;
        panel = LayoutInflater.from(context).inflate(R.layout.emojicons, null);
        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        Util.color_img = (ImageView) panel.findViewById(R.id.color_map);
        Util.gridview = (EmojiconGridView) panel.findViewById(R.id.emoji_grid);
        fontList = (LinearLayout) panel.findViewById(R.id.font_list);
        String[] fonts;
        try {
            fonts = context.getAssets().list("fonts");
        } catch (IOException e) {
            fonts = new String[0];
        }
        for (String font : fonts) {
            TextView item = new TextView(context);
            item.setText(font.substring(0, font.lastIndexOf('.')));
            item.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            item.setTextColor(0xFF000000);
            item.setPadding(24, 16, 24, 16);
            item.setTag(font);
            fontList.addView(item);
        }
    }

    /** Starts watching the root view for the soft keyboard; the panel takes the keyboard's height. */
    public void setSizeForSoftKeyboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int keyBoardHeight = rootView.getRootView().getHeight() - visible.bottom;
        if (keyBoardHeight > MIN_KEYBOARD_HEIGHT) {
            setHeight(keyBoardHeight);
            if (!keyBoardOpen) {
                keyBoardOpen = true;
                keyboardListener.onKeyboardOpen(keyBoardHeight);
            }
            if (pendingOpen) {
                pendingOpen = false;
                showAtBottom();
            }
        } else if (keyBoardOpen) {
            keyBoardOpen = false;
            keyboardListener.onKeyboardClose();
        }
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        keyboardListener = listener;
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        Util.gridview.setOnEmojiconClickedListener(listener);
    }

    public void setOnFontClickedListener(final EmojiconGridView.OnFontClickedListener listener) {
        for (int i = 0; i < fontList.getChildCount(); i++) {
            fontList.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFontClicked((String) v.getTag());
                }
            });
        }
    }

    /** For a tap on the panel outside its colour map, fonts, grid and backspace. */
    public void setonclick(View.OnClickListener listener) {
        panel.setOnClickListener(listener);
    }

    public void setOnEmojiconBackspaceClickedListener(final OnEmojiconBackspaceClickedListener listener) {
        panel.findViewById(R.id.backspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEmojiconBackspaceClicked(v);
            }
        });
    }

    public boolean isKeyBoardOpen() {
        return keyBoardOpen;
    }

    /** Shows the panel at the bottom of the root view, over the soft keyboard. */
    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /** Shows the panel now if the keyboard is open, or else as soon as it opens. */
    public void showAtBottomPending() {
        if (isKeyBoardOpen()) {
            showAtBottom();
        } else {
            pendingOpen = true;
        }
    }

    @Override
    public void dismiss() {
        pendingOpen = false;
        super.dismiss();
    }
}
