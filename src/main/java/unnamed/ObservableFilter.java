package unnamed;

import io.reactivex.functions.Predicate;

/**
 * Filters values that pass a predicate.
 *
 * @param <T> the value type
 */
public final class ObservableFilter<T> extends UpstreamObservable<T, T> {
  public final Predicate<? super T> predicate;

  /**
   * Constructs a filtering observable with the given source and predicate.
   * @param source the source ObservableSource
   * @param predicate the predicate to use for filtering
   */
  public ObservableFilter(ObservableSource<T> source, Predicate<? super T> predicate) {
    super(source);
    this.predicate = predicate;
  }

  @Override
  public void subscribeActual(Observer<? super T> observer) {
    source.subscribe(new FilterObserver<T>(observer, predicate));
  }

  /**
   * Passes through only values for which the predicate holds; also works in fused mode, where
   * values are pulled via poll instead of pushed.
   */
  public static final class FilterObserver<T> extends FuseableObserver<T, T> {
    public final Predicate<? super T> predicate;

    public FilterObserver(Observer<? super T> actual, Predicate<? super T> predicate) {
      super(actual);
      this.predicate = predicate;
    }

    @Override
    public void onNext(T t) {
      // In fused mode the upstream queue holds the values, so a null signal only tells downstream
      // to call poll, which does the filtering.
      if (sourceMode != NONE) {
        downstream.onNext(null);
        return;
      }

      boolean b;

      try {
        b = predicate.test(t);
      } catch (Throwable e) {
        fail(e);
        return;
      }

      // Rejected values are dropped silently; no replacement signal is sent downstream.
      if (b) {
        downstream.onNext(t);
      }
    }

    @Override
    public int requestFusion(int mode) {
      // Fusion stops at this operator's boundary because the predicate may have to run on the
      // thread that polls.
      return transitiveBoundaryFusion(mode);
    }

    @Override
    public T poll() throws Exception {
      // Keeps pulling until a value passes or the queue is empty; null means no value is ready
      // now, not end of stream.
      for (;;) {
        T v = qd.poll();

        if (v == null || predicate.test(v)) {
          return v;
        }
      }
    }
  }
}
