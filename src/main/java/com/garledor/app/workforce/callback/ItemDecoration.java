/*
 * Abstract base with RecyclerView-style decoration hooks. The draw overloads that take a state
 * forward to private two-argument versions that do nothing. The view-based offset method reads the
 * view's layout position and passes it to the position-based overload, which zeroes the rectangle.
 */
package com.garledor.app.workforce.callback;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.common.util.concurrent.Service;

public abstract class ItemDecoration {
    public void onDraw(Canvas c, RecyclerView parent, Service.State state) {
        onDraw(c, parent);
    }


    public void onDrawOver(Canvas c, RecyclerView parent, Service.State state) {
        onDrawOver(c, parent);
    }


    private void onDraw(Canvas c, RecyclerView parent) {}


    private void onDrawOver(Canvas c, RecyclerView parent) {}


    @Deprecated
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // By default there is no spacing on any side of the item.
        outRect.set(0, 0, 0, 0);
    }


    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, Service.State state) {
        // The cast requires the view's layout params to be RecyclerView.LayoutParams; any other
        // type throws ClassCastException.
        getItemOffsets(outRect, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);
    }
}
