/*
 * Static entry points for invite requests. add builds an Invite from the user type, email and
 * device id, sends it through the InviteApi from InviteApiProvider, and passes the outcome to the
 * caller's callback through a CallbackWithRetry wrapper. delete and the Rx listing use the same
 * provider.
 */
package com.telmetia.leopard.api.invites.service;

import app.reflect.InviteApiProvider;
import app.reflect.InviteFactory;

import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.generic.error.CallbackWithRetry;
import com.telmetia.leopard.api.invites.retrofit_api.InviteApi;
import com.telmetia.leopard.model.invite.Invite;

import io.reactivex.Single;

import java.util.List;

public final class InviteApiService {

    private InviteApiService(){
        //private constructor
    }

    public static void add(String userType, String userEmail,
                           String deviceId, final ApiCallback<Invite> callback) throws Throwable
    {
        // The anonymous callback only forwards success and failure, unchanged, to the caller's
        // callback.
        InviteApiProvider.provideInviteApi().add(InviteFactory.createInvite(userType, userEmail, deviceId)).enqueue(new CallbackWithRetry<>(new ApiCallback<Invite>() {
            @Override
            public void onFailure(Throwable error) {
                callback.onFailure(error);
            }

            @Override
            public void onSuccess(Invite res) {
                callback.onSuccess(res);
            }
        }));
    }

    public static InviteApi getApi() {
        // Builds a new Retrofit instance on every call instead of using InviteApiProvider.
        return new SenseRetrofitBuilder.Builder().build().create(InviteApi.class);
    }

    public static void delete(String inviteId, ApiCallback<Void> callback) throws Throwable {
        // inviteId goes into an encoded path segment as given, so it must already be URL-encoded.
        InviteApiProvider.provideInviteApi().delete(inviteId).enqueue(new CallbackWithRetry<>(callback));
    }

    public static Single<List<Invite>> getAllInviteUsersRx() throws Throwable {
        return InviteApiProvider.provideInviteApi().getAllRx();
    }
}
