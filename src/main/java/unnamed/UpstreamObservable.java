package unnamed;

/**
 * An operator: a source of U values that, once subscribed to, subscribes its own observer to the
 * upstream source of T values.
 */
public abstract class UpstreamObservable<T, U> implements ObservableSource<U> {
    public final ObservableSource<T> source;

    public UpstreamObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribe(Observer<? super U> observer) {
        // Final, so every subscription goes through subscribeActual, where subclasses subscribe to
        // source.
        subscribeActual(observer);
    }

    public abstract void subscribeActual(Observer<? super U> observer);
}
