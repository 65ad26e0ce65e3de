package com.google.android.utils.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;

import java.util.List;

import unnamed.AdapterItem;
import unnamed.ExpandableItem;
import unnamed.ExpandableItemViewHolder;
import unnamed.HeaderItem;
import unnamed.ItemAdapter;
import unnamed.ListItem;

/**
 * Expandable header shown above a group of items.
 */
public class ItemHeader extends AdapterItem<ItemHeader.ViewHolder>
		implements ExpandableItem<ItemHeader.ViewHolder, AbstractItem>, HeaderItem<ItemHeader.ViewHolder> {

	/**
	 * Equality uses id only, and id must be non-null.
	 */
	public String id, title;
	public String iconUrl;

	/**
	 * The list of children linked to this section.
	 */
	public List<AbstractItem> mSubItems;

	public boolean mExpanded = false;

	@Override
	public boolean equals(Object o) {
		if (o instanceof ItemHeader) {
			ItemHeader inItem = (ItemHeader) o;
			return this.id.equals(inItem.id);
		}
		return false;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.item_header;
	}

	@Override
	public int getExpansionLevel() {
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
	public void bindViewHolder(ItemAdapter<ListItem> adapter,
														ViewHolder holder,
														int position, List<Object> payloads) {
		// A payload bind only updates the arrow. Title and icon are set only on a full bind.
		if (payloads.size() > 0) {
			String tag = getClass().getSimpleName();
			String log = tag + " Payload " + payloads;
		} else {
			holder.mTitle.setText(title);
			// When no icon URL is set, the icon is hidden with GONE so the title takes its space.
			if (iconUrl!=null) {
				holder.icon.setVisibility(View.VISIBLE);
				MyUtils.loadImage(iconUrl, holder.icon);
			} else holder.icon.setVisibility(View.GONE);
		}
		// The arrow is updated on every bind, with or without payloads.
		holder.isExpanded.setImageResource(this.isExpanded() ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up);
	}

	@Override
	public ViewHolder createViewHolder(View view, ItemAdapter adapter) {
		return new ViewHolder(view, adapter);
	}

	public static class ViewHolder extends ExpandableItemViewHolder {
		@BindView(R.id.title)
		public TextView mTitle;
		@BindView(R.id.icon)
		public ImageView icon;
		@BindView(R.id.isExpanded)
		public ImageView isExpanded;

		public ViewHolder(View view, ItemAdapter adapter) {
			super(view, adapter, true);
			ButterKnife.bind(this, view);

			// Makes the header span the full row in a staggered layout.
			setFullSpan(true);
		}

		@Override
		public boolean isViewExpandableOnClick() {
			return true;
		}
	}
}
