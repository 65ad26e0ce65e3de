package unnamed;

/**
 * A Disposable that can also hand its values over as a queue: once requestFusion grants a mode,
 * the observer below pulls values with poll instead of having them pushed.
 */
public interface QueueDisposable<T> extends Disposable {

    /**
     * Takes the wanted modes (FuseableObserver's SYNC, ASYNC, BOUNDARY bits) and answers the mode
     * granted, NONE when values stay pushed.
     */
    int requestFusion(int mode);

    /**
     * The next value, or null when none is ready.
     */
    T poll() throws Exception;
}
