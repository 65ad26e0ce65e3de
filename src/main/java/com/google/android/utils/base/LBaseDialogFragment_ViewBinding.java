/*
 * Unbinder that fills the three ad container fields of an LBaseDialogFragment from a source view
 * and clears them on unbind.
 */
package com.google.android.utils.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.google.android.utils.R;

import butterknife.internal.Utils;

public class LBaseDialogFragment_ViewBinding implements Unbinder {
  public LBaseDialogFragment target;

  public LBaseDialogFragment_ViewBinding(LBaseDialogFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes findRequiredViewAsType throw, so the layout
    // must contain all three containers.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", ViewGroup.class);
    target.nadView = Utils.findRequiredViewAsType(source, R.id.nadView, "field 'nadView'", ViewGroup.class);
    target.madView = Utils.findRequiredViewAsType(source, R.id.madView, "field 'madView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LBaseDialogFragment target = this.target;
    // A second unbind throws, because the first one clears target; each binding must be unbound at
    // most once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.adView = null;
      target.nadView = null;
      target.madView = null;
    }
  }
}
