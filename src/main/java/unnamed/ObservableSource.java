package unnamed;

/**
 * A source of values that an Observer subscribes to.
 */
public interface ObservableSource<T> {

    /**
     * The observer may be typed for any supertype of T.
     */
    void subscribe(Observer<? super T> observer);
}
