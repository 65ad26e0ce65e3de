package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Base of an operator's observer that passes values from its upstream to downstream and can fuse
 * with an upstream that is a QueueDisposable. sourceMode stays NONE while values are pushed, else it
 * holds the mode that the upstream granted.
 */
public abstract class FuseableObserver<T, U> implements Observer<T>, QueueDisposable<U> {
    public static final int NONE = 0;
    public static final int SYNC = 1;
    public static final int ASYNC = 2;
    /**
     * Asks that values not be pulled across a thread boundary.
     */
    public static final int BOUNDARY = 4;

    public final Observer<? super U> downstream;
    public Disposable upstream;
    public QueueDisposable<T> qd;
    public boolean done;
    public int sourceMode;

    public FuseableObserver(Observer<? super U> downstream) {
        this.downstream = downstream;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSubscribe(Disposable d) {
        // A second onSubscribe is refused and its Disposable disposed, so upstream is set once.
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            if (d instanceof QueueDisposable) {
                // The queue view is kept so that fusion can be requested of it later.
                qd = (QueueDisposable<T>) d;
            }
            // Downstream gets this observer, so its dispose and fusion requests pass through here.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable e) {
        // After the end, an error has no one left to go to.
        if (done) {
            RxJavaPlugins.onError(e);
            return;
        }
        done = true;
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        // Completes at most once, and never after an error.
        if (!done) {
            done = true;
            downstream.onComplete();
        }
    }

    /**
     * Ends the stream with an error from the operator's own code, after cancelling the upstream.
     */
    public final void fail(Throwable t) {
        // Fatal errors are rethrown, not turned into onError.
        Exceptions.throwIfFatal(t);
        // The upstream is cancelled first, so no value follows the error.
        upstream.dispose();
        onError(t);
    }

    /**
     * Passes the fusion request on to the upstream, unless it asks for a thread boundary.
     */
    public final int transitiveBoundaryFusion(int mode) {
        // With BOUNDARY set, fusion would pull the upstream's work onto the consumer's thread, so
        // NONE is answered.
        if (qd != null && (mode & BOUNDARY) == 0) {
            int m = qd.requestFusion(mode);
            if (m != NONE) {
                // sourceMode changes only when fusion is granted; a refusal leaves it NONE.
                sourceMode = m;
            }
            return m;
        }
        return NONE;
    }

    @Override
    public void dispose() {
        // Cancels the upstream; onSubscribe must have run.
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
