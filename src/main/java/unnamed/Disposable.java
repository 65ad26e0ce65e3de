package unnamed;

/**
 * A resource or a piece of scheduled work that can be let go once.
 */
public interface Disposable {

    void dispose();

    /**
     * True once dispose has run.
     */
    boolean isDisposed();
}
