package unnamed;

/**
 * The Disposable of work that was never scheduled: there is nothing to let go, so it counts as
 * disposed.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        // Nothing was scheduled, so there is nothing to wait for.
        return true;
    }
}
