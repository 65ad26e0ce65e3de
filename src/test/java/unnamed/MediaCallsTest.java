/*
 * Exercises the app's media calls under Robolectric: gallery album building, file-type checks and
 * folder walks, intruder and vault listings, copying into a granted document tree, album loading,
 * photo rotation and the password list presenter. Each test writes real files under external
 * storage and fills the static rows of a content provider registered for the media store's
 * authority. The code under test reads those rows through the content resolver. setUp clears that
 * shared static state, so no test sees rows left by another. Results posted to the main thread are
 * delivered only when a test idles the main looper.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.app.base.ui.change_theme.ThemeListActivity;
import com.app.base.ui.media.photo.vault.detail.photo.DetailPhotoModel;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The media calls, each called as a caller would, over the media store's rows (a provider here)
 * and files in the app's folders.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaCallsTest {

    /**
     * Application used as the context for every call under test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests create their files under this folder, which is where the intruder and vault listings
     * are expected to look.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // The utility library is given the application before any code that uses it runs.
        Utils.init(app);
        // AsyncTask background work runs inline on the calling thread, so after execute() only the
        // main-thread callbacks are still pending, and idle() drains them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PathUtils.reset();
        // These maps are static and outlive each test instance, so they must be emptied before
        // every test.
        Media.rows.clear();
        Media.deleted.clear();
        // Registering under MediaStore.AUTHORITY routes the resolver's media store queries,
        // inserts and deletes to Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /**
     * Creates any missing parent folders first, so a test can name a deep path in a single call.
     */
    private File file(String path, byte[] bytes) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Three bytes by default, which is why the vault test expects a size of 3.
     */
    private File file(String path) throws IOException {
        return file(path, new byte[]{1, 2, 3});
    }

    /**
     * Values are in the same order as the columns Media.query builds: bucket, data path, id,
     * display name.
     */
    private static Object[] row(String bucket, File file, int id) {
        return new Object[]{bucket, file.getPath(), id, file.getName()};
    }

    private static List<String> names(MediaAlbum album) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : album.getItems()) names.add(item.getName());
        return names;
    }

    @Test
    public void galleryAlbumsGroupPhotosByBucketAndTakeVideosIntoTheSameBucket() throws IOException {
        // gone.jpg is listed but never written, so the Camera album is expected to hold only a.jpg
        // and c.jpg.
        Media.rows.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new Object[][]{
                row("Camera", file("DCIM/Camera/a.jpg"), 1), row("Shots", file("Pictures/b.png"), 2),
                row("Camera", new File(storage, "gone.jpg"), 3), row("Camera", file("DCIM/Camera/c.jpg"), 4)});
        Media.rows.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new Object[][]{
                row("Camera", file("DCIM/Camera/v.mp4"), 5), row("Movies", file("Movies/m.mp4"), 6)});

        // Expected order is by first-seen bucket: Camera (rows 1, 4), then Shots.
        Vector<MediaAlbum> photos = MediaFiles.getPhotoAlbums(app);
        assertEquals(2, photos.size());
        assertEquals("Camera", photos.get(0).getKey());
        assertEquals(Arrays.asList("a.jpg", "c.jpg"), names(photos.get(0)));
        assertEquals(Arrays.asList("b.png"), names(photos.get(1)));
        assertEquals(".photo", photos.get(0).getItems().get(0).getType());

        List<Vector<MediaAlbum>> found = new ArrayList<>();
        // A one-element array lets the anonymous callback count failures.
        int[] failures = {0};
        MediaCallback callback = new MediaCallback() {
            @Override
            public void onSuccess(Vector<MediaAlbum> albums) {
                found.add(albums);
            }

            @Override
            public void onFailure() {
                failures[0]++;
            }
        };
        // found.get(0) is read right after the call, so the callback is expected to run before
        // loadGalleryMedia returns. Videos join matching photo buckets: Camera gains v.mp4 after
        // its photos, Shots stays second, and Movies becomes a third album at index 2.
        MediaFiles.loadGalleryMedia(app, "GET_GALLERY_PHOTO_AND_VIDEO", callback);
        Vector<MediaAlbum> both = found.get(0);
        assertEquals(3, both.size());
        assertEquals(Arrays.asList("a.jpg", "c.jpg", "v.mp4"), names(both.get(0)));
        assertEquals(Arrays.asList("m.mp4"), names(both.get(2)));

        // With videos only there are two albums, Camera holding just v.mp4, and Movies.
        MediaFiles.loadGalleryMedia(app, "GET_GALLERY_VIDEO", callback);
        assertEquals(2, found.get(1).size());
        assertEquals(Arrays.asList("v.mp4"), names(found.get(1).get(0)));
        // An unrecognised request key ends in a single onFailure.
        MediaFiles.loadGalleryMedia(app, "GET_NOTHING", callback);
        assertEquals(1, failures[0]);
    }

    @Test
    public void galleryVideoPresenterReportsAlbumsOrNoMedia() throws IOException {
        List<String> heard = new ArrayList<>();
        GalleryVideoPresenter presenter = new GalleryVideoPresenter(app);
        presenter.setListener(new MediaCallback() {
            @Override
            public void onSuccess(Vector<MediaAlbum> albums) {
                heard.add(albums.get(0).getKey());
            }

            @Override
            public void onFailure() {
                heard.add("none");
            }
        });
        // With no video rows the first load reports onFailure, recorded as "none"; idle() delivers
        // the main-thread callback.
        presenter.loadGalleryVideos();
        shadowOf(Looper.getMainLooper()).idle();
        // Once a video row is added, the second load reports an album keyed by its bucket.
        Media.rows.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new Object[][]{row("Movies", file("Movies/m.mp4"), 6)});
        presenter.loadGalleryVideos();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("none", "Movies"), heard);
    }

    @Test
    public void photosAndVideosAreToldByTheirNames() throws IOException {
        // A name carrying .photo before another extension also counts as a photo.
        for (String photo : new String[]{"a.png", "a.jpg", "a.jpeg", "a.gif", "a.bmp", "a.webp", "x.photo.dat"}) {
            assertTrue(photo, MediaFiles.isImageFile(new File(photo), false));
        }
        // Upper-case .JPG is expected to be rejected for photos.
        for (String other : new String[]{"a.JPG", "a.mp4", "a.txt"}) {
            assertFalse(other, MediaFiles.isImageFile(new File(other), false));
        }
        // For videos, upper-case MP4 and TS are accepted, but mixed-case Mp4 below is not, so
        // matching is not simply case-insensitive.
        for (String video : new String[]{"a.3gp", "a.MP4", "a.webm", "a.mkv", "a.TS", "a.mov", "a.avi", "x.video.dat"}) {
            assertTrue(video, MediaFiles.isVideoFile(new File(video), true));
        }
        for (String other : new String[]{"a.Mp4", "a.jpg"}) {
            assertFalse(other, MediaFiles.isVideoFile(new File(other), true));
        }
        File top = file("walk/a.jpg");
        File deep = file("walk/sub/deeper/b.png");
        file("walk/sub/c.mp4");
        file("walk/notes.txt");
        // The walk descends through sub and deeper; the top-level file is expected before the
        // nested one, and the .mp4 and .txt files are left out.
        List<File> photos = MediaFiles.listMediaFiles(top.getParentFile(), ".photo", false);
        assertEquals(Arrays.asList(top, deep), photos);
        assertEquals(1, MediaFiles.listMediaFiles(top.getParentFile(), ".video", false).size());
        // An unknown type key matches nothing.
        assertTrue(MediaFiles.listMediaFiles(top.getParentFile(), ".other", false).isEmpty());
    }

    @Test
    public void theIntruderAndVaultFoldersAreListed() throws IOException {
        // Called before the intruder folder exists, the listing gives an empty album.
        assertTrue(MediaFiles.getIntruderPhotos().getItems().isEmpty());
        file("dont_remove/.intruder/1.jpg");
        file("dont_remove/.intruder/2.jpg");
        file("dont_remove/.intruder/log.txt");
        MediaAlbum intruders = MediaFiles.getIntruderPhotos();
        assertEquals(".photo", intruders.getKey());
        // Compared as sets because the listing order is not asserted; log.txt is expected to be
        // left out.
        assertEquals(new HashSet<>(Arrays.asList("1.jpg", "2.jpg")), new HashSet<>(names(intruders)));

        // Vault layout is dont_remove/.vault/<folder>/img for photos and vid for videos.
        file("dont_remove/.vault/Trip/img/p.jpg");
        file("dont_remove/.vault/Trip/vid/v.mp4");
        // Albums come back in the order the type keys are passed.
        Vector<MediaAlbum> vault = MediaFiles.getVaultMedia(".video", ".photo");
        assertEquals(".video", vault.get(0).getKey());
        assertEquals(".photo", vault.get(1).getKey());
        // An item's folder is the vault subfolder it sits under, here Trip.
        assertEquals("Trip", vault.get(1).getItems().get(0).getFolder());
        assertEquals(3L, vault.get(1).getItems().get(0).size);
    }

    @Test
    public void aFileIsCopiedIntoTheGrantedDocumentTree() throws IOException {
        File src = file("DCIM/a.jpg", new byte[]{7, 8, 9});
        // No tree has been granted in preferences yet, so the copy reports false.
        assertFalse(MediaFiles.copyFileToUri(app, src, "/storage/sd1/DCIM/Shots", "a.jpg"));

        Tree.root = Files.createTempDirectory("tree").toFile();
        // The close count is static and must start at zero for the assertion at the end.
        Tree.closed = 0;
        // "sd" is the tree's root document id, so it must exist as a folder under root.
        new File(Tree.root, "sd").mkdir();
        Robolectric.setupContentProvider(Tree.class, "tree");
        // The destination path begins with the stored card name sd1. The expected file at
        // sd/DCIM/Shots/a.jpg shows that the rest of the path is resolved under the tree's root
        // document.
        app.getSharedPreferences("appLock", Context.MODE_PRIVATE).edit()
                .putString("TREE_URI", DocumentsContract.buildTreeDocumentUri("tree", "sd").toString())
                .putString("NAME_SDCARD", "sd1").commit();

        // The first copy has to create DCIM and Shots through Tree.call; the second copy reuses
        // them.
        assertTrue(MediaFiles.copyFileToUri(app, src, "/storage/sd1/DCIM/Shots", "a.jpg"));
        assertTrue(MediaFiles.copyFileToUri(app, src, "/storage/sd1/DCIM/Shots", "b.jpg"));
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(new File(Tree.root, "sd/DCIM/Shots/a.jpg").toPath()));
        assertEquals(2, new File(Tree.root, "sd/DCIM/Shots").list().length);
        // One descriptor is opened per copy, and each copy is expected to close its own.
        assertEquals(2, Tree.closed);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumLoaderLoadsAndScansPhotosAndHandsOnAPickedAlbum() throws IOException {
        MediaItem photo = new MediaItem();
        // The photo's EXIF tag marks it as turned 90 degrees.
        photo.setPath(jpeg("DCIM/p.jpg").getPath());
        ArrayList<MediaItem> photos = new ArrayList<>(Arrays.asList(photo));
        List<String> heard = new ArrayList<>();
        AlbumLoader loader = new AlbumLoader(app);
        loader.setListener(new AlbumListener() {
            @Override
            public void onLoadFinished() {
                heard.add("loaded " + photo.getName() + " " + photo.rotation);
            }

            @Override
            public void onScanFinished() {
                heard.add("scanned");
            }

            @Override
            public void onAlbumSelected(MediaAlbum album) {
                heard.add("album " + album.getKey());
            }

            @Override
            public void showPhotos(Vector<MediaItem> items) {
                heard.add("photos " + items.size());
            }
        });
        // "loaded p.jpg 90" shows the loader filled in the item's name and its rotation from the
        // EXIF tag.
        loader.loadAlbums(photos);
        loader.scanFolders(photos);
        // Drains the posted load and scan callbacks before the album result arrives.
        shadowOf(Looper.getMainLooper()).idle();
        MediaAlbum album = new MediaAlbum();
        album.setKey("Camera");
        album.addItem(photo);
        // An album passed back under "photo_album" is reported first, then its items are shown
        // (one photo).
        loader.onAlbumResult(new Intent().putExtra("photo_album", album));
        assertEquals(Arrays.asList("loaded p.jpg 90", "scanned", "album Camera", "photos 1"), heard);
        // The scan is expected to hand the photo's path to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getPath()));
    }

    /**
     * A 4x2 JPEG whose EXIF orientation says it is turned by 90 degrees.
     */
    private File jpeg(String path) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap is enough; only the file format and its size matter.
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        // Rewrites the file in place, so later reads see the orientation tag.
        exif.saveAttributes();
        return file;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageRotationTurnsByTheExifTagOrReencodesThePhoto() throws IOException {
        // ImageRotationTask is given a live activity.
        ThemeListActivity activity = Robolectric.setupActivity(ThemeListActivity.class);
        int[] done = {0};
        MediaItem photo = new MediaItem();
        photo.setPath(jpeg("DCIM/r.jpg").getPath());
        ImageRotationTask task = new ImageRotationTask(activity, 90);
        task.setCallback(() -> done[0]++);
        task.execute(photo);
        shadowOf(Looper.getMainLooper()).idle();
        // A JPEG keeps its pixels and only its tag changes: 90 degrees already stored plus 90
        // requested makes photo.rotation 180.
        assertEquals("3", new ExifInterface(photo.getPath()).getAttribute(ExifInterface.TAG_ORIENTATION));
        assertEquals(180, photo.rotation);

        // A BMP holds no EXIF, so it is decoded, turned and written again as a JPEG.
        ByteBuffer bmp = ByteBuffer.allocate(54 + 24).order(ByteOrder.LITTLE_ENDIAN);
        // BMP header fields are little-endian. The array is kept so the final check can compare
        // the file byte for byte.
        bmp.put((byte) 'B').put((byte) 'M').putInt(78).putInt(0).putInt(54)
                .putInt(40).putInt(4).putInt(2).putShort((short) 1).putShort((short) 24).putInt(0).putInt(24);
        File bitmapFile = file("DCIM/b.bmp", bmp.array());
        File reencoded = new File(storage, "reencoded.jpg");
        // Id 7 is what Media.insert hands back, so this is the URI the task receives from its
        // insert.
        Uri inserted = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);
        // Writes the task makes to the inserted URI land in reencoded.
        shadowOf(app.getContentResolver()).registerOutputStream(inserted, new FileOutputStream(reencoded));
        // Lets the task look up the inserted row's path; the bucket is null because only the path
        // is needed.
        Media.rows.put(inserted, new Object[][]{row(null, reencoded, 7)});
        photo.setPath(bitmapFile.getPath());
        task = new ImageRotationTask(activity, 90);
        task.setCallback(() -> done[0]++);
        task.execute(photo);
        shadowOf(Looper.getMainLooper()).idle();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the bounds are decoded. The file now holds a JPEG that is 2 wide and 4 high, the
        // turned shape.
        BitmapFactory.decodeFile(bitmapFile.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(2, bounds.outWidth);
        assertEquals(4, bounds.outHeight);
        assertEquals(2, done[0]);
        // After copying the new JPEG over the BMP, the task deleted the store row by its canonical
        // path, which Media.delete recorded.
        assertEquals(Arrays.asList(reencoded.getCanonicalPath()), Media.deleted);

        // A file that does not decode, and a copy whose row the store can't give, leave the files as they were.
        File broken = file("DCIM/c.jpg");
        // The BMP is restored so its bytes can be compared unchanged at the end.
        Files.write(bitmapFile.toPath(), bmp.array());
        // A fresh stream is registered for the inserted URI.
        shadowOf(app.getContentResolver()).registerOutputStream(inserted, new FileOutputStream(reencoded));
        // With no rows, the store can't give the inserted row's path.
        Media.rows.clear();
        for (File left : new File[]{broken, bitmapFile}) {
            photo.setPath(left.getPath());
            task = new ImageRotationTask(activity, 90);
            task.setCallback(() -> done[0]++);
            task.execute(photo);
        }
        // One idle delivers both tasks' callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(bmp.array(), Files.readAllBytes(bitmapFile.toPath()));
        // The callback is still expected on both failed runs.
        assertEquals(4, done[0]);
    }

    @Test
    public void theListPresenterKeepsTheSelectedItemsAndIndexAsItsModelReports() throws IOException {
        List<String> shown = new ArrayList<>();
        // Records each view call by method name and arguments. Default MediaItem strings are
        // replaced by "i" so the log does not depend on object hashes.
        PasswordListView view = (PasswordListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PasswordListView.class}, (proxy, method, args) -> {
                    shown.add(method.getName() + (args == null ? "" : " " + Arrays.deepToString(args).replaceAll("unnamed.MediaItem@\\w+", "i")));
                    return null;
                });
        PasswordListPresenter presenter = new PasswordListPresenter();
        presenter.setTarget(view);
        presenter.attachModel(new DetailPhotoModel(app));
        MediaAlbum album = new MediaAlbum();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            MediaItem item = new MediaItem();
            // Files in the intruder folder give real paths to delete and to lock.
            item.setPath(file("dont_remove/.intruder/" + name).getPath());
            album.addItem(item);
        }
        Intent intent = new Intent().putExtra("photo_album", album).putExtra("indexFocus", 2);
        presenter.handleIntent(intent);
        // All three are kept, so a newly built item is expected to count as selected.
        assertEquals(3, presenter.items.size());
        assertEquals(2, presenter.selectedIndex);

        // With b unselected the presenter keeps a and c, and the focused c moves from index 2 to
        // 1.
        album.getItems().get(1).setSelected(false);
        presenter.handleIntent(intent);
        assertEquals(2, presenter.items.size());
        assertEquals(1, presenter.selectedIndex);

        MediaItem last = presenter.items.get(1);
        // Deleting c removes its file from disk, and the index falls to 0.
        presenter.deleteItem(last);
        assertFalse(new File(last.getPath()).exists());
        assertEquals(0, presenter.selectedIndex);
        MediaItem first = presenter.items.get(0);
        presenter.lockItem(first);
        // Locking moves the file into the top of the vault folder under its own name.
        assertTrue(new File(storage, "dont_remove/.vault/a.jpg").exists());
        // Each handleIntent shows the items and index; the delete and the lock each report, and
        // the lock also reports that no items are left.
        assertEquals(Arrays.asList("showItems [[i, i, i], 2]", "showItems [[i, i], 1]", "onItemDeleted [i]",
                "showItems [[i], 0]", "onItemRemoved [i]", "onAllItemsRemoved"), shown);

        album.getItems().get(2).setSelected(false);
        // Only a is still selected, so the index settles at 0 even though the intent asks for 2.
        presenter.handleIntent(intent);
        assertEquals(0, presenter.selectedIndex);
    }

    /**
     * The media store's rows for a query URI, as bucket, path, id and name.
     */
    public static class Media extends ContentProvider {
        /**
         * Keyed by exact query URI; a URI with no entry yields an empty cursor.
         */
        static final Map<Uri, Object[][]> rows = new HashMap<>();
        /**
         * First selection argument of each delete, in call order.
         */
        static final List<String> deleted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Column order matches the values built by row().
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME});
            for (Object[] row : rows.getOrDefault(uri, new Object[0][])) cursor.addRow(row);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Always id 7 under the given URI, which the rotation test relies on.
            return ContentUris.withAppendedId(uri, 7);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Only the first argument is recorded, and the delete always reports zero rows.
            if (args != null) deleted.add(args[0]);
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A granted document tree over a folder, speaking the documents protocol that DocumentFile
     * uses: document ids are paths under the folder.
     */
    public static class Tree extends Media {
        /**
         * Folder that document ids are resolved against.
         */
        static File root;
        /**
         * Counts every close of a descriptor handed out by openFile.
         */
        static int closed;

        /**
         * Builds one document row for a path id under root. Both flags are set on every row, so
         * DocumentFile allows creating children and writing.
         */
        private static void addRow(MatrixCursor cursor, String id) {
            File file = new File(root, id);
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, id).add(Document.COLUMN_DISPLAY_NAME, file.getName())
                    .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(Document.COLUMN_FLAGS, Document.FLAG_DIR_SUPPORTS_CREATE | Document.FLAG_SUPPORTS_WRITE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String id = DocumentsContract.getDocumentId(uri);
            // A children query lists the folder's entries as ids of the form parent/name; any
            // other query describes the document itself.
            if (!"children".equals(uri.getLastPathSegment())) {
                addRow(cursor, id);
            } else {
                for (String name : new File(root, id).list()) addRow(cursor, id + "/" + name);
            }
            return cursor;
        }

        /**
         * Handles document creation sent through the provider's call method. It reads the parent
         * URI, display name and MIME type from the extras and returns the new document's URI under
         * the same tree.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri parent = extras.getParcelable("uri");
            String id = DocumentsContract.getDocumentId(parent) + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
            File file = new File(root, id);
            try {
                // mkdir or createNewFile returns false when the name already exists, which fails
                // the assertion.
                assertTrue(Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? file.mkdir() : file.createNewFile());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Bundle out = new Bundle();
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, id));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Wraps the descriptor so that each close is counted before the real close runs.
            return new ParcelFileDescriptor(ParcelFileDescriptor.open(new File(root, DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))) {
                @Override
                public void close() throws IOException {
                    closed++;
                    super.close();
                }
            };
        }
    }
}
