package unnamed;

import java.io.Serializable;
import java.util.Vector;

/**
 * Media items grouped under one key (a gallery bucket, or a media type in the app's own folders).
 * Handed to the viewer as the intent extra "photo_album".
 */
public class MediaAlbum implements Serializable {
    public String key;
    public String folder;
    public long lastModified;
    /**
     * A Vector locks each single call. Its items are serialized with the album, so MediaItem must
     * stay Serializable.
     */
    public Vector<MediaItem> items = new Vector<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public Vector<MediaItem> getItems() {
        return items;
    }

    public void addItem(MediaItem item) {
        items.add(item);
    }
}
