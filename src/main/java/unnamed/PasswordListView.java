package unnamed;

import java.util.Vector;

/**
 * The viewer that PasswordListPresenter drives: the photos it pages through and the one in
 * front, and what it shows when they change or run out.
 */
public interface PasswordListView extends BaseView {
    /**
     * index is the position in items of the photo brought to the front.
     */
    void showItems(Vector<MediaItem> items, int index);

    void restoreItems(Vector<MediaItem> items, int index);

    void showItem(MediaItem item);

    void onItemDeleted(MediaItem item);

    void onItemRemoved(MediaItem item);

    /**
     * Called once the list has no items left, not for the removal of a single item.
     */
    void onAllItemsRemoved();

    void showEmptyState();

    void showNoItems();

    void showLoading();

    void refreshView();

    void applySortOrder(boolean sorted);
}
