package unnamed;

import android.content.Intent;

/**
 * The viewer's photos and what can be done to them; results go back to the callback.
 */
public interface PasswordListModel {
    void setCallback(PasswordListCallback callback);

    /**
     * The album comes in the "photo_album" extra, and the outcome goes back through onListLoaded.
     */
    void handleIntent(Intent intent);

    void deleteItem(MediaItem item);

    void lockItem(MediaItem item);

    void shareItem(MediaItem item);

    void editItem(MediaItem item);

    void deleteAllItems();
}
