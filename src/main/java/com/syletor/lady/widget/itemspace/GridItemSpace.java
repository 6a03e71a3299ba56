/*
 * Computes per-cell offsets for a GridLayoutManager so that gaps of space appear between columns
 * and gaps of rowSpace between rows, with none at the outer edges. Each cell's column, span size
 * and row come from the manager's SpanSizeLookup. Any other layout manager gets zero offsets.
 */
package com.syletor.lady.widget.itemspace;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the cells of a GridLayoutManager grid: {@code space} between columns, {@code rowSpace}
 * between rows. Nothing is added at the outer edges, and all columns keep the same width.
 */
public class GridItemSpace extends RecyclerView.ItemDecoration {
    private final int space;
    private final int rowSpace;

    /**
     * Uses the same gap between columns and between rows.
     */
    public GridItemSpace(int space) {
        this(space, space);
    }

    /**
     * @param space    gap between columns, in px
     * @param rowSpace gap between rows, in px
     */
    public GridItemSpace(int space, int rowSpace) {
        this.space = space;
        this.rowSpace = rowSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, or a manager that is not a grid, gets zero offsets.
        if (!(layoutManager instanceof GridLayoutManager) || position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) layoutManager;
        int spanCount = grid.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        int column = lookup.getSpanIndex(position, spanCount);
        int spanSize = lookup.getSpanSize(position);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        // Each cell gives up the same total width, so the columns stay equal.
        outRect.left = column * space / spanCount;
        // Example with 3 columns and space 30: column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, and column 2 gets 20 and 0. Every cell loses 20, and each gap between columns is
        // 30. A cell spanning columns 0 and 1 gets left 0 and right 10. When space is not
        // divisible by spanCount, the integer division rounds each share down.
        outRect.right = space - (column + spanSize) * space / spanCount;
        // Only rows after the first get a top gap, so there is none above the grid, and no cell
        // gets a bottom gap.
        outRect.top = row > 0 ? rowSpace : 0;
        outRect.bottom = 0;
    }
}
