package com.garledor.app.workforce.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws a section header pinned on top of its rows. The adapter must implement
 * IPinnedHeader: for the first visible row it tells whether the header is hidden, shown, or being
 * pushed up by the next section, and it fills the header view. The header follows the scrolling
 * through the adapter's onScroll, which calls configureHeaderView, so the adapter has to be set as
 * the list's scroll listener too.
 * As the filter of an IndexBarView, a letter picked on the bar scrolls to its section, and a touch
 * off the bar is a tap on the row under it.
 */
public class PinnedHeaderListViewNew extends ListView implements IIndexBarFilter {

    private IPinnedHeader mAdapter;
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;
    private int mDownPosition = INVALID_POSITION;

    public PinnedHeaderListViewNew(Context context) {
        super(context);
    }

    public PinnedHeaderListViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = (IPinnedHeader) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Places the header for the given first visible position. When the header is pushed up it
     * moves with the bottom of the first visible row, the last row of its section, so the next
     * section's row pushes it off the top.
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        switch (mAdapter.getPinnedHeaderState(position)) {
            case IPinnedHeader.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case IPinnedHeader.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case IPinnedHeader.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                if (firstView == null) {
                    break;
                }
                int bottom = firstView.getBottom();
                int headerHeight = mHeaderView.getHeight();
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                mAdapter.configurePinnedHeader(mHeaderView, position);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    /**
     * Scrolls so that the section's first row, sectionPosition, is at the top.
     */
    @Override
    public void filterList(float y, int sectionPosition, String sectionText) {
        setSelection(sectionPosition);
    }

    @Override
    public void itemDown(int x, int y) {
        mDownPosition = pointToPosition(x, y);
    }

    /**
     * Clicks the row when the touch went down and up on the same enabled row; header rows are
     * disabled and are not clicked.
     */
    @Override
    public void itemUp(int x, int y) {
        int position = pointToPosition(x, y);
        if (position != INVALID_POSITION && position == mDownPosition && getAdapter().isEnabled(position)) {
            performItemClick(getChildAt(position - getFirstVisiblePosition()), position, getAdapter().getItemId(position));
        }
        mDownPosition = INVALID_POSITION;
    }
}
