/*
 * Binds the photo viewer's root layout and pager from the inflated view into the activity's
 * fields, after the base binding has bound its own views, and clears them on unbind.
 */
package com.app.base.ui.media.photo.vault.detail.photo;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.applock.fingerprint.protector.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

/**
 * Binds the viewer's root view and pager; the base binding handles the ad containers.
 */
public class DetailPhotoActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {

    public DetailPhotoActivity target;

    public DetailPhotoActivity_ViewBinding(DetailPhotoActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws when the id is missing or the view is of another type, so a layout
        // without these ids fails at binding rather than later.
        target.rlViewRoot = Utils.findRequiredViewAsType(source, R.id.rl_view_root, "field 'rlViewRoot'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DetailPhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        this.target = null;

        target.rlViewRoot = null;
        target.viewPager = null;
        super.unbind();
    }
}
