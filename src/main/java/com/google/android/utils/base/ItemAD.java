/*
 * List row that asks AdsManager.showNativeAd to fill its root view with an ad each time it is
 * bound. The network used is the one set in the native ads section of MySetting. The row is
 * sectionable so it can sit under a header, and FullSpanSizeLookup gives its item_ads layout the
 * full width of a grid.
 */
package com.google.android.utils.base;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.server.MySetting;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * List item that shows a banner ad.
 */
public class ItemAD extends AbstractItem<Object, ItemAD.ViewHolder>
        implements ISectionable<ItemAD.ViewHolder, IHeader> {

    @Override
    public int getLayoutRes() {
        // The layout ID also serves as this row's view type, which FullSpanSizeLookup compares
        // against.
        return R.layout.item_ads;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder,
                                     int position, List<Object> payloads) {
        // Payloads are ignored and the parent's background setup is skipped, so every bind,
        // including a partial update, requests an ad into the same container.
        AdsManager.showNativeAd((ViewGroup) holder.itemView, MySetting.getInstance().ads.nativeAds.network);
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * The ViewHolder used by this item.
     * <p>Extending from {@link FlexibleViewHolder}.</p>
     */
    public static class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }
    }

}
