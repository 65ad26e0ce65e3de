/*
 * Rotates one photo by a fixed angle on a background thread and then asks the media scanner to
 * pick up its file. doInBackground first adds the angle to the photo's EXIF orientation tag; only
 * when that throws an IOException does it decode the pixels, rotate them, insert a rotated copy
 * into the media store and try to move it over the original path. onPreExecute and onPostExecute
 * show and dismiss a loading dialog, so the context must be an LBaseSupportActivity, and the
 * callback, if set, is called last on the UI thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.android.utils.base.LBaseSupportActivity;

import java.io.File;
import java.io.IOException;

public class ImageRotationTask extends AsyncTask<MediaItem, MediaItem, String>
{
    public Context context;
    public float rotation;
    public ContentResolver resolver;
    public RotationCallback callback;
    
    public ImageRotationTask(final Context context, final float rotation) {
        this.context = context;
        this.rotation = rotation;
    }
    
    @Override
    public String doInBackground(final MediaItem... array) {
        // Only the first item is rotated; the returned path is the one read before rotating, and
        // it is what onPostExecute scans.
        final MediaItem photo = array[0];
        final String path = photo.getPath();
        // Fall back to re-encoding the image when the EXIF orientation cannot be written
        if (!this.rotateAndSaveExif(photo)) {
            this.rotateViaMediaStore(photo);
        }
        return path;
    }
    
    /**
     * Decodes the whole image at full size and redraws it through a matrix turned by the rotation
     * in degrees, with filtering on.
     */
    public Bitmap decodeRotatedBitmap(final String s) {
        if (this.resolver == null) {
            this.resolver = this.context.getContentResolver();
        }
        final Matrix matrix = new Matrix();
        matrix.postRotate(this.rotation);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        final Bitmap decodeFile = BitmapFactory.decodeFile(s, options);
        // A file the decoder can't read gives no bitmap
        if (decodeFile == null) {
            return null;
        }
        return Bitmap.createBitmap(decodeFile, 0, 0, decodeFile.getWidth(), decodeFile.getHeight(), matrix, true);
    }
    
    /**
     * Maps EXIF orientation values to clockwise degrees: 3 to 180, 6 to 90, 8 to 270; 1, any other
     * number, and a null or non-numeric tag all give 0, the last two through the caught parse
     * exception.
     */
    public final int exifToDegrees(final String s) {
        int n = 0;
        try {
            final int orientation = Integer.parseInt(s);
            switch (orientation) {
                case 3: {
                    return 180;
                }
                case 6: {
                    return 90;
                }
                case 8: {
                    return 270;
                }
                case 1: {
                    return 0;
                }
                default: {
                    return n;
                }
            }
        }
        catch (Exception ex) {
            return n;
        }
    }
    
    /**
     * Reads the _data column of the first row for the uri; any failure, including a null cursor or
     * an empty result, gives null, and the cursor is closed in every case.
     */
    public String getRealPathFromUri(final Context context, final Uri uri) {
        String string = null;
        Cursor query = null;
        try {
            query = context.getContentResolver().query(uri, new String[] { "_data" }, null, null, null);
            final int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
            query.moveToFirst();
            string = query.getString(columnIndexOrThrow);
        }
        catch (Exception ex) {}
        finally {
            if (query != null) {
                query.close();
            }
        }
        return string;
    }
    
    @Override
    public void onPostExecute(final String s) {
        super.onPostExecute(s);
        ((LBaseSupportActivity)this.context).dismissDialog();
        this.scanFile(new File(s));
        if (this.callback != null) {
            this.callback.onRotationDone();
        }
    }
    
    @Override
    public void onProgressUpdate(final MediaItem... array) {
        super.onProgressUpdate(array);
    }
    
    public boolean rotateAndSaveExif(final MediaItem photo) {
        boolean b = false;
        final String path = photo.getPath();
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            // Example: tag 6 (90) plus rotation 90 gives 180, stored on the photo and written back
            // as tag 3; tag 1 with rotation -90 gives -90, so the photo gets 270 and
            // degreesToExifOrientation maps -90 to 8. The float sum is cast to int before the
            // modulo.
            final int n = (int)(this.exifToDegrees(exifInterface.getAttribute("Orientation")) + this.rotation) % 360;
            photo.setRotation(n > 0 ? n : n + 360);
            // Runs onProgressUpdate on the UI thread, which does nothing beyond the base call.
            this.publishProgress(new MediaItem[] { photo });
            exifInterface.setAttribute("Orientation", "" + this.degreesToExifOrientation(n));
            exifInterface.saveAttributes();
            b = true;
            return b;
        }
        catch (IOException ex) {
            ex.printStackTrace();
            b = false;
            return b;
        }
    }
    
    public void rotateViaMediaStore(final MediaItem photo) {
        final String path = photo.getPath();
        // Decoding first also sets up the content resolver used for the insert
        final Bitmap bitmap = this.decodeRotatedBitmap(path);
        if (bitmap == null) {
            return;
        }
        // insertImage gives the new content uri as a string, or null when the insert fails.
        final String insertImage = MediaStore.Images.Media.insertImage(this.resolver, bitmap, "", "");
        final String insertedPath = insertImage == null ? null : this.getRealPathFromUri(this.context, Uri.parse(insertImage));
        // The photo is left as it is when the store keeps no copy or can't say where it is
        if (insertedPath != null) {
            new File(insertedPath).renameTo(new File(path));
            // The copy's entry goes, whether the copy replaced the photo or stayed behind
            MediaFiles.deleteMediaStoreEntry(this.resolver, new File(insertedPath));
        }
    }
    
    public final void scanFile(final File file) {
        Intent intent;
        // From API 19 on only the given file is scanned; older versions get a media-mounted
        // broadcast for the whole external storage directory.
        if (Build.VERSION.SDK_INT >= 19) {
            intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
        }
        else {
            intent = new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        }
        this.context.sendBroadcast(intent);
    }
    
    /**
     * The loop brings negative angles into 0..359, e.g. -90 becomes 270 and maps to 8; angles that
     * are not multiples of 90 keep the value 1.
     */
    public final int degreesToExifOrientation(final int n) {
        int n2 = 1;
        try {
            int n3;
            for (n3 = n % 360; n3 < 0; n3 += 360) {}
            switch (n3) {
                case 90: {
                    n2 = 6;
                    break;
                }
                case 180: {
                    n2 = 3;
                    break;
                }
                case 270: {
                    n2 = 8;
                    break;
                }
                case 0: {
                    n2 = 1;
                    break;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return n2;
    }
    
    public void setCallback(final RotationCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ((LBaseSupportActivity)this.context).showLoadingDialog();
    }
    
    public interface RotationCallback
    {
        void onRotationDone();
    }
}
