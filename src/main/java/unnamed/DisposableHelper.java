package unnamed;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Checks on the Disposable that an observer is handed in onSubscribe.
 */
public final class DisposableHelper {

    /**
     * True when next may be kept: it is not null and none was set before. A second one is
     * disposed at once; both faults are reported through RxJavaPlugins.
     */
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            // A null is reported, not thrown, so the caller's stream goes on.
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            // The second Disposable is disposed so its work doesn't run unowned; the first stays
            // set.
            next.dispose();
            RxJavaPlugins.onError(new IllegalStateException("Disposable already set!"));
            return false;
        }
        return true;
    }
}
