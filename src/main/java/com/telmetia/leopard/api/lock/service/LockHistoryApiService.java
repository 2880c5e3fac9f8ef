/*
 * Reads a lock's history logs one page at a time, newest first, and clears a lock's whole history,
 * through a LockHistoryApi built anew for each call. Both operations require non-empty device and
 * user ids, and throw IllegalArgumentException before any request otherwise; the user id is
 * checked but not sent.
 */
package com.telmetia.leopard.api.lock.service;

import android.text.TextUtils;

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.lock.retrofit_api.LockHistoryApi;
import com.telmetia.leopard.model.lock_logs.LockLog;
import com.telmetia.leopard.utilities.Strings;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class LockHistoryApiService {

    public static final String LOG_SORT_ORDER_DESCENDING = "desc";

    private static LockHistoryApi getApi() {
        return new SenseRetrofitBuilder.Builder()
                .build()
                .create(LockHistoryApi.class);
    }

    /**
     * Instances carry no state; createInstance is the only way to get one, while the operations
     * themselves are static.
     */
    private LockHistoryApiService() {
    }

    public static LockHistoryApiService createInstance() {
        return new LockHistoryApiService();
    }

    public static Completable clearAllHistory(String deviceId, String userId) {

        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("Invalid arguments");
        }

        return getApi()
                .clearAllHistory(deviceId);
    }

    public static Single<List<LockLog>> readLogs(String deviceId, String userId, int page) {

        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)) {
            // An empty or null id shows as "null" in the message, e.g. [deviceId: null],[userId:
            // u1].
            throw new IllegalArgumentException(
                    String.format("Invalid arguments :" +
                                    "[deviceId: %s]," +
                                    "[userId: %s]",
                            Strings.defaultIfEmpty(deviceId, "null"),
                            Strings.defaultIfEmpty(userId, "null")));
        }

        // Sort order is fixed to descending; the fetched items are re-collected into a list
        // unchanged.
        return getApi()
                .readLogs(deviceId, page, LOG_SORT_ORDER_DESCENDING)
                .flatMapObservable(Observable::fromIterable)
                .toList();

    }
}
