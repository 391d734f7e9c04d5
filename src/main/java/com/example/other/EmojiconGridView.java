package com.example.other;

import com.example.satishemojilib.Emojicon;

/* Placeholder so the app builds; its issue writes the real one. */
public class EmojiconGridView {
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    public interface OnFontClickedListener {
        void onFontClicked(String font);
    }
}
