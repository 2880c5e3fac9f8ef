/*
 * Adapts a Retrofit Callback to the app's ApiCallback. On a network failure it re-enqueues a clone
 * of the same call while the retry budget and the callback's shouldTryAgain both allow it.
 * Otherwise it posts one of three results to the app callback through a shared Handler: the
 * failure, any non-2xx response as an HttpError, or the successful body. The retry count lives in
 * the instance and is never reset, so it covers every attempt made under this callback.
 */
package com.telmetia.leopard.api.generic.error;

import android.os.Handler;
import android.os.Looper;

import com.telmetia.leopard.api.generic.ApiCallback;

import app.logging.core.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A Callback which will retry given Call on error */
public class CallbackWithRetry<T> implements Callback<T> {

    /**
     * Defaults to the main looper. Because it is static, setHandler changes the target of every
     * later post from any instance.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ApiCallback<T> mCallback;
    private int retryCount = 0;
    /**
     * With the value 1, a call is attempted at most twice. The first failure compares 0 < 1 and
     * retries; the second compares 1 < 1 and reports the failure.
     */
    private int mNumRetries = 1;

    public CallbackWithRetry(final ApiCallback<T> callback) {
        mCallback = callback;
    }

    private void retry(Call<T> call) {
        if (call != null) {
            // A Retrofit Call can be executed only once, so a clone is enqueued instead. This same
            // object is the callback, so the retry count carries over to the next attempt.
            call.clone().enqueue(this);
        }
    }

    public static void setHandler(Handler handler){
        CallbackWithRetry.mainHandler = handler;
    }

    @Override
    public void onFailure(final Call<T> call, final Throwable t) {
        // the count before this failure is compared, the new count is passed on
        if ((retryCount++ < mNumRetries) && mCallback.shouldTryAgain(retryCount)) {
            Logger.v("Retrying... (" + retryCount + " out of " + mNumRetries + "):" + call.request().toString());
            retry(call);
        } else {
            mainHandler.post(() -> {
                if (mCallback != null) {
                    mCallback.onFailure(new Exception(t));
                }
            });
        }
    }

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        if (!response.isSuccessful()) {
            mainHandler.post(() -> {
                if (mCallback != null) {
                    mCallback.onFailure(new HttpError(response.raw()));
                }
            });
        } else {
            mainHandler.post(() -> {
                if (mCallback != null) {
                    mCallback.onSuccess(response.body());
                }
            });
        }
    }
}
