package unnamed;

/**
 * A photo or video file.
 */
public class MediaItem {
    public String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
