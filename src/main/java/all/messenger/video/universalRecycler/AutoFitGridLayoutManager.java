/*
 * Recomputes the grid's column count before each layout pass, so a width change gives a new count.
 */
package all.messenger.video.universalRecycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid with as many whole columns of columnWidth pixels as fit the list's width, at least one.
 */
public class AutoFitGridLayoutManager extends GridLayoutManager {
    private final int columnWidth;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        // Starts with one span, which stays until the first pass with a measured width.
        super(context, 1);
        this.columnWidth = columnWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before measurement the width is 0, so the previous span count is kept. Example: 1080 px
        // of content and 300 px columns give 1080 / 300 = 3 columns; 200 px gives max(1, 0) = 1.
        if (width > 0) {
            setSpanCount(Math.max(1, width / columnWidth));
        }
        super.onLayoutChildren(recycler, state);
    }
}
