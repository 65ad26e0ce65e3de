/*
 * RecyclerView that shows either itself or an optional empty view, depending on the adapter's item
 * count. An observer registered on the current adapter re-checks after full changes, inserts and
 * removes. setAdapter and setEmptyView also re-check. With one or more items the list shows and
 * the empty view is gone; with zero items it is the other way round.
 */
package com.app.base.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

  public View emptyView;


  /**
   * Moves and in-place range changes are not overridden because they leave the item count
   * unchanged.
   */
  public final AdapterDataObserver adapterObserver = new AdapterDataObserver() {
    @Override
    public void onChanged() {
      super.onChanged();
      updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(int itemPositionStart, int itemCount) {
      super.onItemRangeInserted(itemPositionStart, itemCount);
      updateEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int itemPositionStart, int itemCount) {
      super.onItemRangeRemoved(itemPositionStart, itemCount);
      updateEmptyState();
    }
  };

  public EmptyRecyclerView(Context context) {
    super(context);
  }

  @SuppressWarnings("unused")
  public EmptyRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressWarnings("unused")
  public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void updateEmptyState() {
    // Does nothing until both an empty view and an adapter are set. Example: 0 items makes the
    // empty view VISIBLE and this list GONE; 3 items do the opposite.
    if (emptyView != null && getAdapter() != null) {
      emptyView.setVisibility(getAdapter().getItemCount() > 0 ? GONE : VISIBLE);
      EmptyRecyclerView.this.setVisibility(getAdapter().getItemCount() > 0 ? VISIBLE : GONE);
    }
  }

  @Override
  public void setAdapter(Adapter adapter) {
    // Moves the observer from the old adapter to the new one, so the old adapter's changes stop
    // affecting visibility.
    Adapter oldAdapter = getAdapter();
    if (oldAdapter != null) {
      oldAdapter.unregisterAdapterDataObserver(adapterObserver);
    }
    if (adapter != null) {
      adapter.registerAdapterDataObserver(adapterObserver);
    }
    super.setAdapter(adapter);
    updateEmptyState();
  }

  public void setEmptyView(View emptyView) {
    // Hides the previous empty view, so after a swap only the new one can be showing.
    if (this.emptyView != null) {
      this.emptyView.setVisibility(GONE);
    }
    this.emptyView = emptyView;
    updateEmptyState();
  }
}
