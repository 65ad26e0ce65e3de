/*
 * Binds the manager screen's views. It assigns the bottom bar, list and root layout fields, and
 * wires the save, delete and cancel buttons to onViewClicked through debouncing listeners. The
 * button views are kept in fields so that unbind can detach their listeners. Unbind then nulls
 * every field and calls the parent unbind; a second call throws because target is already null.
 */
package com.app.base.ui.media.intruder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.applock.fingerprint.protector.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntruderManagerActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {

   public IntruderManagerActivity target;
   /**
    * These three view fields exist only so unbind can remove the click listeners it set.
    */
   public View viewSaveToGallery;
   public View viewDelete;
   public View viewCancel;

   public IntruderManagerActivity_ViewBinding(IntruderManagerActivity intruderManagerActivity, View view) {
      super(intruderManagerActivity, view);
      target = intruderManagerActivity;
      intruderManagerActivity.llBottomNavContainer = Utils.findRequiredViewAsType(view, R.id.ll_bottom_nav_container, "field 'llBottomNavContainer'", LinearLayout.class);
      intruderManagerActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      intruderManagerActivity.rlViewRoot = Utils.findRequiredViewAsType(view, R.id.rl_view_root, "field 'rlViewRoot'", RelativeLayout.class);
      // The description names the handler method so a missing button produces a readable bind
      // error.
      View viewSaveToGallery = Utils.findRequiredView(view, R.id.tv_save_to_gallery, "method 'onViewClicked'");
      this.viewSaveToGallery = viewSaveToGallery;
      // Butter Knife's debouncing listener drops further clicks on any bound view until the main
      // thread's next turn, so a fast double tap does not open two dialogs.
      viewSaveToGallery.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            // All three buttons call the same method, which branches on the view id.
            intruderManagerActivity.onViewClicked(view);
         }
      });
      View viewDelete = Utils.findRequiredView(view, R.id.tv_delete, "method 'onViewClicked'");
      this.viewDelete = viewDelete;
      viewDelete.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            intruderManagerActivity.onViewClicked(view);
         }
      });
      View viewCancel = Utils.findRequiredView(view, R.id.tv_cancel, "method 'onViewClicked'");
      this.viewCancel = viewCancel;
      viewCancel.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            intruderManagerActivity.onViewClicked(view);
         }
      });
   }

   @Override
   public void unbind() {
      IntruderManagerActivity intruderManagerActivity = target;
      if (intruderManagerActivity == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      // Target is cleared before the fields, so any later unbind call hits the check above.
      target = null;
      intruderManagerActivity.llBottomNavContainer = null;
      intruderManagerActivity.recyclerView = null;
      intruderManagerActivity.rlViewRoot = null;
      viewSaveToGallery.setOnClickListener(null);
      viewSaveToGallery = null;
      viewDelete.setOnClickListener(null);
      viewDelete = null;
      viewCancel.setOnClickListener(null);
      viewCancel = null;
      // The parent's bindings are released only after this class's own.
      super.unbind();
   }
}
