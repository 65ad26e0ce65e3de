package unnamed;

import android.content.Context;
import androidx.exifinterface.media.ExifInterface;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads what each photo's file tells of itself (name, size, date and the turn of its EXIF
 * orientation) into its item in the background, then tells the callback on the main thread.
 */
public class PhotoLoadTask extends AsyncTask<ArrayList<MediaItem>, Void, Void> {
    public final Context context;
    public final Callback callback;

    public PhotoLoadTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @SafeVarargs
    @Override
    public final Void doInBackground(ArrayList<MediaItem>... lists) {
        // Only the first list is read. Its items are changed in place, so the caller's list holds
        // the results.
        for (MediaItem photo : lists[0]) {
            File file = new File(photo.getPath());
            photo.setName(file.getName());
            photo.setSize(file.length());
            photo.setLastModified(file.lastModified());
            try {
                // getRotationDegrees gives 0, 90, 180 or 270; a photo without an EXIF orientation
                // gives 0.
                photo.setRotation(new ExifInterface(photo.getPath()).getRotationDegrees());
            } catch (IOException e) {
                // An unreadable file counts as not turned, and the loop goes on with the rest.
                photo.setRotation(0);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        callback.onFinished();
    }

    public interface Callback {
        void onFinished();
    }
}
