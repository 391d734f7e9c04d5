package com.example.dragtextview;

import android.view.View;
import android.widget.FrameLayout;

/* Placeholder so the app builds; its issue writes the real one. */
public interface TextManagerListener {
    void onAddViewListener(DragTextView addedView);

    void onSingleTapOnTextView();

    void onDoubleTapOnTextView();

    void onTapListener(View addedTextView);

    void onTextTopTapListener();

    void onTextDeleteTapListener();

    void onLayoutParamsTvModified(FrameLayout.LayoutParams tvParam);

    boolean onSizeLessExceed(boolean isExceed);
}
