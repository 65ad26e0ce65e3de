/*
 * Turns an upstream error into one final value. Items and completion pass straight through, but
 * onError runs errorMapper on the throwable and emits the mapped value followed by onComplete.
 * subscribeActual wraps each downstream observer in an ErrorReturnObserver. That observer also
 * serves as the downstream's Disposable, forwarding dispose and isDisposed to the upstream it
 * stored in onSubscribe.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

public final class ErrorReturnOperator<T>
		extends UpstreamObservable<T, T> {
	public final Function<? super Throwable, ? extends T> errorMapper;

	public ErrorReturnOperator(ObservableSource<T> source,
							   Function<? super Throwable, ? extends T> errorMapper) {
		super(source);
		this.errorMapper = errorMapper;
	}

	@Override
	public void subscribeActual(Observer<? super T> observer) {
		source.subscribe(new ErrorReturnObserver<T>(observer, errorMapper));
	}

	public static final class ErrorReturnObserver<T> implements Observer<T>, Disposable {
		public final Observer<? super T> downstream;
		public final Function<? super Throwable, ? extends T> resultMapper;
		public Disposable upstream;

		public ErrorReturnObserver(Observer<? super T> downstream,
							Function<? super Throwable, ? extends T> resultMapper) {
			this.downstream = downstream;
			this.resultMapper = resultMapper;
		}

		@Override
		public void onComplete() {
			downstream.onComplete();
		}

		@Override
		public void onSubscribe(Disposable disposable) {
			if (DisposableHelper.validate(this.upstream, disposable)) {
				this.upstream = disposable;
				downstream.onSubscribe(this);
			}
		}

		@Override
		public void onError(Throwable e) {
			T v;
			try {
				v = resultMapper.apply(e);
			} catch (Throwable e2) {
				// A throwing mapper ends the stream with a CompositeException holding both the
				// original error and the mapper's. Before that, throwIfFatal rethrows fatal errors
				// instead of letting them be wrapped.
				Exceptions.throwIfFatal(e2);
				downstream.onError(new CompositeException(e, e2));
				return;
			}
			// A null mapped value becomes a NullPointerException whose cause is the original
			// error, so nothing null is passed downstream as an item.
			if (v == null) {
				NullPointerException npe = new NullPointerException("The supplied value is null");
				npe.initCause(e);
				downstream.onError(npe);
				return;
			}
			downstream.onNext(v);
			downstream.onComplete();
		}

		@Override
		public void onNext(T t) {
			downstream.onNext(t);
		}

		@Override
		public void dispose() {
			upstream.dispose();
		}

		@Override
		public boolean isDisposed() {
			return upstream.isDisposed();
		}
	}
}
