package unnamed;

import java.io.Serializable;

/**
 * A photo or video file: its path, the album it is grouped under, its type (".photo" or
 * ".video") and what the file tells of itself. Handed to the viewer inside its album, so it is
 * Serializable.
 */
public class MediaItem implements Serializable {
    /**
     * PhotoLoadTask and PhotoScanTask open the file by this path; a null path makes new File
     * throw.
     */
    public String path;
    public String name;
    public String folder;
    public String albumKey;
    public String type;
    public int id;
    public long duration;
    /**
     * Bytes, from File.length; 0 when the file is missing.
     */
    public long size;
    /**
     * Milliseconds since the epoch, as File.lastModified gives it; 0 when the file is missing.
     */
    public long lastModified;
    public int rotation;
    /**
     * Not transient, so the selection travels with the item into the viewer.
     */
    public boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getAlbumKey() {
        return albumKey;
    }

    public void setAlbumKey(String albumKey) {
        this.albumKey = albumKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Degrees, as the rotation task last turned it.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
