/*
 * Butter Knife binding for EmptyView. It looks up the ad container and the three text views in the
 * source view and assigns them to EmptyView's fields, throwing if any view is missing or has the
 * wrong type. unbind clears those fields and can succeed only once. No click listeners are bound,
 * so it implements Unbinder directly instead of extending a base binding.
 */
package com.app.base.ui.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.applock.fingerprint.protector.R;

import butterknife.internal.Utils;

public class EmptyView_ViewBinding implements Unbinder {
    public EmptyView target;

    /**
     * Lookups use the app's R ids and must match the ids inside the inflated empty_view layout.
     */
    public EmptyView_ViewBinding(EmptyView target, View source) {
        this.target = target;

        target.viewCenterAd = Utils.findRequiredViewAsType(
                source,
                R.id.madView,
                "field 'viewCenterAd'",
                ViewGroup.class);
        target.tvTop = Utils.findRequiredViewAsType(
                source,
                R.id.tv_top,
                "field 'tvTop'",
                TextView.class);
        target.tvBottom = Utils.findRequiredViewAsType(
                source,
                R.id.tv_bottom,
                "field 'tvBottom'",
                TextView.class);
        target.tvNoResult = Utils.findRequiredViewAsType(
                source,
                R.id.tv_no_result_search,
                "field 'tvNoResult'",
                TextView.class);
    }

    @Override
    public void unbind() {
        EmptyView target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the panel's text and visibility fields are left as
        // they are.
        target.viewCenterAd = null;
        target.tvTop = null;
        target.tvBottom = null;
        target.tvNoResult = null;
    }
}
