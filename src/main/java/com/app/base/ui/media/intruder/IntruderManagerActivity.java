/*
 * Screen that lists stored intruder photos and lets the user open them, save them to the gallery
 * or delete a selection. On start it requests storage permission. A grant loads the album from
 * IntruderImageStore into the adapter; a denial shows a message and closes the screen. The adapter
 * reports back through SelectionListener: a tap opens the viewer activity, and any selection shows
 * the bottom bar, whose save and delete actions first ask for confirmation. The album is reloaded
 * after a delete and each time the viewer returns.
 */
package com.app.base.ui.media.intruder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.ui.base.BaseActivity;
import com.app.base.ui.custom.ViewToolBar;
import com.google.android.utils.R;

import java.util.Iterator;
import java.util.Vector;

import unnamed.ActivityCommand;
import unnamed.DialogAction;
import unnamed.DialogHelper;
import unnamed.IntruderImageStore;
import unnamed.MediaAlbum;
import unnamed.MediaItem;
import unnamed.ToolbarBackListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

public class IntruderManagerActivity extends BaseActivity implements IntruderAdapter.SelectionListener {

   public IntruderAdapter adapter;
   @BindView(com.applock.fingerprint.protector.R.id.ll_bottom_nav_container)
   public LinearLayout llBottomNavContainer;
   /**
    * Kept whole so it can be passed to the viewer as an intent extra.
    */
   public MediaAlbum album = new MediaAlbum();
   /**
    * The same vector the adapter displays; getSelectedImages maps selected positions back into it,
    * so both must come from the same load.
    */
   public Vector<MediaItem> intruderImages = new Vector<>();
   @BindView(com.applock.fingerprint.protector.R.id.recycler_view)
   public RecyclerView recyclerView;
   @BindView(com.applock.fingerprint.protector.R.id.rl_view_root)
   public RelativeLayout rlViewRoot;

   /**
    * Called by the delete callback; it reloads whatever Boolean it receives.
    */
   private void reloadAfterDelete(Boolean success) throws Exception {
      loadAlbum();
   }

   private void goBack() {
      onBackPressed();
   }

   private void onDiscardConfirmed(ActivityCommand command, DialogAction result) {
      finish();
   }

   private void onDeleteConfirmed(ActivityCommand command, DialogAction result) {
      deleteSelected();
   }

   private void onSaveConfirmed(ActivityCommand command, DialogAction result) {
      saveToGallery();
   }

   /**
    * Clearing the selection fires onSelectionChanged and hides the bottom bar; dismissDialog
    * removes the loading message shown by saveToGallery.
    */
   private void onSaveDone(Boolean ok) throws Exception {
      adapter.clearSelection();
      dismissDialog();
      ToastUtils.showShort(R.string.abc_success);
   }

   /**
    * setItems also clears the selection, since old positions no longer match the new list.
    */
   private void onAlbumLoaded(MediaAlbum loadedAlbum) throws Exception {
      album = loadedAlbum;
      intruderImages = loadedAlbum.getItems();
      adapter.setItems(intruderImages);
   }

   public final void clearSelection() {
      adapter.clearSelection();
   }

   public final void confirmDelete() {
      DialogHelper.showConfirmDialog(this, com.applock.fingerprint.protector.R.string.confirm_delete_intruder_image,
            (command, result) -> onDeleteConfirmed(command, result), null);
   }

   public final void confirmSaveToGallery() {
      DialogHelper.showConfirmDialog(this, com.applock.fingerprint.protector.R.string.confirm_save_intruder_images_to_gallery, (command, result) -> onSaveConfirmed(command, result), null);
   }

   public void saveToGallery() {
      showLoadingMessage(com.applock.fingerprint.protector.R.string.saving);
      IntruderImageStore.saveToGallery(getSelectedImages(), success -> onSaveDone(success));
   }

   public void loadAlbum() {
      // Loading is asynchronous; the list keeps its previous contents until onAlbumLoaded runs.
      IntruderImageStore.loadAlbum(album -> onAlbumLoaded(album));
   }

   @Override
   public void onItemClick(int pos) {
      Intent intent = new Intent(this, ViewIntruderImageActivity.class);
      // The viewer gets the tapped index and the full album, so it can open at that photo.
      intent.putExtra("indexFocus", pos);
      intent.putExtra("photo_album", album);
      startActivityForResult(intent, 0);
   }

   @Override
   public void onSelectionChanged() {
      // The bottom bar with save, delete and cancel is visible only while at least one row is
      // selected.
      llBottomNavContainer.setVisibility(adapter.hasSelection() ? View.VISIBLE : View.GONE);
   }

   public void deleteSelected() {
      IntruderImageStore.delete(this, getSelectedImages(), confirm -> reloadAfterDelete(confirm));
   }

   /**
    * The order follows the HashSet's iteration, not on-screen order; for example, selected
    * positions {0, 2} yield the items at those indexes in whatever order the set returns them.
    */
   public final Vector<MediaItem> getSelectedImages() {
      Vector<MediaItem> selectedImages = new Vector<>();
      Iterator<Integer> it = adapter.getSelectedPositions().iterator();
      while (it.hasNext()) {
         selectedImages.add(intruderImages.get(it.next()));
      }
      return selectedImages;
   }

   public final void onStoragePermissionResult(Boolean ok) {
      // ok is unboxed here, so the caller must pass a non-null value; both permission callbacks
      // do.
      if (ok) {
         loadAlbum();
         return;
      }
      ToastUtils.showShort(com.applock.fingerprint.protector.R.string.msg_alert_not_grant_storage_permissions);
      finish();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Reloads for every request code and result, including a cancelled viewer.
      loadAlbum();
   }

   @Override
   public void onBackPressed() {
      // With a selection, back asks before leaving; confirming finishes the activity rather than
      // only clearing the selection.
      if (!getSelectedImages().isEmpty()) {
         dismissAllDialogs();
         ActivityCommand.Builder builder = new ActivityCommand.Builder(this);
         builder.setContent(com.applock.fingerprint.protector.R.string.msg_discard_selected);
         builder.setPositiveText(android.R.string.ok);
         builder.setOnPositive((command, result) -> onDiscardConfirmed(command, result));
         builder.setNegativeText(android.R.string.no);
         // The dialog cannot be dismissed by tapping outside it, so the user must choose ok or no.
         builder.setCancelable(false);
         replaceDialog(builder.show());
         return;
      }
      super.onBackPressed();
   }

   @OnClick({com.applock.fingerprint.protector.R.id.tv_save_to_gallery, com.applock.fingerprint.protector.R.id.tv_delete, com.applock.fingerprint.protector.R.id.tv_cancel})
   public void onViewClicked(View view) {
      // Only these three ids are wired to this method, so the default branch is not reached
      // through the binding.
      switch (view.getId()) {
         case com.applock.fingerprint.protector.R.id.tv_cancel:
            clearSelection();
            return;
         case com.applock.fingerprint.protector.R.id.tv_delete:
            confirmDelete();
            return;
         case com.applock.fingerprint.protector.R.id.tv_save_to_gallery:
            confirmSaveToGallery();
            return;
         default:
            return;
      }
   }

   @Override
   public void initViews(Bundle savedInstanceState) {
      adapter = new IntruderAdapter();
      recyclerView.setAdapter(adapter);
      ViewToolBar bar = new ViewToolBar(this, rlViewRoot);
      bar.setTitle(com.applock.fingerprint.protector.R.string.intruder_manager);
      bar.setListener(new ToolbarBackListener(this));
      // Loading waits for the permission callback, so the list stays empty until the user answers.
      PermissionUtils request = PermissionUtils.permission("STORAGE");
      request.callback(new PermissionUtils.SimpleCallback() {
         @Override
         public void onGranted() {
            onStoragePermissionResult(true);
         }

         @Override
         public void onDenied() {
            onStoragePermissionResult(false);
         }
      });
      request.request();
      // The adapter checks for a null listener before each call, so callbacks that run before this
      // line are skipped.
      adapter.setListener(this);
   }

   public void onBackClicked() {
      goBack();
   }

   @Override
   public int getLayoutId() {
      return com.applock.fingerprint.protector.R.layout.activity_intruder_manager;
   }
}
