package com.google.android.utils.base;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.server.MySetting;

import java.util.List;

import unnamed.HeaderItem;
import unnamed.ItemAdapter;
import unnamed.ItemViewHolder;
import unnamed.ListItem;
import unnamed.SectionableItem;

/**
 * List item that shows a banner ad.
 */
public class ItemAD extends AbstractItem<Object, ItemAD.ViewHolder>
        implements SectionableItem<ItemAD.ViewHolder, HeaderItem> {

    @Override
    public int getLayoutRes() {
        return R.layout.item_ads;
    }

    @Override
    public void bindViewHolder(ItemAdapter<ListItem> adapter, ViewHolder holder,
                                     int position, List<Object> payloads) {
        // Every bind refreshes the banner in the row's view using the configured native ad
        // network.
        AdsManager.refreshBanner((ViewGroup) holder.itemView, MySetting.getInstance().ads.nativeAds.network);
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * The ViewHolder used by this item.
     * <p>Extending from {@link ItemViewHolder}.</p>
     */
    public static class ViewHolder extends ItemViewHolder {
        public ViewHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
        }
    }

}
