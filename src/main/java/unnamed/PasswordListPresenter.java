/*
 * Keeps the working list of selected media items, and the index currently shown, for a
 * PasswordListView. onListLoaded builds the list from an album's selected items. Later model
 * callbacks for deleted or removed items shrink the list and render the view again. attachModel
 * must run before any method that forwards to the model, since model stays null until then.
 */
package unnamed;

import android.content.Intent;

import java.util.Iterator;
import java.util.Vector;

/**
 * Calls go to the model, and results come back through the PasswordListCallback methods.
 */
public class PasswordListPresenter extends BasePresenter<PasswordListView> implements PasswordListCallback {
    /**
     * Null until the first onListLoaded; onResume hands it to the view as it is, null included.
     */
    public Vector<MediaItem> items;
    public PasswordListModel model;
    public int selectedIndex;
    public boolean sortedFlag;

    public void handleIntent(Intent intent) {
        this.model.handleIntent(intent);
    }

    public void showItem(MediaItem mediaItem) {
        getView().showItem(mediaItem);
    }

    public void showEmptyState() {
        getView().showEmptyState();
    }

    public void deleteAllItems() {
        this.model.deleteAllItems();
    }

    public void editItem(MediaItem mediaItem) {
        this.model.editItem(mediaItem);
    }

    /**
     * Removing the last item reports onAllItemsRemoved instead of rendering again. Otherwise the
     * index steps back by one whenever it is above 0, whichever item was removed: with A, B, C at
     * index 2, removing any one of them leaves index 1.
     */
    public final void removeItem(MediaItem mediaItem) {
        this.items.remove(mediaItem);
        if (this.items.isEmpty()) {
            getView().onAllItemsRemoved();
            return;
        }
        if (this.selectedIndex > 0) {
            this.selectedIndex = this.selectedIndex - 1;
        }
        getView().showItems(this.items, this.selectedIndex);
    }

    public void shareItem(MediaItem mediaItem) {
        this.model.shareItem(mediaItem);
    }

    public void lockItem(MediaItem mediaItem) {
        this.model.lockItem(mediaItem);
    }

    public void attachModel(PasswordListModel model) {
        this.model = model;
        // Registers this presenter as the model's callback so that results come back here.
        model.setCallback(this);
    }

    public void refreshView() {
        getView().refreshView();
    }

    public void toggleSortOrder() {
        // Flips the stored flag and hands the new value to the view; the list itself is not
        // reordered here.
        this.sortedFlag = !this.sortedFlag;
        getView().applySortOrder(this.sortedFlag);
    }

    public void deleteItem(MediaItem mediaItem) {
        this.model.deleteItem(mediaItem);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public void onListLoaded(MediaAlbum mediaAlbum, int i) {
        // Read before the list is cleared. i must be a valid index into the album's items, or get
        // throws.
        String path = mediaAlbum.getItems().get(i).getPath();
        if (this.items == null) {
            this.items = new Vector<>();
        }
        this.items.clear();
        Iterator<MediaItem> albumItems = mediaAlbum.getItems().iterator();
        while (true) {
            // If the item at i is not among the selected ones, the first selected one is shown.
            // Example: album A, B, C with A and C selected, and i = 2, gives index 1.
            int index = 0;
            if (albumItems.hasNext()) {
                MediaItem mediaItem = albumItems.next();
                if (mediaItem.isSelected()) {
                    this.items.add(mediaItem);
                }
            } else {
                // Looks for the captured path only among the selected items, comparing paths with
                // equals.
                Iterator<MediaItem> selectedItems = this.items.iterator();
                while (true) {
                    if (!selectedItems.hasNext()) {
                        break;
                    }
                    MediaItem selected = selectedItems.next();
                    if (selected.getPath().equals(path)) {
                        index = this.items.indexOf(selected);
                        break;
                    }
                }
                this.selectedIndex = index;
                // The view receives the presenter's own vector, not a copy.
                getView().showItems(this.items, this.selectedIndex);
                return;
            }
        }
    }

    @Override
    public void onResume() {
        getView().restoreItems(this.items, this.selectedIndex);
    }

    @Override
    public void onItemDeleted(MediaItem mediaItem) {
        // The view hears of the deletion before removeItem renders again or reports the list
        // empty; onItemRemoved below keeps the same order.
        getView().onItemDeleted(mediaItem);
        removeItem(mediaItem);
    }

    @Override
    public void onItemRemoved(MediaItem mediaItem) {
        getView().onItemRemoved(mediaItem);
        removeItem(mediaItem);
    }

    public void showNoItems() {
        getView().showNoItems();
    }

    public void showLoading() {
        getView().showLoading();
    }
}
