package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * The app's own storage: its cache, and its data (everything else in its data folder: files,
 * databases, preferences).
 */
public class AppDataRepository {
    public final Context context;

    public AppDataRepository(Context context) {
        // The application context is kept, so a screen passed in is not held.
        this.context = context.getApplicationContext();
    }

    public long getCacheSize() {
        return FileUtils.getLength(context.getCacheDir());
    }

    public long getDataSize() {
        long size = 0;
        for (File file : dataFiles()) {
            size += FileUtils.getLength(file);
        }
        return size;
    }

    public void clearCache() {
        FileUtils.deleteAllInDir(context.getCacheDir());
    }

    /**
     * Preferences are emptied through their SharedPreferences before their files go, so that no
     * value kept in memory is read or written back later.
     */
    public void clearData() {
        // listFiles gives null when there is no shared_prefs folder, and then there is nothing to
        // empty.
        File[] prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs").listFiles();
        if (prefs != null) {
            for (File file : prefs) {
                // The file name without ".xml" is the name SharedPreferences takes: "app.xml"
                // gives "app".
                String name = file.getName().replaceFirst("\\.xml$", "");
                // commit, not apply, so each file is emptied on disk before the deletion below.
                context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
            }
        }
        for (File file : dataFiles()) {
            FileUtils.delete(file);
        }
    }

    private File[] dataFiles() {
        File cache = context.getCacheDir();
        // The cache is left out, so data size does not count it twice and clearData leaves it to
        // clearCache; an unreadable folder gives an empty array.
        File[] files = new File(context.getApplicationInfo().dataDir).listFiles(file -> !file.equals(cache));
        return files != null ? files : new File[0];
    }
}
