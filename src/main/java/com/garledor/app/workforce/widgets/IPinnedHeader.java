package com.garledor.app.workforce.widgets;

import android.view.View;

/**
 * Implemented by the list adapter. getPinnedHeaderState must return one of the three constants
 * below. configurePinnedHeader then gets the same position, so the header shows that item's
 * section.
 */
public interface IPinnedHeader {

    /**
     * The pinned header is hidden. An attempt to achieve this state should
     * result in the pinned header being hidden. Hiding the header view
     * is the responsibility of the PinnedHeaderAdapter.
     */
    int PINNED_HEADER_GONE = 0;

    /**
     * The pinned header is fully visible. An attempt to achieve this state
     * should result in the pinned header being drawn at the top of the
     * list. Configuring the header view is the responsibility of the
     * PinnedHeaderAdapter.
     */
    int PINNED_HEADER_VISIBLE = 1;

    /**
     * The pinned header is being pushed up.  An attempt to achieve this state
     * should result in the pinned header being drawn offset relative to the
     * first visible item in the list. Implementing the push-up effect is the
     * responsibility of the PinnedHeaderAdapter.
     */
    int PINNED_HEADER_PUSHED_UP = 2;

    /**
     * Classifies the state of the pinned header for the given position
     * in the list. The PinnedHeaderListView class will invoke
     * {@link #configurePinnedHeader} to align the header accordingly.
     */
    int getPinnedHeaderState(int position);

    /**
     * Configures the pinned header view to match the first visible list item.
     * The {@link PinnedHeaderListView} will invoke this method every time the
     * pinned header view is scrolled either up or down.
     *
     * @param header the pinned header view configured by the adapter to match
     *               the list item at position
     * @param position of the list item in the underlying data
     */
    void configurePinnedHeader(View header, int position);
}
