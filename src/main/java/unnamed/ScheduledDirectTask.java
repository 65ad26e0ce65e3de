package unnamed;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A Runnable that a Scheduler runs directly; disposing it cancels its Future. An error it throws
 * goes to RxJavaPlugins.
 */
public final class ScheduledDirectTask implements Callable<Void>, Disposable {
    public final Runnable runnable;
    public volatile Future<?> future;
    public volatile boolean disposed;

    public ScheduledDirectTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Void call() {
        try {
            runnable.run();
        } catch (Throwable e) {
            // Caught so the error reaches RxJavaPlugins instead of staying inside the Future.
            RxJavaPlugins.onError(e);
        }
        return null;
    }

    /**
     * A task disposed before its Future is set cancels it here.
     */
    public void setFuture(Future<?> future) {
        this.future = future;
        if (disposed) {
            // cancel(false) lets a run that has begun finish and stops only one not yet started.
            future.cancel(false);
        }
    }

    @Override
    public void dispose() {
        // disposed is set before future is read, and setFuture writes future before reading
        // disposed, so at least one of the two always cancels.
        disposed = true;
        Future<?> f = future;
        if (f != null) {
            f.cancel(false);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
