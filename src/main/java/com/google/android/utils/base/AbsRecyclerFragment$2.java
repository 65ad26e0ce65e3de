package com.google.android.utils.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

/**
 * Catches any exception thrown while laying out the children.
 */
public class AbsRecyclerFragment$2 extends SmoothScrollGridLayoutManager {
	/**
	 * Grid layout manager whose layout pass swallows and logs every exception, not only index
	 * errors.
	 */
	public AbsRecyclerFragment$2(Context context, int spanCount) {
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
