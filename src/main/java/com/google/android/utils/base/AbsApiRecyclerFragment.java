/*
 * Base list fragment that sends its three load triggers into one abstract loadData call: the
 * initial prepare step passes 0, pull-to-refresh passes 1 and endless scrolling passes 2. Because
 * it implements the endless-scroll, refresh and fast-scroller listener interfaces,
 * AbsRecyclerFragment's onPrepareData wires all of those features to it.
 */
package com.google.android.utils.base;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import eu.davidea.fastscroller.FastScroller;
import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * RecyclerView Base Fragment, load data from API
 */
public abstract class AbsApiRecyclerFragment extends AbsRecyclerFragment implements FlexibleAdapter.OnItemClickListener,
        FastScroller.OnScrollStateChangeListener, FlexibleAdapter.EndlessScrollListener, SwipeRefreshLayout.OnRefreshListener {

    public AbsApiRecyclerFragment() {
        String TAG = getClass().getName();
    }

    @Override
    public void onPrepareData(Bundle savedInstanceState) {
        // The parent runs first so that the views and the adapter exist before loadData(0) fills
        // them.
        super.onPrepareData(savedInstanceState);
        loadData(0);
    }

    @Override
    public boolean onItemClick(View view, int pos) {
        return false;
    }

    @Override
    public void noMoreLoad(int pos) {
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // While a filter is active, load-more is completed with nothing instead of fetching, so a
        // filtered list does not page.
        if (adapter.hasFilter()) {
            adapter.onLoadMoreComplete(null);
        } else if (page > 0) {
            loadData(2);
        }
    }

    /**************************************************
     * SwipeRefresh Listener
     **************************************************/
    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public void onFastScrollerStateChange(boolean afterPagination) {
    }

    /**
     * Loads the list content.
     *
     * @param type 0 initial load; 1 refresh; 2 next page
     */
    public abstract void loadData(final int type);

}
