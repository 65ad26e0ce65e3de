package com.google.android.utils.base;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.utils.R;

/**
 * Gives progress, header and ad rows the full span.
 */
public class AbsRecyclerFragment$3 extends GridLayoutManager.SpanSizeLookup {
	/**
	 * Must equal the grid's span count, or full-span rows will not fill the row.
	 */
	public int spanCount;
	/**
	 * Must be set before the first layout, since getSpanSize reads its adapter.
	 */
	public AbsRecyclerFragment fragment;
	@Override
	public int getSpanSize(int position) {
		int viewType = fragment.adapter.getItemViewType(position);
		return (viewType == R.layout.progress_item
				|| viewType == R.layout.item_header
				|| viewType == R.layout.item_ads) ? spanCount : 1;
	}
}
