/*
 * Validates access-code commands for a device and forwards them to the access-code command API
 * supplied by AccessCodeCommandApiProvider. The add, edit, delete and delete-all operations are
 * forwarded as RxJava Singles or Completables. Every public method first checks its arguments the
 * same way. An empty or null device id, or a null command, is logged through
 * ExceptionHandlerUtility and then thrown as IllegalArgumentException during the call itself,
 * before any stream exists for a subscriber to see.
 */
package com.telmetia.leopard.api.lock.service;

import android.text.TextUtils;

import app.reflect.AccessCodeCommandApiProvider;

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.lock.retrofit_api.commands.AccessCodeCommandApi;
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.accesscode.RemoteAccessCodeCommand;

import io.reactivex.Completable;
import io.reactivex.Single;

public class AccessCodeCommandApiService {
    /**
     * Log label used when the command is null, because no command name can be read from it.
     */
    private static final String RX_NULL_COMMAND = "Null Command (Rx)";

    /**
     * Builds a new Retrofit client and AccessCodeCommandApi each time it is called.
     */
    private static AccessCodeCommandApi getApi() {
        return new SenseRetrofitBuilder.Builder()
                .build()
                .create(AccessCodeCommandApi.class);
    }

    public Single<AccessCode> sendAddCommandRx(String deviceId, RemoteAccessCodeCommand cmd) {
        // The check runs when the method is called, not on subscription, so callers receive the
        // exception directly rather than as an onError.
        if (TextUtils.isEmpty(deviceId) || cmd == null) {
            final IllegalArgumentException e = new IllegalArgumentException();
            // With a non-null command but an empty device id, the label is the command name plus
            // "(Rx)".
            ExceptionHandlerUtility.logException(e, ((cmd != null) ? (cmd.getName() + "(Rx)") : RX_NULL_COMMAND), "sendAddCommand", null);
            throw e;
        }
        // The Single passed back is the provider's own, with no scheduler or error handling added
        // here.
        return AccessCodeCommandApiProvider.provideAccessCodeCommandApi().sendAddCommand(deviceId, cmd);
    }

    public Completable sendEditCommandRx(String deviceId, RemoteAccessCodeCommand cmd) {
        if (TextUtils.isEmpty(deviceId) || cmd == null) {
            final IllegalArgumentException e = new IllegalArgumentException();
            ExceptionHandlerUtility.logException(e, ((cmd != null) ? (cmd.getName() + "(Rx)") : RX_NULL_COMMAND), "sendEditCommand", null);
            throw e;
        }
        return AccessCodeCommandApiProvider.provideAccessCodeCommandApi().sendEditCommand(deviceId, cmd);
    }

    public Completable sendDeleteCommandRx(String deviceId, RemoteAccessCodeCommand cmd) {
        if (TextUtils.isEmpty(deviceId) || cmd == null) {
            final IllegalArgumentException e = new IllegalArgumentException();
            ExceptionHandlerUtility.logException(e, ((cmd != null) ? (cmd.getName() + "(Rx)") : RX_NULL_COMMAND), "sendDeleteCommand", null);
            throw e;
        }
        return AccessCodeCommandApiProvider.provideAccessCodeCommandApi().sendDeleteCommand(deviceId, cmd);
    }

    public Completable sendDeleteAllCommandRx(String deviceId, RemoteAccessCodeCommand cmd) {
        if (TextUtils.isEmpty(deviceId) || cmd == null) {
            final IllegalArgumentException e = new IllegalArgumentException();
            ExceptionHandlerUtility.logException(e, ((cmd != null) ? (cmd.getName() + "(Rx)") : RX_NULL_COMMAND), "sendDeleteAllCommand", null);
            throw e;
        }
        return AccessCodeCommandApiProvider.provideAccessCodeCommandApi().sendDeleteAllCommand(deviceId, cmd);
    }
}
