package unnamed;

/**
 * What PasswordListModel reports: the album loaded with the index to show, the viewer back in
 * front, and an item deleted or moved out of the list.
 */
public interface PasswordListCallback {
    void onListLoaded(MediaAlbum album, int index);

    void onResume();

    /**
     * onItemDeleted reports a deleted item, and onItemRemoved one moved out of the list.
     */
    void onItemDeleted(MediaItem item);

    void onItemRemoved(MediaItem item);
}
