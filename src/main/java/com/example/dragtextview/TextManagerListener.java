package com.example.dragtextview;

import android.view.View;
import android.widget.FrameLayout;

/**
 * What a DragTextView reports to its context.
 */
public interface TextManagerListener {
    /** The layer was touched and is now the one the editor works on; null once none is. */
    void onAddViewListener(DragTextView addedView);

    void onSingleTapOnTextView();

    void onDoubleTapOnTextView();

    /** Any tap on the layer, told before it is known to be a single or a double tap. */
    void onTapListener(View addedTextView);

    /** A touch went down on the layer's text. */
    void onTextTopTapListener();

    /** The close handle was tapped. */
    void onTextDeleteTapListener();

    /** A drag or a resize asks for these layout params; the listener applies them to the layer. */
    void onLayoutParamsTvModified(FrameLayout.LayoutParams tvParam);

    /**
     * A resize would make the layer smaller than its handles (isExceed false) or reach past its
     * frame (isExceed true); the resize goes on only if this returns true.
     */
    boolean onSizeLessExceed(boolean isExceed);
}
