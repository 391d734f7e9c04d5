package com.example.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/* Placeholder so the app builds; its issue writes the real one. */
public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
