package adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of space pixels between the items of a list; orientation 1 is a horizontal list, so the
 * gap goes on the left of every item but the first, otherwise above it.
 */
public class SpacesItemDecorationLinear extends RecyclerView.ItemDecoration {
    private final int space;
    private final int orientation;

    public SpacesItemDecorationLinear(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        if (orientation == 1) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
