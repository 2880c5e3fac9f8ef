/*
 * Retrofit call-adapter factory that delegates to the stock RxJava2 factory and then
 * post-processes what it returns. Flowable, Observable, Single and Completable results get
 * subscribeOn(io), and Single results also route errors through handleException. When a failed
 * request's URL contains "/commands", the HTTP error body is parsed into a RemoteCommandException;
 * other failures pass through untouched. A 504 whose body cannot be turned into a valid exception
 * still becomes a RemoteCommandException built from the HTTP status.
 */
package com.telmetia.leopard.api.generic;

import com.telmetia.leopard.remote.RemoteCommandException;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.logging.core.Logger;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Wraps the RxJava2 call adapters so that calls subscribe on the io scheduler and
 * HTTP errors of command requests are turned into {@link RemoteCommandException}s.
 *
 * @see retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
 */
public class SenseCommandErrorAdapter extends CallAdapter.Factory {

    private RxJava2CallAdapterFactory originalFactory;

    private SenseCommandErrorAdapter() {
        originalFactory = RxJava2CallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new SenseCommandErrorAdapter();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // A null from the delegate means the return type is not an Rx type; returning null lets
        // Retrofit try the next registered factory.
        CallAdapter<?, ?> originalAdapter = originalFactory.get(returnType, annotations, retrofit);
        if (originalAdapter == null) {
            Logger.w("No rx call adapter present; not wrapping with error adapter");
            return null;
        }
        return new RxSenseErrorAdapter<>(originalAdapter);
    }

    private class RxSenseErrorAdapter<R> implements CallAdapter<R, Object> {
        private final CallAdapter<R, ?> originalAdapter;

        RxSenseErrorAdapter(CallAdapter<R, ?> originalAdapter) {
            this.originalAdapter = originalAdapter;
        }

        @Override
        public Type responseType() {
            return originalAdapter.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            // Delegate to get the same return type.
            if (originalAdapter == null) {
                Logger.w("Original Rx Adapter Factory produced no adapter; skipping error wrapper");
                return null;
            }
            // The delegate's object already has the declared return type, so the branches below
            // only add operators and each cast matches what the delegate built; Maybe results are
            // returned with no added operators.
            Object obj = originalAdapter.adapt(call);
            if (obj instanceof Flowable) obj = ((Flowable) obj).subscribeOn(Schedulers.io());
            if (obj instanceof Observable) obj = ((Observable) obj).subscribeOn(Schedulers.io());
            // Only Single gets the error mapping, so command endpoints declared as Observable,
            // Flowable or Completable surface the raw HttpException.
            if (obj instanceof Single) obj = ((Single<R>) obj)
                    .onErrorResumeNext(this::handleException)
                    .subscribeOn(Schedulers.io());
            if (obj instanceof Completable) obj = ((Completable) obj).subscribeOn(Schedulers.io());
            return obj;
        }

        private Single<? extends R> handleException(Throwable throwable) throws IOException {
            if (!(throwable instanceof HttpException)) {
                Logger.w("Skipping handling of non-HttpException");
                return Single.error(throwable);
            }
            HttpException httpException = (HttpException) throwable;
            retrofit2.Response<?> response = httpException.response();
            // This is a substring match on the full URL, so any path or query containing /commands
            // counts as a command request.
            if (!response.raw().request().url().toString().contains("/commands")) {
                // Not a message from a command; just bubble the exception on up
                Logger.w("Skipping parsing of non-command HttpException");
                return Single.error(throwable);
            }
            try {
                // errorBody().string() consumes the body; any exception while reading or parsing
                // it, including a missing body, falls into the catch below.
                RemoteCommandException remoteCommandException = RemoteCommandException.from(response.errorBody().string());
                // A parsed status below 400 is handled like a parse failure: the throw is caught
                // just below.
                if (remoteCommandException.getStatusCode() < 400) {
                    Logger.e("Missing or invalid error code in remote command error body");
                    throw new InvalidObjectException("responseBody error code was invalid");
                }

                return Single.error(remoteCommandException);
            } catch (Exception e) {
                Logger.e("Error on parsing the remote command exception body:\n" + e.getMessage());
                // Only a 504 is rescued after a failed parse, using the HTTP code as both status
                // and error code and the exception message as the error text; every other status
                // returns the original HttpException.
                if (httpException.code() == 504) {
                    Logger.w("Bubble up a remote command exception with the 504 status code.\n" + e.getMessage());
                    return Single.error(new RemoteCommandException().setStatusCode(httpException.code()).setError(httpException.getMessage()).setFailureMessage(new RemoteCommandException.FailureMessage().setErrorMessage(httpException.getMessage()).setErrorCode(String.valueOf(httpException.code()))));
                }
                return Single.error(throwable);
            }
        }
    }
}
