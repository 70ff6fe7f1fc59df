package com.garledor.app.workforce.callback;

import android.view.View;

public interface IPinnedHeader {

    /**
     * The only values getPinnedHeaderState is expected to return; callers switch on these three.
     */
    int PINNED_HEADER_GONE = 0;
    int PINNED_HEADER_VISIBLE = 1;
    int PINNED_HEADER_PUSHED_UP = 2;


    /**
     * Returns the state of the pinned header for a given position of the list item.
     */
    int getPinnedHeaderState(int position);

    /**
     * The delegate must implement this method to configure the pinned header view
     * to reflect the content indicated by the list adapter item at the given position.
     */
    void configurePinnedHeader(View header, int position);
}
