package com.app.base.ui.media.photo.vault.detail.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.Vector;

import unnamed.MediaAlbum;
import unnamed.MediaItem;
import unnamed.PasswordListCallback;
import unnamed.PasswordListModel;
import unnamed.PathUtils;

/**
 * The photo viewer's model: the album it was opened on ("photo_album", with the tapped index
 * "indexFocus") and the photo files themselves. Deleting removes a file; locking moves it into the
 * vault folder.
 */
public class DetailPhotoModel implements PasswordListModel {
    public final Context context;
    public PasswordListCallback callback;
    public MediaAlbum album;

    public DetailPhotoModel(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(PasswordListCallback callback) {
        this.callback = callback;
    }

    /**
     * The viewer shows the album's selected photos; an album handed over with none selected is
     * viewed whole.
     */
    @Override
    public void handleIntent(Intent intent) {
        // The album comes whole through the intent extras, with each item's selection flag as the
        // sender left it.
        album = (MediaAlbum) intent.getSerializableExtra("photo_album");
        // This starts true and stays true only if no item is selected. For example, flags [false,
        // false] give true and every item gets selected, while [true, false] give false and the
        // flags are kept. An empty album leaves it true with nothing to change.
        boolean noneSelected = true;
        for (MediaItem item : album.getItems()) {
            noneSelected &= !item.isSelected();
        }
        for (MediaItem item : album.getItems()) {
            item.setSelected(item.isSelected() || noneSelected);
        }
        // Without "indexFocus" the viewer opens on the first photo (index 0).
        callback.onListLoaded(album, intent.getIntExtra("indexFocus", 0));
    }

    @Override
    public void deleteItem(MediaItem item) {
        new File(item.getPath()).delete();
        callback.onItemDeleted(item);
    }

    @Override
    public void lockItem(MediaItem item) {
        File file = new File(item.getPath());
        File vault = new File(PathUtils.resolvePath("/dont_remove/.vault/"));
        // The vault folder is created before the move, so the rename has a folder to land in.
        vault.mkdirs();
        // The file keeps its name inside the vault folder.
        file.renameTo(new File(vault, file.getName()));
        callback.onItemRemoved(item);
    }

    @Override
    public void shareItem(MediaItem item) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uriOf(item)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title leaves the chooser with the system's default heading.
        context.startActivity(Intent.createChooser(send, null));
    }

    @Override
    public void editItem(MediaItem item) {
        // Read and write are both granted, so the editing app can save over the photo.
        context.startActivity(new Intent(Intent.ACTION_EDIT).setDataAndType(uriOf(item), "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    }

    /**
     * Deletes every photo the viewer lists.
     */
    @Override
    public void deleteAllItems() {
        // This loops over a copy, so deleteItem's callback may change the album's list without
        // disturbing the loop.
        for (MediaItem item : new Vector<>(album.getItems())) {
            if (item.isSelected()) {
                deleteItem(item);
            }
        }
    }

    public Uri uriOf(MediaItem item) {
        return UriUtils.file2Uri(new File(item.getPath()));
    }
}
