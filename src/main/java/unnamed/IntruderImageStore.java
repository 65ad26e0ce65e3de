package unnamed;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.Vector;

/**
 * The intruder photos: loaded from the app's intruder folder, copied into the device's pictures,
 * deleted. The work runs in the background; its result comes back on the main thread.
 */
public final class IntruderImageStore {

    private static <T> void run(Callable<T> work, Consumer<T> done) {
        // The work runs on the io scheduler and done runs on the main thread. An error is only
        // printed; done is not called.
        Single.fromCallable(work).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new MainThreadExecutor()))
                .subscribe(done, Throwable::printStackTrace);
    }

    public static void loadAlbum(Consumer<MediaAlbum> done) {
        run(MediaFiles::getIntruderPhotos, done);
    }

    /**
     * Reports whether every photo was copied; each copy is scanned into the gallery.
     */
    public static void saveToGallery(Vector<MediaItem> photos, Consumer<Boolean> done) {
        run(() -> {
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            boolean copied = true;
            for (MediaItem photo : photos) {
                // The copy keeps the photo's file name in the device's pictures folder.
                File copy = new File(pictures, new File(photo.getPath()).getName());
                // &= goes on after a failure, so every photo is tried; one failure makes the
                // result false.
                copied &= FileUtils.copy(new File(photo.getPath()), copy);
                // Scanning puts the copy into the gallery.
                FileUtils.notifySystemToScan(copy);
            }
            return copied;
        }, done);
    }

    /**
     * Reports whether every photo was deleted.
     */
    public static void delete(Context context, Vector<MediaItem> photos, Consumer<Boolean> done) {
        run(() -> {
            boolean deleted = true;
            for (MediaItem photo : photos) {
                // An empty list reports true, as nothing failed.
                deleted &= new File(photo.getPath()).delete();
            }
            return deleted;
        }, done);
    }
}
