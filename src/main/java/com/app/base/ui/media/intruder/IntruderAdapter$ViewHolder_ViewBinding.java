/*
 * Binds the adapter's row holder to its layout: the constructor finds the checkbox and image views
 * in the row view and stores them in the holder, and unbind clears them again. A second unbind
 * throws, because the first call already set target to null.
 */
package com.app.base.ui.media.intruder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.utils.R;

import butterknife.internal.Utils;

public class IntruderAdapter$ViewHolder_ViewBinding implements Unbinder {

   public IntruderAdapter.ViewHolder target;

   public IntruderAdapter$ViewHolder_ViewBinding(IntruderAdapter.ViewHolder viewHolder, View view) {
      target = viewHolder;
      // findRequiredViewAsType fails at bind time if the row layout has no view with this id or it
      // is not a CheckBox. The string only names the field in that error.
      viewHolder.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
      viewHolder.imageView = Utils.findRequiredViewAsType(view, com.applock.fingerprint.protector.R.id.imageView, "field 'imageView'", ImageView.class);
   }

   @Override
   public void unbind() {
      IntruderAdapter.ViewHolder viewHolder = target;
      if (viewHolder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      // Target is cleared before the fields, so any later unbind call hits the check above.
      target = null;
      viewHolder.checkbox = null;
      viewHolder.imageView = null;
   }
}
