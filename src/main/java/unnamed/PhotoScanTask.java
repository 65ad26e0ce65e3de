package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Has the media scanner scan each photo's file, so the gallery shows it as it now is, then tells
 * the callback on the main thread.
 */
public class PhotoScanTask extends AsyncTask<ArrayList<MediaItem>, Void, Void> {
    public final Context context;
    public Callback callback;

    public PhotoScanTask(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @SafeVarargs
    @Override
    public final Void doInBackground(ArrayList<MediaItem>... lists) {
        // Only the first list is read.
        String[] paths = new String[lists[0].size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = lists[0].get(i).getPath();
        }
        // scanFile returns at once while the scan goes on, so onFinished may come before the
        // gallery shows the files.
        MediaScannerConnection.scanFile(context, paths, null, null);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // The callback is optional; without one, the task only scans.
        if (callback != null) {
            callback.onFinished();
        }
    }

    public interface Callback {
        void onFinished();
    }
}
