package com.google.android.utils.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

import unnamed.AdapterItem;
import unnamed.DrawableHelper;
import unnamed.HeaderItem;
import unnamed.ItemAdapter;
import unnamed.ItemViewHolder;
import unnamed.ListItem;

/**
 * Items are equal by id alone. The id must be non-null, or equals throws.
 */
public abstract class AbstractItem<D, VH extends ItemViewHolder> extends AdapterItem<VH> {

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
        // This hash does not follow id-based equality, so equal items can hash differently in
        // hash-based collections.
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "id=" + id + ", title=" + title;
    }

    /**
     * Sets a white background with a pressed state when bound without payloads.
     */
    @Override
    public void bindViewHolder(ItemAdapter<ListItem> adapter, VH holder, int
            position, List<Object> payloads) {
        // The background is set only on a full bind. Partial rebinds with payloads keep the
        // existing background.
        if (payloads.size() == 0) {
            Drawable background = DrawableHelper.getSelectableBackgroundCompat(Color.WHITE, Color.parseColor("#a4a4a4"),
                    DrawableHelper.getColorControlHighlight(holder.itemView.getContext()));
            DrawableHelper.setBackgroundCompat(holder.itemView, background);

        }
        holder.itemView.getContext();
    }

    public HeaderItem parent;

    public void setParent(HeaderItem parent) {
        this.parent = parent;
    }

    public HeaderItem getParent() {
        return parent;
    }

}
