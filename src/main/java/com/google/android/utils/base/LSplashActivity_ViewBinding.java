/*
 * Extends the base binding with the splash init text view, on top of the three ad containers.
 */
package com.google.android.utils.base;

import android.view.View;
import android.widget.TextView;

import com.google.android.utils.R;

import butterknife.internal.Utils;

public class LSplashActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {

    public LSplashActivity target;

    public LSplashActivity_ViewBinding(LSplashActivity target, View source) {
        super(target, source);
        this.target = target;

        // A required lookup, which throws when the layout has no tv_splash_init, unlike the
        // optional ad containers.
        target.tvSplashInit = Utils.findRequiredViewAsType(source, R.id.tv_splash_init, "field 'tvSplashInit'", TextView.class);
    }

    @Override
    public void unbind() {
        LSplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSplashInit = null;

        // Clears its own field first, then lets the base binding clear the ad containers; each
        // class keeps its own target field.
        super.unbind();
    }
}
