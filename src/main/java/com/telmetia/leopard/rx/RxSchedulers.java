/*
 * Shared transformers for compose() that subscribe on the io scheduler and deliver on the Android
 * main thread, in Observable, Single and Flowable forms. Each transformer is a single static
 * instance cast to the caller's item type.
 */
package com.telmetia.leopard.rx;

import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

  // Subscribe on the io scheduler, deliver results on the main thread
  private static final ObservableTransformer<?, ?> asyncObservableTransformer = observable -> observable
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  private static final SingleTransformer<?, ?> asyncSingleTransformer = single -> single
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  private static final FlowableTransformer<?, ?> asyncFlowableTransformer = flowable -> flowable
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());

  private RxSchedulers() {}

  /**
   * The unchecked cast holds because the transformer only changes threads and never touches the
   * items.
   */
  @SuppressWarnings("unchecked")
  public static <T> ObservableTransformer<T, T> async() {
    return (ObservableTransformer<T, T>) asyncObservableTransformer;
  }

  @SuppressWarnings("unchecked")
  public static <T> SingleTransformer<T, T> asyncSingle() {
    return (SingleTransformer<T, T>) asyncSingleTransformer;
  }

  @SuppressWarnings("unchecked")
  public static <T> FlowableTransformer<T, T> asyncFlowable() {
    return (FlowableTransformer<T, T>) asyncFlowableTransformer;
  }
}
