/*
 * Observable counterpart of RxFlowableRetryWhen: each error waits interval seconds via
 * Observable.timer on its default computation scheduler and resubscribes, until more than maxRetry
 * errors have occurred. The counter lives in the instance and is never reset.
 */
package com.telmetia.leopard.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import app.logging.core.Logger;

public class RxObservableRetryWhen implements Function<Observable<? extends Throwable>, Observable<?>> {

  private final int maxRetry;
  private final int interval;

  private int retryCount = 0;

  private RxObservableRetryWhen(int maxRetry, int interval) {
    this.maxRetry = maxRetry;
    this.interval = interval;
  }

  public static RxObservableRetryWhen delayedRetryOf(int maxRetry, int interval) {
    return new RxObservableRetryWhen(maxRetry, interval);
  }

  @Override
  public Observable<?> apply(Observable<? extends Throwable> observable) {
    return observable.flatMap(throwable -> {
      // With maxRetry 2, errors one and two are delayed and retried and the third is emitted as
      // the final error.
      if (++retryCount <= maxRetry) {
        return Observable.timer(interval, TimeUnit.SECONDS).doOnNext(aLong -> {
          Logger.d("Retry Attempt:" + retryCount + "(time in millis:%d)", System.currentTimeMillis());
        });
      }
      return Observable.error(throwable);
    });
  }
}
