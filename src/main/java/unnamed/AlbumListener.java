package unnamed;

import java.util.Vector;

/**
 * Hears what AlbumLoader did: photos loaded, folders scanned, an album picked and its photos.
 */
public interface AlbumListener {
    void onLoadFinished();

    void onScanFinished();

    void onAlbumSelected(MediaAlbum album);

    /**
     * Follows an album pick with that album's photos.
     */
    void showPhotos(Vector<MediaItem> photos);
}
