/*
 * Full-screen viewer for intruder photos built on DetailPhotoActivity, with an added
 * save-to-gallery button. Pressing the button shows a confirm dialog. Confirming passes the photo
 * currently shown, held in the inherited currentPhoto, to IntruderImageStore as a one-item vector,
 * and a toast appears when the store's callback runs.
 */
package com.app.base.ui.media.intruder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.base.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.google.android.utils.MyUtils;
import com.google.android.utils.R;

import java.util.Collections;
import java.util.Vector;

import unnamed.ActivityCommand;
import unnamed.DialogAction;
import unnamed.DialogHelper;
import unnamed.IntruderImageStore;
import com.blankj.utilcode.util.ToastUtils;

public class ViewIntruderImageActivity extends DetailPhotoActivity {

   @BindView(com.applock.fingerprint.protector.R.id.tv_save_to_gallery)
   public TextView tvSaveToGallery;

   private void onSaveClicked(View view) {
      confirmSaveToGallery();
   }

   private void saveImageConfirmed(ActivityCommand command, DialogAction result) {
      // The single photo is wrapped in a Vector because that is the form saveToGallery takes, the
      // same form the manager screen uses for a selection.
      IntruderImageStore.saveToGallery(new Vector<>(Collections.singletonList(currentPhoto)), success -> ToastUtils.showShort(R.string.abc_success));
   }

   public void confirmSaveToGallery() {
      DialogHelper.showConfirmDialog(this, com.applock.fingerprint.protector.R.string.confirm_save_intruder_image_to_gallery,
            (command, result) -> saveImageConfirmed(command, result), null);
   }

   @Override
   public void initViews(Bundle savedInstanceState) {
      super.initViews(savedInstanceState);
      // Runs after super.initViews, so the inherited toolbar already exists when it is recoloured.
      toolbar.setColor(MyUtils.getThemeColor(this, com.applock.fingerprint.protector.R.attr.colorPrimary,
            com.applock.fingerprint.protector.R.color.colorPrimary));
      // The listener is attached here rather than by the view binding, which only looks up this
      // view.
      tvSaveToGallery.setOnClickListener(view -> onSaveClicked(view));
   }

   @Override
   public int getLayoutId() {
      return com.applock.fingerprint.protector.R.layout.activity_view_intruder_image;
   }
}
