package com.garledor.app.workforce.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager for a horizontal row that stretches its items to share the row's width
 * equally when they are too narrow to fill it, so a week of dates spans the whole row. Items that
 * need more room keep their own width and the row scrolls. A vertical list is laid out as usual.
 */
public class SpanningLinearLayoutManager extends LinearLayoutManager {

    public SpanningLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        super.measureChildWithMargins(child, widthUsed, heightUsed);
        if (getOrientation() != HORIZONTAL) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Decoration insets and margins stay outside the share each item gets.
        int extra = getDecoratedMeasuredWidth(child) - child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
        int width = (getWidth() - getPaddingLeft() - getPaddingRight()) / getItemCount() - extra;
        if (child.getMeasuredWidth() < width) {
            child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        }
    }
}
