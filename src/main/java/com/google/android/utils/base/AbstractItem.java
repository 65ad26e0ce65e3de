package com.google.android.utils.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Items are equal by id alone. The id must be non-null, or equals and hashCode throw.
 */
public abstract class AbstractItem<D, VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {

    public String id, title;

    @Override
    public boolean equals(Object o) {
        if (o instanceof AbstractItem) {
            AbstractItem inItem = (AbstractItem) o;
            return this.id.equals(inItem.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Follows the id-based equality, so equal items hash alike.
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "id=" + id + ", title=" + title;
    }

    /**
     * Sets a white background with a pressed state when bound without payloads.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int
            position, List<Object> payloads) {
        // The background is set only on a full bind. Partial rebinds with payloads keep the
        // existing background.
        if (payloads.size() == 0) {
            Drawable background = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE, Color.parseColor("#a4a4a4"),
                    DrawableUtils.getColorControlHighlight(holder.itemView.getContext()));
            DrawableUtils.setBackgroundCompat(holder.itemView, background);

        }
        holder.itemView.getContext();
    }

    public IHeader parent;

    public void setHeader(IHeader parent) {
        this.parent = parent;
    }

    public IHeader getHeader() {
        return parent;
    }

}
