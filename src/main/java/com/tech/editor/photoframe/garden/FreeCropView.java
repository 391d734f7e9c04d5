package com.tech.editor.photoframe.garden;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/* Placeholder so the app builds; its issue writes the real one. */
public class FreeCropView extends View {
    public FreeCropView(Context context) {
        super(context);
    }

    public Bitmap getCropedBitmap() {
        return null;
    }
}
