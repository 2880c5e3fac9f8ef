/*
 * Reads a lock's users from its device record and removes or updates single lock users through
 * callback calls wrapped in CallbackWithRetry. The class is a static holder with no instances.
 */
package com.telmetia.leopard.api.lock.service;

import app.reflect.EmptyListProvider;
import app.reflect.LockUserIdGetter;

import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.generic.error.CallbackWithRetry;
import com.telmetia.leopard.api.lock.retrofit_api.LockUserApi;
import com.telmetia.leopard.model.invite.LockUser;

import io.reactivex.Single;

import java.util.List;

public final class LockUserApiService {
    private LockUserApiService() {
    }

    /**
     * No separate user endpoint is used: the whole lock is fetched via DeviceApiService.getLockRx,
     * and an absent users list becomes an empty list.
     */
    public static Single<List<LockUser>> getAllLockUsersRx(String deviceId) {
        return DeviceApiService.getLockRx(deviceId)
                .map(sd -> sd.getUsers().or(EmptyListProvider.createEmptyList()).get());
    }

    private static LockUserApi getApi() {
        return new SenseRetrofitBuilder.Builder()
                .build()
                .create(LockUserApi.class);
    }

    public static void removeLockUser(String deviceId, String userId, ApiCallback<Void> callback) {
        getApi().removeLockUser(deviceId, userId)
                .enqueue(new CallbackWithRetry<>(callback));

    }

    public static void updateLockUser(String deviceId, LockUser lockUser, ApiCallback<LockUser> callback) {
        // The user id in the path comes from the LockUser itself through LockUserIdGetter, and the
        // same object is sent as the body.
        getApi().updateLockUser(deviceId, LockUserIdGetter.getLockUserId(lockUser), lockUser)
                .enqueue(new CallbackWithRetry<>(callback));
    }
}
