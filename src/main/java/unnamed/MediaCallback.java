package unnamed;

import java.util.Vector;

/**
 * Hears the albums that a gallery query found, or that it found none.
 */
public interface MediaCallback {
    void onSuccess(Vector<MediaAlbum> albums);

    /**
     * Called instead of onSuccess when the query finds no album.
     */
    void onFailure();
}
