/*
 * Retry handler for Flowable.retryWhen: each upstream error waits interval seconds on the
 * scheduler and then resubscribes, until maxRetry errors have been retried, after which the next
 * error ends the stream. The count is held in the instance and never reset, so reusing one
 * instance across subscriptions shares the budget. With maxRetry 3 and interval 2, errors one to
 * three each wait two seconds and the fourth error is passed on.
 */
package com.telmetia.leopard.rx;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.logging.core.Logger;

public class RxFlowableRetryWhen implements Function<Flowable<? extends Throwable>, Flowable<?>> {

  private final int maxRetry;
  private final int interval;
  private final Scheduler scheduler;

  private int retryCount = 0;

  private RxFlowableRetryWhen(int maxRetry, int interval) {
    this.maxRetry = maxRetry;
    this.interval = interval;
    // Without an explicit scheduler the delay runs on the computation scheduler.
    this.scheduler = Schedulers.computation();
  }

  private RxFlowableRetryWhen(int maxRetry, int interval, Scheduler scheduler) {
    this.maxRetry = maxRetry;
    this.interval = interval;
    this.scheduler = scheduler;
  }

  public static RxFlowableRetryWhen delayedRetryOf(int maxRetry, int interval) {
    return new RxFlowableRetryWhen(maxRetry, interval);
  }

  public static RxFlowableRetryWhen delayedRetryOf(int maxRetry, int interval, Scheduler scheduler) {
    return new RxFlowableRetryWhen(maxRetry, interval, scheduler);
  }

  @Override
  public Flowable<?> apply(Flowable<? extends Throwable> flowable) {
    return flowable.flatMap(throwable -> {
      // Pre-increment makes the first error count as attempt 1, so maxRetry 0 passes the first
      // error straight through.
      if (++retryCount <= maxRetry) {
        return Flowable.timer(interval, TimeUnit.SECONDS, scheduler).doOnNext(aLong -> {
          Logger.d("Retry Attempt:" + retryCount + "(time in millis:%d)", System.currentTimeMillis());
        });
      }
      return Flowable.error(throwable);
    });
  }
}
