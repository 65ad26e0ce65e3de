/*
 * Binds the viewer's save-to-gallery text view on top of the bindings made by
 * DetailPhotoActivity_ViewBinding, whose constructor runs first. Unbind clears this field before
 * delegating to the parent, and throws if called twice because target is already null.
 */
package com.app.base.ui.media.intruder;

import android.view.View;
import android.widget.TextView;

import com.app.base.ui.media.photo.vault.detail.photo.DetailPhotoActivity_ViewBinding;
import com.applock.fingerprint.protector.R;

import butterknife.internal.Utils;

public class ViewIntruderImageActivity_ViewBinding extends DetailPhotoActivity_ViewBinding {

   public ViewIntruderImageActivity target;

   public ViewIntruderImageActivity_ViewBinding(ViewIntruderImageActivity viewIntruderImageActivity, View view) {
      super(viewIntruderImageActivity, view);
      target = viewIntruderImageActivity;
      // Only the field is bound here; the activity sets its click listener itself in initViews.
      viewIntruderImageActivity.tvSaveToGallery = Utils.findRequiredViewAsType(view, R.id.tv_save_to_gallery, "field 'tvSaveToGallery'", TextView.class);
   }

   @Override
   public void unbind() {
      ViewIntruderImageActivity viewIntruderImageActivity = target;
      if (viewIntruderImageActivity == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      target = null;
      viewIntruderImageActivity.tvSaveToGallery = null;
      // The parent unbind runs last and releases the inherited views after this subclass's field.
      super.unbind();
   }
}
