/*
 * Runs a LoadVideosTask for gallery videos and forwards the outcome to a MediaCallback.
 * setListener must supply that callback before a task or media load reports.
 */
package unnamed;

import android.content.Context;

import java.util.Vector;

public class GalleryVideoPresenter {
    public Context context;
    public LoadVideosTask loadTask;
    public MediaCallback listener;

    public GalleryVideoPresenter(Context context) {
        this.context = context;
    }

    public void loadGalleryVideos() {
        // At most one task is active, because any earlier one is cancelled before a new one
        // starts.
        cancelLoadTask();
        loadTask = new LoadVideosTask("GET_GALLERY_VIDEO", context);
        loadTask.setListener(new LoadVideosTask.Listener() {
            @Override
            public void onVideosLoaded(Vector<MediaAlbum> albums) {
                // A null or empty album list is reported as a failure rather than as an empty
                // success.
                if (albums == null || albums.isEmpty()) {
                    listener.onFailure();
                } else {
                    listener.onSuccess(albums);
                }
            }
        });
        loadTask.execute();
    }

    public void loadGalleryMedia(String type) {
        MediaFiles.loadGalleryMedia(context, type, listener);
    }

    public void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public void setListener(MediaCallback listener) {
        this.listener = listener;
    }
}
