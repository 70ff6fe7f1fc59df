/*
 * A ListView with a progress-bar footer that acts as its own scroll listener. When a user-started
 * scroll shows the last row, it displays the spinner and calls loadMoreData once for that scroll.
 * The caller hides the spinner with loadMoreComplete. Scroll start and stop are relayed to the
 * same listener.
 */
package com.garledor.app.workforce.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garledor.app.workforce.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    LayoutInflater inflater;
    RelativeLayout footerView;
    ProgressBar loadMoreProgressBar;
    /**
     * Optional; with none set, the spinner still appears at the end of the list.
     */
    public LoadMoreListener loadMoreListener;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    boolean loadMore = false;
    /**
     * Set when a touch scroll starts and cleared when a load fires, so one drag triggers at most
     * one loadMoreData.
     */
    boolean userScrolled = false;

    public void init(Context context) {
        // Registers itself as the scroll listener, which another setOnScrollListener call would
        // replace.
        setOnScrollListener(this);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = (RelativeLayout)inflater.inflate(R.layout.load_more_footer, null, false);
        loadMoreProgressBar = (ProgressBar)footerView.findViewById(R.id.load_more_progressBar);
        // The footer counts in totalItemCount, so reaching the end means the footer row is
        // visible.
        addFooterView(footerView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // E.g. first 10 plus 5 visible equals total 15. firstVisibleItem != 0 stops a list that
        // fits on one screen from loading.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount && userScrolled && firstVisibleItem != 0) {
            int top = getTop();
            int bot = getBottom();
            userScrolled = false;
            loadMore = true;
            if (loadMoreProgressBar != null) {
                loadMoreProgressBar.setVisibility(View.VISIBLE);
            }
            if (loadMoreListener != null) {
                loadMoreListener.loadMoreData();
            }
        }

    }

    public void loadMoreComplete() {
        if (loadMoreProgressBar != null) {
            loadMoreProgressBar.setVisibility(View.GONE);
        }
    }

    public boolean isLoadMoreProgressBarVisible() {
        return (loadMoreProgressBar.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 1 is SCROLL_STATE_TOUCH_SCROLL, so only finger drags arm a load, not flings.
        if (scrollState == 1) {
            userScrolled = true;
        }
        if (loadMoreListener == null) {
            return;
        }
        // Every non-idle state, including fling, reports onScrollStart, so it can fire more than
        // once per gesture.
        if (scrollState == 0) {
            loadMoreListener.onScrollStopped();
        } else {
            loadMoreListener.onScrollStart();
        }
    }

    public interface LoadMoreListener {
        void loadMoreData();

        void onScrollStopped();
        void onScrollStart();
    }
}
