/*
 * A list row with a fixed layout and no data, put at a list's end while the next page loads.
 */
package com.google.android.utils.base;

import android.view.View;

import com.google.android.utils.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * The row shown at the end of a list while its next page loads.
 */
public class ProgressItem extends AbstractFlexibleItem<ProgressItem.ViewHolder> {

    /**
     * Each instance equals only itself, so two progress rows are never taken for one.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.progress_item;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * There is nothing to bind, because the layout looks the same at every position.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
    }

    public static class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }
    }
}
