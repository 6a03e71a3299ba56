/*
 * Reserves a fixed gap of space px below every item of a RecyclerView, the last item included,
 * with no left, top or right offset.
 */
package com.syletor.lady.widget.itemspace;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of {@code space} px below each item of a list.
 */
public class VerticalItemSpace extends RecyclerView.ItemDecoration {
    private final int space;

    public VerticalItemSpace(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
