/*
 * Base fragment that builds a RecyclerView backed by a FlexibleAdapter and shows or hides an empty
 * view as the item count changes. onPrepareData binds the views and creates the adapter over the
 * items list. It then turns on fast scrolling, endless loading and pull-to-refresh only for
 * subclasses that implement the matching listener interfaces. The adapter calls back
 * onUpdateEmptyView and onUpdateFilterView, which show the empty view and call updateAds when the
 * count is at or below getLoadThreshold. Subclasses change the behaviour by overriding
 * createLayoutManager, getLoadThreshold, isPaginationEnabled and isDividerEnabled.
 */
package com.google.android.utils.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;

import eu.davidea.fastscroller.FastScroller;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecyclerFragment extends LBaseFragment
		implements FlexibleAdapter.OnUpdateListener, FlexibleAdapter.OnFilterListener {

	public RecyclerView recyclerView;
	public FastScroller fastScroller;
	public SwipeRefreshLayout swipeRefreshLayout;
	public View emptyView;
	public ProgressBar progressBar;
	/**
	 * The first onUpdateEmptyView call always takes the hide branch and clears this flag, so the
	 * empty view can appear only from the second update on.
	 */
	public boolean firstLoad = true;

	public FlexibleAdapter<AbstractFlexibleItem> adapter;
	/**
	 * The adapter is created over this list and uses it as its initial content.
	 */
	public List<AbstractFlexibleItem> items = new ArrayList<>();

	@Override
	public int getLayoutRes() {
		return R.layout.fragment_abstract;
	}

	@Override
	public void onPrepareData(Bundle savedInstanceState) {

		// Must run first, because every view field used below is assigned here.
		bindViews(rootView);

		// Passing this registers the fragment for the adapter's update and filter callbacks.
		adapter = new FlexibleAdapter<>(items,this);

		adapter
				.expandItemsAtStartUp()
				.setAutoCollapseOnExpand(false)
				.setAutoScrollOnExpand(true)
				.setAnimateToLimit(Integer.MAX_VALUE)
				.setNotifyMoveOfFilteredItems(false)
				.setNotifyChangeOfUnfilteredItems(true)
				.setAnimationOnForwardScrolling(true)
				.setAnimationInterpolator(new DecelerateInterpolator())
				.setAnimationOnReverseScrolling(false)
		;

		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(createLayoutManager());
		recyclerView.setHasFixedSize(true); //Size of RV will not change

		recyclerView
				.setItemAnimator(new FlexibleItemAnimator());

		recyclerView.addItemDecoration(new FlexibleItemDecoration(activityRef.get())
				.withDivider(isDividerEnabled() ? R.drawable.bg_divider : android.R.color.transparent)
				.withOffset(0)
				.withDrawDividerOnLastItem(true)
				.withDrawOver(true));
		// The cast below is valid only because of this check; fast scrolling stays off for
		// subclasses that do not implement the listener.
		if (this instanceof FastScroller.OnScrollStateChangeListener) {
			//Add fast scroller listener
			fastScroller.addOnScrollStateChangeListener((FastScroller.OnScrollStateChangeListener) this);
			adapter.setFastScroller(fastScroller);
		}

		// isPaginationEnabled returns true by default, so sticky headers raised by 5 are on unless
		// a subclass turns them off.
		if (this.isPaginationEnabled()) {
			adapter
					.setStickyHeaderElevation(5)
					.setUnlinkAllItemsOnRemoveHeaders(true)
					.setDisplayHeadersAtStartUp(true)
					.setStickyHeaders(true);
		}

		if (this instanceof FlexibleAdapter.EndlessScrollListener) {
			// Once the user scrolls within 3 items of the end, a ProgressItem row appears and
			// onLoadMore is called. Page size and target count are 0, so no fixed page limit ends
			// the loading.
			adapter
					.setLoadingMoreAtStartUp(false)
					.setEndlessPageSize(0)
					.setEndlessTargetCount(0)
					.setEndlessScrollThreshold(3)
					.setEndlessScrollListener((FlexibleAdapter.EndlessScrollListener) this, new ProgressItem())
					.setTopEndless(false);
		}
		if (this instanceof SwipeRefreshLayout.OnRefreshListener) {
			//Enable Pull to Refresh ; see also onRefresh() implementation
			swipeRefreshLayout.setEnabled(true);
			// The refresh starts after a pull of 390 pixels.
			swipeRefreshLayout.setDistanceToTriggerSync(390);
			swipeRefreshLayout.setColorSchemeResources(
					android.R.color.holo_purple, android.R.color.holo_blue_light,
					android.R.color.holo_green_light, android.R.color.holo_orange_light);
			swipeRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
		}

		adapter.addListener(this);

	}

	/**
	 * Subclasses may override this. Because GridLayoutManager extends LinearLayoutManager, a grid
	 * such as SafeGridLayoutManager can be returned as well.
	 */
	public LinearLayoutManager createLayoutManager(){
		return new SmoothScrollLinearLayoutManager(activityRef.get()){
			/**
			 * Catches IndexOutOfBoundsException thrown while laying out the children.
			 */
			@Override
			public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
				try {
					super.onLayoutChildren(recycler, state);
				} catch (IndexOutOfBoundsException e) {
					// The exception is printed and swallowed, so a layout pass that fails this way
					// does not crash the app.
					e.printStackTrace();
				}
			}
		};
	}

	public final void bindViews(View view) {
		recyclerView = view.findViewById(R.id.recycler_view);
		fastScroller = view.findViewById(R.id.fast_scroller);
		swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

		emptyView = view.findViewById(R.id.empty_view);
		TextView emptyText = view.findViewById(R.id.empty_text);
		progressBar = view.findViewById(R.id.progressBar);
	}

	@Override
	public void onUpdateEmptyView(int position) {
		try {
			// position is the item count. For example, with the default threshold of 0, a count of
			// 0 shows the empty view only after the first update and while the progress bar is not
			// visible.
			if (position <= getLoadThreshold() && !firstLoad
					&& progressBar.getVisibility() != View.VISIBLE){
				fastScroller.hideScrollbar();
				MyUtils.showView(emptyView);
				updateAds();
			} else {
				firstLoad = false;
				fastScroller.showScrollbar();
				MyUtils.hideView(emptyView);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onUpdateFilterView(int firstVisibleItem) {
		// Unlike onUpdateEmptyView, this ignores firstLoad and the progress bar; a count at or
		// below the threshold always shows the empty view.
		if (!(firstVisibleItem > getLoadThreshold())) {
			MyUtils.showView(emptyView);
			updateAds();
		} else MyUtils.hideView(emptyView);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Pairs with addListener in onPrepareData, so the adapter stops calling back into a
		// detached fragment.
		adapter.removeListener(this);
	}

	/**
	 * With the default of 0, only an empty list counts as empty.
	 */
	public int getLoadThreshold(){
		return 0;
	}

	public boolean isPaginationEnabled() {
		return true;
	}

	public boolean isDividerEnabled() {
		return false;
	}

	/**
	 * Catches any exception thrown while laying out the children.
	 */
	public static class SafeGridLayoutManager extends SmoothScrollGridLayoutManager {
		public SafeGridLayoutManager(Context context, int spanCount) {
			super(context, spanCount);
		}

		@Override
		public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
			try {
				super.onLayoutChildren(recycler, state);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Gives progress, header and ad rows the full span.
	 */
	public static class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
		/**
		 * spanCount must match the grid's span count, and fragment must already have its adapter,
		 * before the lookup is used.
		 */
		public int spanCount;
		public AbsRecyclerFragment fragment;
		@Override
		public int getSpanSize(int position) {
			int viewType = fragment.adapter.getItemViewType(position);
			// The adapter uses layout IDs as view types. With a spanCount of 3, for example, a
			// progress, header or ad row takes 3 spans and any other row takes 1.
			return (viewType == R.layout.progress_item
					|| viewType == R.layout.item_header
					|| viewType == R.layout.item_ads) ? spanCount : 1;
		}
	}
}
