/*
 * Each decode first reads only the picture's bounds, picks a power-of-two sample size from them
 * with sampleSize, then decodes again at that size. decodeFromPath asks for a square of the given
 * width.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures no larger than needed: each side halved while it stays at least the size asked
 * for.
 */
public class BitmapUtils {

    public static Bitmap decodeFromPath(Context context, String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, width);
        // Without this reset the second call would again return only bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeFromResource(Resources resources, int id, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, id, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, id, options);
    }

    public static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int size = 1;
        // For a 4000x3000 picture and a 1000x1000 target: at size 1, 2000 and 1500 pass, so size
        // becomes 2; then 1000 passes but 750 fails, so 2 is returned.
        while (options.outWidth / (size * 2) >= width && options.outHeight / (size * 2) >= height) {
            size *= 2;
        }
        return size;
    }
}
