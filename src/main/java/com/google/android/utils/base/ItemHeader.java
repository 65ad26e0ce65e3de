/*
 * Expandable section header for FlexibleAdapter lists. It holds its children in mSubItems, shows a
 * title, an optional icon and an arrow that follows the expanded state, and is equal to any other
 * header with the same id. Its ViewHolder binds views through ButterKnife, acts as a sticky header
 * and spans the full row width.
 */
package com.google.android.utils.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

/**
 * Expandable header shown above a group of items.
 */
public class ItemHeader extends AbstractFlexibleItem<ItemHeader.ViewHolder>
		implements IExpandable<ItemHeader.ViewHolder, AbstractItem>, IHeader<ItemHeader.ViewHolder> {

	public String id, title;
	public String iconUrl;

	/**
	 * The list of children linked to this section.
	 */
	public List<AbstractItem> mSubItems;

	/**
	 * Headers start collapsed until the adapter calls setExpanded.
	 */
	public boolean mExpanded = false;

	@Override
	public boolean equals(Object o) {
		if (o instanceof ItemHeader) {
			ItemHeader inItem = (ItemHeader) o;
			// The id must be non-null, or equals and hashCode throw.
			return this.id.equals(inItem.id);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public int getLayoutRes() {
		return R.layout.item_header;
	}

	@Override
	public int getExpansionLevel() {
		// Headers are top-level, so expansion level 0.
		return 0;
	}

	@Override
	public List<AbstractItem> getSubItems() {
		return mSubItems;
	}

	@Override
	public boolean isExpanded() {
		return mExpanded;
	}

	@Override
	public void setExpanded(boolean expanded) {
		mExpanded = expanded;
	}

	@Override
	public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
														ViewHolder holder,
														int position, List<Object> payloads) {
		// A bind with payloads leaves the title and icon as they are and only refreshes the arrow
		// below.
		if (payloads.size() > 0) {
			String tag = getClass().getSimpleName();
			String log = tag + " Payload " + payloads;
		} else {
			holder.mTitle.setText(title);
			if (iconUrl!=null) {
				holder.icon.setVisibility(View.VISIBLE);
				MyUtils.loadImage(iconUrl, holder.icon);
			} else holder.icon.setVisibility(View.GONE);
		}
		// Runs on every bind, so the arrow follows each expand and collapse: down when expanded,
		// up when collapsed.
		holder.isExpanded.setImageResource(this.isExpanded() ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up);
	}

	@Override
	public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
		return new ViewHolder(view, adapter);
	}

	public static class ViewHolder extends ExpandableViewHolder {
		@BindView(R.id.title)
		public TextView mTitle;
		@BindView(R.id.icon)
		public ImageView icon;
		@BindView(R.id.isExpanded)
		public ImageView isExpanded;

		public ViewHolder(View view, FlexibleAdapter adapter) {
			// true marks the holder as a sticky header.
			super(view, adapter, true);
			ButterKnife.bind(this, view);

			// Makes the header span the whole row in a staggered grid.
			setFullSpan(true);
		}

		@Override
		public boolean isViewExpandableOnClick() {
			// A click anywhere on the row toggles expansion.
			return true;
		}
	}
}
