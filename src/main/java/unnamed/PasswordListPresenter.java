package unnamed;

import android.content.Intent;

import java.util.Iterator;
import java.util.Vector;

/**
 * The field named view holds the model. Calls go to it, and results come back through the
 * PasswordListCallback methods.
 */
public class PasswordListPresenter extends BasePresenter<PasswordListView> implements PasswordListCallback {
    public Vector<MediaItem> items;
    public PasswordListModel view;
    public int selectedIndex;
    public boolean sortedFlag;

    public void handleIntent(Intent intent) {
        this.view.handleIntent(intent);
    }

    public void showItem(MediaItem mediaItem) {
        ((PasswordListView) getView()).showItem(mediaItem);
    }

    public void showEmptyState() {
        ((PasswordListView) getView()).showEmptyState();
    }

    public void clearPasswords() {
        this.view.clearPasswords();
    }

    public void editPassword(MediaItem mediaItem) {
        this.view.editPassword(mediaItem);
    }

    /**
     * Selection steps back one unless it is already 0. Example: 3 items at index 2, remove one,
     * and index 1 of 2 items is shown.
     */
    public final void removeItem(MediaItem mediaItem) {
        this.items.remove(mediaItem);
        // When the list becomes empty, selectedIndex is left as it was.
        if (this.items.isEmpty()) {
            ((PasswordListView) getView()).onAllItemsRemoved();
            return;
        }
        int i = this.selectedIndex;
        if (i > 0) {
            this.selectedIndex = i - 1;
        }
        ((PasswordListView) getView()).showItems(this.items, this.selectedIndex);
    }

    public void shareItem(MediaItem mediaItem) {
        this.view.shareItem(mediaItem);
    }

    public void lockItem(MediaItem mediaItem) {
        this.view.lockItem(mediaItem);
    }

    /**
     * Registers this presenter as the model's callback so deletion and removal events arrive here.
     */
    public void attachModel(PasswordListModel model) {
        this.view = model;
        model.setCallback(this);
    }

    public void refreshView() {
        ((PasswordListView) getView()).refreshView();
    }

    public void toggleSortOrder() {
        this.sortedFlag = !this.sortedFlag;
        ((PasswordListView) getView()).applySortOrder(this.sortedFlag);
    }

    public void deleteItem(MediaItem mediaItem) {
        this.view.deleteItem(mediaItem);
    }

    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    @Override
    public void onListLoaded(MediaAlbum mediaAlbum, int i) {
        // The path is read before filtering, so album index i can be mapped into the selected-only
        // list.
        String path = ((MediaItem) mediaAlbum.getItems().get(i)).getPath();
        if (this.items == null) {
            this.items = new Vector<>();
        }
        this.items.clear();
        Iterator it2 = mediaAlbum.getItems().iterator();
        while (true) {
            boolean hasNext = it2.hasNext();
            // If the item at i is not among the selected ones, the first selected one is shown.
            // Example: album A, B, C with A and C selected, and i = 2, gives index 1.
            int i2 = 0;
            if (hasNext) {
                MediaItem mediaItem = (MediaItem) it2.next();
                if (mediaItem.isSelected()) {
                    this.items.add(mediaItem);
                }
            } else {
                Iterator it3 = this.items.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    MediaItem mediaItem2 = (MediaItem) it3.next();
                    if (mediaItem2.getPath().equals(path)) {
                        i2 = this.items.indexOf(mediaItem2);
                        break;
                    }
                }
                this.selectedIndex = i2;
                ((PasswordListView) getView()).showItems(this.items, this.selectedIndex);
                return;
            }
        }
    }

    /**
     * items is null if onListLoaded has not run yet.
     */
    @Override
    public void onResume() {
        ((PasswordListView) getView()).restoreItems(this.items, this.selectedIndex);
    }

    @Override
    public void onItemDeleted(MediaItem mediaItem) {
        ((PasswordListView) getView()).onItemDeleted(mediaItem);
        // The view hears of the deletion before the list shrinks and reselects.
        removeItem(mediaItem);
    }

    @Override
    public void onItemRemoved(MediaItem mediaItem) {
        ((PasswordListView) getView()).onItemRemoved(mediaItem);
        removeItem(mediaItem);
    }

    public void showNoItems() {
        ((PasswordListView) getView()).showNoItems();
    }

    public void showLoading() {
        ((PasswordListView) getView()).showLoading();
    }
}
