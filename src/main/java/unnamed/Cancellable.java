package unnamed;

/**
 * Work that can be called off.
 */
public interface Cancellable {

    /**
     * Calls the work off; each implementation decides what a second call does.
     */
    void cancel();
}
