/*
 * Draws a divider after every item but the last of a linear RecyclerView list. getItemOffsets
 * reserves the gap below each item (vertical) or to its right (horizontal), and onDraw paints a
 * rectangle of the same size into that gap. Both go through hasDivider, so the reserved space and
 * the drawn lines always agree. The size is density / 2 rounded, but at least 1 px: density 3
 * gives 2 px and density 0.75 gives 1 px. Any orientation other than VERTICAL is treated as
 * horizontal.
 */
package com.syletor.lady.widget.itemspace;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin light grey line between the rows of a vertical list, or between the columns of a
 * horizontal one. No line follows the last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int COLOR = 0xffe5e5e5;

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or LinearLayoutManager.HORIZONTAL (0)
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // About half a dp, but never less than one pixel.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        paint.setColor(COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items without a divider get no offset, so the last item stays flush with the end of the
        // list.
        if (!hasDivider(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts right under the child's bottom margin and adds its translation,
                // so it moves with the item while it animates.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The line spans the list's width inside its horizontal padding.
                c.drawRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(),
                        left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    /**
     * True for an attached item whose adapter position is known and is not the last of the state's
     * item count; a view with no adapter position gets neither an offset nor a line.
     */
    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a divider and position 4 does not; with 0 or 1 items
        // none does.
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }
}
