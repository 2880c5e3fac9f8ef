/*
 * Wraps an unsuccessful OkHttp response as an exception that carries its status code and message.
 * It also groups static helpers that turn a Throwable into a user-facing message or test a
 * retrofit2.HttpException for codes 409, 403 and 404. parseException gives host-resolution
 * failures, HttpError and unrecognised throwables the generic text, and hands
 * retrofit2.HttpException to HttpExceptionMessage. handleHttpException reads a JSON error body of
 * the form {"error": "..."} into the private Error class, using a converter from a freshly built
 * SenseRetrofitBuilder.
 */
package com.telmetia.leopard.api.generic.error;

import android.content.Context;

import app.reflect.HttpErrorGenericMessage;
import app.reflect.HttpExceptionMessage;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;

import app.logging.core.Logger;

import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;

public class HttpError extends Exception {
    private final int mCode;
    private final String mMessage;

    /**
     * Code and message are copied from the raw response here, and the message is also passed to
     * the Exception superclass.
     */
    public HttpError(Response response) {
        super(response.message());
        this.mCode = response.code();
        this.mMessage = response.message();
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    public static String genericException(Context context) {
        return context.getString(R.string.alert_message_failed_action);
    }

    /**
     * Precondition: t must be a retrofit2.HttpException, or the cast throws ClassCastException. An
     * IOException during conversion is logged and yields an empty string.
     */
    private static String handleHttpException(Throwable t) {
        retrofit2.HttpException exception = (retrofit2.HttpException) t;
        ResponseBody responseBody = exception.response().errorBody();
        Converter<ResponseBody, Error> converter = new SenseRetrofitBuilder.Builder()
                        .build()
                        .responseBodyConverter(Error.class, new Annotation[0]);
        Error error = null;

        try {
            error = converter.convert(responseBody);
        } catch (IOException e) {
            Logger.d(e);
            return "";
        }

        return error.getMessage();
    }

    /**
     * Main parser for any errors that we handle
     */
    public static String parseException(Context context, Throwable t) throws Throwable {
        // Checked first, so a DNS failure gets the generic message whatever its type. A throwable
        // with a null message skips this test.
        if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
            return HttpErrorGenericMessage.genericErrorMessage(context);
        }

        // Every branch except retrofit2.HttpException returns the same generic text.
        if (t instanceof HttpError) {
            return HttpErrorGenericMessage.genericErrorMessage(context);
        }  else if (t instanceof HttpException) {
            return HttpExceptionMessage.handleHttpMessage(t);
        } else {
            return HttpErrorGenericMessage.genericErrorMessage(context);
        }
    }



    /**
     * for json response in error body:
     * {
     *     "error": "authentication failed"
     * }
     */
    private static class Error {
        @SerializedName("error")
        @Expose
        String errorMessage;

        public Error(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getMessage() {
            return errorMessage;
        }
    }

    /**
     * These checks match only retrofit2.HttpException. An HttpError with code 404 still makes
     * isNotFoundError return false.
     */
    public static boolean isConflictError(Throwable t) {
        return t instanceof HttpException && ((HttpException) t).code() == HttpURLConnection.HTTP_CONFLICT;
    }

    public static boolean isForbiddenError(Throwable t) {
        return t instanceof HttpException && ((HttpException) t).code() == HttpURLConnection.HTTP_FORBIDDEN;
    }

    public static boolean isNotFoundError(Throwable t) {
        return t instanceof HttpException && ((HttpException) t).code() == HttpURLConnection.HTTP_NOT_FOUND;
    }

}
