/*
 * Display operations a gallery video screen implements: showing or clearing videos, progress and
 * empty states, delete and permission feedback, messages, and replacing an album at a position.
 */
package unnamed;

import java.util.Vector;

public interface GalleryVideoView extends BaseView {
    void showVideos(Vector<MediaItem> mediaItems);
    void showProgress();
    void hideProgress();
    void showEmptyState();
    void hideEmptyState();
    void showNoVideos();
    void clearVideos();
    void showDeleteDialog();
    void showPermissionError();
    void onDeleteFailed();
    void showMessage(String message);
    void updateVideoAt(int position, MediaAlbum newAlbum);
}
