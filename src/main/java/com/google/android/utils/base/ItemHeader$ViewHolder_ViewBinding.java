/*
 * Binds the title, icon and expand-arrow views of an ItemHeader row to its ViewHolder's fields by
 * resource ID, and clears those fields on unbind. The constructor throws if a required view is
 * missing from the layout.
 */
package com.google.android.utils.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.utils.R;

import butterknife.internal.Utils;

public class ItemHeader$ViewHolder_ViewBinding implements Unbinder {
  public ItemHeader.ViewHolder target;

  public ItemHeader$ViewHolder_ViewBinding(ItemHeader.ViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.isExpanded = Utils.findRequiredViewAsType(source, R.id.isExpanded, "field 'isExpanded'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemHeader.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.mTitle = null;
    target.icon = null;
    target.isExpanded = null;
  }
}
