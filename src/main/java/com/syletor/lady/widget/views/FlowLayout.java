/*
 * Arranges children in wrapping rows. onMeasure and onLayout walk the visible children with the
 * same rule: a child that is not first in its row starts a new row when it would pass the
 * available width. Because the rule is shared, the sizes measured are the ones laid out. Each
 * child is followed by its own horizontalSpacing, rows are verticalSpacing apart, and a row's
 * height is that of its tallest child. The generate and check overrides make every child carry
 * FlowLayout.LayoutParams, which the casts in both passes need.
 */
package com.syletor.lady.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit the
 * remaining width. Each child is followed by its {@link LayoutParams#horizontalSpacing}, and rows
 * are separated by a fixed gap of 8dp.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Gap between rows in px, converted from 8dp once with the display density; at density 2 it is
     * 16.
     */
    private final int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        verticalSpacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so all children stay on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        boolean hasChild = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this layout's padding off the parent specs, so a MATCH_PARENT
            // child fills the inner width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The x > 0 test puts a child wider than the limit on a row of its own instead of
            // first emitting an empty row. Example: with maxWidth 100, a child 60 wide with
            // spacing 10 moves x to 70, and a next child 50 wide makes 120 > 100, so it wraps.
            if (x > 0 && x + childWidth > maxWidth) {
                y += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            // usedWidth stops at the child's right edge and leaves out its trailing spacing, so
            // the measured width ends at the widest row's last child.
            usedWidth = Math.max(usedWidth, x + childWidth);
            x += childWidth + ((LayoutParams) child.getLayoutParams()).horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            hasChild = true;
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        // With no visible child only the padding counts; otherwise y is the top of the last row,
        // so adding rowHeight gives its bottom.
        int height = (hasChild ? y + rowHeight : 0) + getPaddingTop() + getPaddingBottom();
        // resolveSize uses the spec's size when the spec is EXACTLY and caps the wanted size when
        // it is AT_MOST.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row limit here comes from the final bounds, less padding, rather than from the
        // measure spec.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > 0 && x + childWidth > maxWidth) {
                y += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            // Children get their measured size and are top-aligned within their row.
            child.layout(left, top, left + childWidth, top + childHeight);
            x += childWidth + ((LayoutParams) child.getLayoutParams()).horizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap-content params with horizontalSpacing 0.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params inflated from XML read only width and height, so horizontalSpacing stays 0.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Converts foreign params, keeping horizontalSpacing when the source is already FlowLayout
        // params.
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other params makes ViewGroup convert them through
        // generateLayoutParams, which the casts in measure and layout rely on.
        return p instanceof LayoutParams;
    }

    /**
     * Layout params of a FlowLayout child.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Space in px after the child in its row.
         */
        public int horizontalSpacing;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                horizontalSpacing = ((LayoutParams) source).horizontalSpacing;
            }
        }
    }
}
