package com.garledor.app.workforce.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * A load-more list whose rows slide sideways. Each row is laid out wider than the list: its front
 * part fills the width and its back part, rightViewWidth wide, waits past the right edge. Dragging
 * a row to the left scrolls it to reveal the back part, where the adapter's action buttons call
 * the listener the screen gave it; letting go past half the width leaves the row open, otherwise
 * it closes. One row is open at a time. Rows whose content description is "noSwipe" do not move,
 * and nothing moves while rightViewWidth is 0.
 */
public class SwipeListView extends LoadMoreListView {

    private int rightViewWidth;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    // The row under the finger, and the row left open (null when all are closed).
    private View touchedView;
    private View currentView;

    public SwipeListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void setRightViewWidth(int rightViewWidth) {
        this.rightViewWidth = rightViewWidth;
    }

    /**
     * Slides the open row back shut, e.g. once one of its actions was tapped.
     */
    public void hiddenCurrentView() {
        if (currentView != null) {
            currentView.scrollTo(0, 0);
            currentView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            touchedView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            if (!canSwipe(touchedView, position)) {
                touchedView = null;
            }
            // Touching anywhere but the open row closes it; inside it the buttons take the tap.
            if (currentView != touchedView) {
                hiddenCurrentView();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            // From here on the row's own views get a cancel and the drag comes to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping && !(ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev))) {
            return super.onTouchEvent(ev);
        }
        int start = touchedView == currentView ? rightViewWidth : 0;
        int scrollX = Math.max(0, Math.min(rightViewWidth, start + (int) (downX - ev.getX())));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchedView.scrollTo(scrollX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                if (scrollX > rightViewWidth / 2) {
                    touchedView.scrollTo(rightViewWidth, 0);
                    currentView = touchedView;
                } else {
                    touchedView.scrollTo(0, 0);
                    if (currentView == touchedView) {
                        currentView = null;
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Rows are recycled while the list scrolls, so an open one is shut first.
        if (scrollState != SCROLL_STATE_IDLE) {
            hiddenCurrentView();
        }
        super.onScrollStateChanged(view, scrollState);
    }

    /**
     * True once the finger has moved further sideways than up or down over a row that may swipe.
     */
    private boolean startsSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!swiping && touchedView != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            swiping = true;
            // The list may have started pressing or scrolling; a cancel ends that before the row
            // moves.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return swiping;
    }

    private boolean canSwipe(View row, int position) {
        return row != null && rightViewWidth > 0
                && position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount()
                && !"noSwipe".equals(String.valueOf(row.getContentDescription()));
    }
}
