/*
 * Push-style receiver of items, an error or completion, plus the Disposable handed over on
 * subscription.
 */
package unnamed;

public interface Observer<T> {

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();

    void onSubscribe(Disposable d);
}
