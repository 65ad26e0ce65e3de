/*
 * Runs two kinds of background work over a list of media items, a load task and a scan task, and
 * passes their completion and any album delivered in a result intent to one listener. Each start
 * cancels and drops the earlier task of the same kind, so each field holds only the newest task,
 * and cancelTasks stops both.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class AlbumLoader
{
    public PhotoLoadTask loadTask;
    public AlbumListener listener;
    public PhotoScanTask scanTask;
    public Context context;
    
    public AlbumLoader(final Context context) {
        this.context = context;
    }
    
    /**
     * Nulls each field after cancelling, so a later loadAlbums or scanFolders finds nothing left
     * to cancel.
     */
    public void cancelTasks() {
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        if (this.scanTask != null) {
            this.scanTask.cancel(true);
            this.scanTask = null;
        }
    }
    
    /**
     * The list goes in as the single element of the task's varargs array, and the listener is read
     * only when the task finishes, so one set after this call still gets onLoadFinished.
     */
    public void loadAlbums(final ArrayList<MediaItem> list) {
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        (this.loadTask = new PhotoLoadTask(this.context, new PhotoLoadTask.Callback() {
            @Override
            public void onFinished() {
                if (AlbumLoader.this.listener != null) {
                    AlbumLoader.this.listener.onLoadFinished();
                }
            }
        })).execute(new ArrayList[] { list });
    }
    
    /**
     * A null intent, a missing "photo_album" extra or no listener does nothing; otherwise the
     * listener gets the album first and then its items.
     */
    public void onAlbumResult(final Intent intent) {
        if (intent != null) {
            final MediaAlbum album = (MediaAlbum)intent.getSerializableExtra("photo_album");
            if (album != null && this.listener != null) {
                this.listener.onAlbumSelected(album);
                this.listener.showPhotos(album.getItems());
            }
        }
    }
    
    public void setListener(final AlbumListener listener) {
        this.listener = listener;
    }
    
    public void scanFolders(final ArrayList<MediaItem> list) {
        if (this.scanTask != null) {
            this.scanTask.cancel(true);
            this.scanTask = null;
        }
        (this.scanTask = new PhotoScanTask(this.context)).setCallback(new PhotoScanTask.Callback() {
            @Override
            public void onFinished() {
                AlbumLoader.this.listener.onScanFinished();
            }
        });
        this.scanTask.execute(new ArrayList[] { list });
    }
}
