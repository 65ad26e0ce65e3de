/*
 * Looks up the activity's three ad containers in a source view, assigns them to its fields, and
 * sets them back to null on unbind.
 */
package com.google.android.utils.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.google.android.utils.R;

import butterknife.internal.Utils;

public class LBaseSupportActivity_ViewBinding implements Unbinder {

    public LBaseSupportActivity target;

    public LBaseSupportActivity_ViewBinding(LBaseSupportActivity target) {
        // Uses the decor view as the source, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    public LBaseSupportActivity_ViewBinding(LBaseSupportActivity target, View source) {
        this.target = target;

        // Optional lookups leave a field null when the layout has no view with that id.
        target.adView = Utils.findOptionalViewAsType(source, R.id.adView, "field 'adView'", ViewGroup.class);
        target.nadView = Utils.findOptionalViewAsType(source, R.id.nadView, "field 'nadView'", ViewGroup.class);
        target.madView = Utils.findOptionalViewAsType(source, R.id.madView, "field 'madView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        LBaseSupportActivity target = this.target;
        // unbind works once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adView = null;
        target.nadView = null;
        target.madView = null;
    }
}
