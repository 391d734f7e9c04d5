package com.stickerview_add;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/* Placeholder so the app builds; its issue writes the real one. */
public class StickerView extends View {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setOperationListener(OperationListener listener) {
    }

    public void setInEdit(boolean inEdit) {
    }
}
