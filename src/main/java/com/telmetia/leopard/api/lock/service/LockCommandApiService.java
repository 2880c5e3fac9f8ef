/*
 * Validates remote lock commands and passes them to the LockCommandApi supplied by
 * LockCommandApiProvider, returning either a direct RemoteCommandResponse or an
 * AsyncRemoteCommandResponse. Both methods log and throw IllegalArgumentException during the call,
 * before any stream exists, when the device id is empty or the command is null.
 */
package com.telmetia.leopard.api.lock.service;

import android.text.TextUtils;

import app.reflect.LockCommandApiProvider;

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.lock.retrofit_api.commands.LockCommandApi;
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;
import com.telmetia.leopard.model.lock.data.AsyncRemoteCommandResponse;
import com.telmetia.leopard.model.lock.data.RemoteCommand;
import com.telmetia.leopard.model.lock.data.RemoteCommandResponse;

import io.reactivex.Single;

public class LockCommandApiService {

    /**
     * Builds a new Retrofit client each time it is called.
     */
    private static LockCommandApi getApi() {
        return new SenseRetrofitBuilder.Builder()
                .build()
                .create(LockCommandApi.class);
    }

    public Single<AsyncRemoteCommandResponse> sendAsyncCommandRx(String deviceId, RemoteCommand cmd) {
        if (TextUtils.isEmpty(deviceId) || cmd == null) {
            IllegalArgumentException e = new IllegalArgumentException();
            // Both methods log under the same "sendCommand" label, so their entries look alike in
            // the log; the name comes from the command, or a null-command label.
            ExceptionHandlerUtility.logException(e, ((cmd != null) ? (cmd.getName() + "(Rx)") : "Null Command (Rx)"), "sendCommand", null);
            throw e;
        }
        return LockCommandApiProvider.provideLockCommandApi().sendAsyncCommand(deviceId, cmd);
    }

    public Single<RemoteCommandResponse> sendCommandRx(String deviceId, RemoteCommand cmd) {
        if (TextUtils.isEmpty(deviceId) || cmd == null) {
            IllegalArgumentException e = new IllegalArgumentException();
            ExceptionHandlerUtility.logException(e, ((cmd != null) ? (cmd.getName() + "(Rx)") : "Null Command (Rx)"), "sendCommand", null);
            throw e;
        }
        return LockCommandApiProvider.provideLockCommandApi().sendCommand(deviceId, cmd);
    }
}
