package com.sollalix.fangtichinese.component;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds subscriptions that outlive a screen so they can be disposed together.
 */
public class RxSubscriptions {
    private static CompositeDisposable disposables = new CompositeDisposable();

    public static synchronized void add(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Disposes the subscription and forgets it.
     */
    public static synchronized void remove(Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }

    /**
     * Disposes every held subscription; the holder stays usable.
     */
    public static synchronized void clear() {
        disposables.clear();
    }
}
