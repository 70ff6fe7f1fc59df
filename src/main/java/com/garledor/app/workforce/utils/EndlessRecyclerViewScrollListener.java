package com.garledor.app.workforce.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to within VISIBLE_THRESHOLD rows of its end.
 * After a request it waits until the item count grows before asking again, so one page is asked
 * for at a time; call resetState whenever the list is cleared for a fresh first page.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many rows may still lie below the last visible one when the next page is requested.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private static final int STARTING_PAGE_INDEX = 0;

    private final LinearLayoutManager layoutManager;

    /**
     * Pages requested since the last reset; the first request passes 1.
     */
    private int currentPage = STARTING_PAGE_INDEX;

    /**
     * Item count seen when the last request was made.
     */
    private int previousTotalItemCount = 0;

    /**
     * True while a requested page has not yet shown up in the item count.
     */
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // The list shrank, so it was cleared or replaced: count pages from the start again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = STARTING_PAGE_INDEX;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }

        // New rows arrived, so the last request has been served.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    /**
     * Forgets earlier pages; the next rows to arrive count as the first page.
     */
    public void resetState() {
        currentPage = STARTING_PAGE_INDEX;
        previousTotalItemCount = 0;
        loading = true;
    }

    /**
     * Called on the scroll callback when more rows are wanted. page counts the requests since the
     * last reset and totalItemsCount is the adapter's item count at that moment.
     */
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
