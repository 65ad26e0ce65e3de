package unnamed;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A Worker's task. It leaves the Worker's container once it has run or is disposed; disposing it
 * also cancels its Future. An error it throws goes to RxJavaPlugins.
 */
public final class ScheduledRunnable implements Runnable, Callable<Object>, Disposable {
    public final Runnable actual;
    public final DisposableContainer parent;
    public volatile Future<?> future;
    public volatile boolean disposed;

    public ScheduledRunnable(Runnable actual, DisposableContainer parent) {
        this.actual = actual;
        this.parent = parent;
    }

    @Override
    public Object call() {
        // Lets an executor submit the task as a Callable; the result is always null.
        run();
        return null;
    }

    @Override
    public void run() {
        try {
            // A task disposed while queued is skipped but still leaves the container.
            if (!disposed) {
                actual.run();
            }
        } catch (Throwable e) {
            RxJavaPlugins.onError(e);
        } finally {
            // In finally, so the task leaves the container whether it ran, threw or was skipped.
            parent.delete(this);
        }
    }

    /**
     * A task disposed before its Future is set cancels it here.
     */
    public void setFuture(Future<?> future) {
        this.future = future;
        if (disposed) {
            future.cancel(false);
        }
    }

    @Override
    public void dispose() {
        // Only the first dispose cancels and deletes; later calls do nothing.
        if (!disposed) {
            disposed = true;
            Future<?> f = future;
            if (f != null) {
                // false: a run that has begun is not interrupted.
                f.cancel(false);
            }
            parent.delete(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
