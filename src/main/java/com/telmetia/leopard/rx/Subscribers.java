/*
 * Factories for observers that only log lifecycle events, meant as terminal subscribers for
 * fire-and-forget streams. None keeps the Disposable from onSubscribe, so the subscription cannot
 * be cancelled through these observers.
 */
package com.telmetia.leopard.rx;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import app.logging.core.Logger;

public class Subscribers {

  /**
   * Message prefixes; the trailing space separates them from the logged value.
   */
  public static final String COMPLETED = "COMPLETED ";
  public static final String ERROR = "ERROR ";
  public static final String EVENT = "EVENT ";
  public static final String SUBSCRIBED = "SUBSCRIBED";

  private Subscribers() {}

  public static CompletableObserver withCompletableLogger() {
    return new CompletableObserver() {

      @Override
      public void onSubscribe(Disposable d) {
        Logger.d(SUBSCRIBED);
      }

      @Override
      public void onComplete() {
        Logger.d(COMPLETED);
      }

      @Override
      public void onError(Throwable throwable) {
        // Only the throwable's toString is logged, not its stack trace.
        Logger.e(ERROR + throwable.toString());
      }
    };
  }

  public static <T> SingleObserver<T> withSingleLogger() {
    return new SingleObserver<T>() {

      @Override
      public void onSubscribe(Disposable d) {
        Logger.d(SUBSCRIBED);
      }

      @Override
      public void onSuccess(T object) {
        // Calls toString on the emitted value, so the log shows whatever that type's toString
        // produces.
        Logger.d(EVENT + object.toString());
      }

      @Override
      public void onError(Throwable throwable) {
        Logger.e(ERROR + throwable.toString());
      }
    };
  }

  public static <T> MaybeObserver<T> withMaybeLogger() {
    return new MaybeObserver<T>() {

      @Override
      public void onSubscribe(Disposable d) {
        Logger.d(SUBSCRIBED);
      }

      @Override
      public void onSuccess(T device) {
        Logger.d(EVENT + device.toString());
      }

      @Override
      public void onError(Throwable throwable) {
        Logger.e(ERROR + throwable.toString());
      }

      // A Maybe finishes with either onSuccess or onComplete, so an empty result logs COMPLETED
      // instead of an EVENT line.
      @Override
      public void onComplete() {
        Logger.d(COMPLETED);
      }
    };
  }
}
