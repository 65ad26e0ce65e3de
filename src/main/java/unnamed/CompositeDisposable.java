package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds Disposables and disposes them all at once; once disposed, each Disposable added later is
 * disposed at once instead of being kept.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    private Set<Disposable> resources = new HashSet<>();

    private volatile boolean disposed;

    @Override
    public boolean add(Disposable d) {
        // The first check skips the lock once disposed; the second catches a dispose that ran in
        // between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    resources.add(d);
                    return true;
                }
            }
        }
        // Reached only when disposed, so d is disposed rather than kept.
        d.dispose();
        return false;
    }

    /**
     * Removes the Disposable and disposes it.
     */
    @Override
    public boolean remove(Disposable d) {
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /**
     * Removes the Disposable without disposing it.
     */
    @Override
    public boolean delete(Disposable d) {
        if (disposed) {
            return false;
        }
        synchronized (this) {
            // After dispose, resources is null, so disposed is checked again under the lock first.
            return !disposed && resources.remove(d);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        Set<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            // The set is taken out under the lock and disposed outside it, so a Disposable that
            // calls back here can't deadlock.
            set = resources;
            resources = null;
        }
        for (Disposable d : set) {
            d.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
