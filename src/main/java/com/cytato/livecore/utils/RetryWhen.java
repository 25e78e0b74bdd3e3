package com.cytato.livecore.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * retryWhen policy of the room-data requests: a failed chain is resubscribed up to MAX_RETRIES
 * times, DELAY_SECONDS apart; the next failure is passed on.
 */
public class RetryWhen implements Function<Observable<Throwable>, ObservableSource<?>> {
    private static final int MAX_RETRIES = 3;
    private static final int DELAY_SECONDS = 2;
    private int retries;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                if (++retries > MAX_RETRIES) {
                    return Observable.error(throwable);
                }
                return Observable.timer(DELAY_SECONDS, TimeUnit.SECONDS);
            }
        });
    }
}
