package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Vector;

/**
 * Runs a gallery query (a MediaFiles type such as "GET_GALLERY_VIDEO") in the background and hands
 * the albums found, empty when none, to its listener on the main thread.
 */
public class LoadVideosTask extends AsyncTask<Void, Void, Vector<MediaAlbum>> {
    public final String type;
    public final Context context;
    public Listener listener;

    public LoadVideosTask(String type, Context context) {
        this.type = type;
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Vector<MediaAlbum> doInBackground(Void... params) {
        // Stays empty when the query fails or finds nothing.
        Vector<MediaAlbum> albums = new Vector<>();
        // The albums are returned once loadGalleryMedia returns, so only what it reports before
        // then is handed on.
        MediaFiles.loadGalleryMedia(context, type, new MediaCallback() {
            @Override
            public void onSuccess(Vector<MediaAlbum> found) {
                albums.addAll(found);
            }

            @Override
            public void onFailure() {
            }
        });
        return albums;
    }

    @Override
    public void onPostExecute(Vector<MediaAlbum> albums) {
        // With no listener set, the result is dropped.
        if (listener != null) {
            listener.onVideosLoaded(albums);
        }
    }

    public interface Listener {
        void onVideosLoaded(Vector<MediaAlbum> albums);
    }
}
