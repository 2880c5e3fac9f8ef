/*
 * Loads a lock's access codes page by page, attaches each code's unlock notification and zero-pads
 * its digits, and keeps those notifications on the server in step. accessCodes fetches a page and
 * joins it in updateNotifications with the user's notifications keyed by access code id. It then
 * applies the length override and formatAccessLength. The notification writers fall back on each
 * other: a conflicting add removes and re-adds, a not-found update becomes an add, and a not-found
 * remove counts as done. Every call builds a fresh LockAccessCodeApi client.
 */
package com.telmetia.leopard.api.lock.service;

import android.text.TextUtils;

import app.reflect.ConflictErrorChecker;
import app.reflect.NotFoundErrorChecker;

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.lock.retrofit_api.LockAccessCodeApi;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.accesscode.AccessCodeNotification;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.Strings;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.logging.core.Logger;

public class LockAccessCodeApiService {

    private static final String INVALID_ARGUMENT = "Invalid arguments";

    /**
     * Keeps this user's and device's notifications of type "onunlockstateaction", compared
     * case-insensitively, keyed by access code id; a later duplicate id replaces an earlier one,
     * and any failure yields an empty map so codes still load with default notifications.
     */
    private Single<Map<String, AccessCodeNotification>> accessCodeNotifications(String deviceId, String userId) {
        return getApi()
                .notifications()
                .flatMapObservable(Observable::fromIterable)
                .filter(notification -> Strings.equalsIgnoreCase(notification.userId(), userId))
                .filter(notification -> Strings.equalsIgnoreCase(notification.deviceId(), deviceId))
                .filter(notification -> Strings.equalsIgnoreCase(notification.notificationType(), "onunlockstateaction"))
                .toMap(AccessCodeNotification::accessCodeId)
                .onErrorReturnItem(new HashMap<>());
    }

    public static LockAccessCodeApi getApi() {
        return new SenseRetrofitBuilder.Builder()
                .build()
                .create(LockAccessCodeApi.class);
    }

    /**
     * codeLength -1 keeps each code's server length; any other value overrides it before
     * formatting. Errors are logged and still passed on.
     */
    public Single<List<AccessCode>> accessCodes(String deviceId, String userId, int codeLength, SenseDevice.DeviceType lockType, int page) {

        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException(INVALID_ARGUMENT);
        }

        return getApi()
                .accessCodes(deviceId, page)
                .flatMap(accessCodes -> updateNotifications(deviceId, userId, accessCodes, lockType))
                .flatMapObservable(Observable::fromIterable)
                .map(accessCode -> {
                    if (codeLength != -1) accessCode.setAccessCodeLength(codeLength);
                    return accessCode;
                })
                .map(formatAccessLength::apply)
                .toList()
                .doOnError(Logger::e)
                .subscribeOn(Schedulers.io());
    }

    /**
     * On a conflict the notification is removed by its own id and the add is tried once more; a
     * second failure is passed through.
     */
    public Single<AccessCodeNotification> addNotification(String deviceId,
                                                          String userId,
                                                          final AccessCodeNotification notification) {

        if (TextUtils.isEmpty(deviceId) || notification == null || TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException(INVALID_ARGUMENT);
        }

        return getApi()
                .addNotification(deviceId, notification)
                .onErrorResumeNext(e -> ConflictErrorChecker.isConflictError(e) ?
                        removeNotification(notification.notificationId())
                                .andThen(getApi().addNotification(deviceId, notification)) :
                        Single.error(e))
                .subscribeOn(Schedulers.io());
    }

    public Completable removeNotification(String notificationId) {

        // Only null is rejected; an empty id is still sent.
        if (notificationId == null) {
            throw new IllegalArgumentException(INVALID_ARGUMENT);
        }

        return getApi()
                .removeNotification(notificationId)
                .onErrorResumeNext(e -> !NotFoundErrorChecker.isNotFoundError(e) ?
                        Completable.error(e) : Completable.complete())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Updates by notification id; on not found it falls back to addNotification, whose deviceId
     * and userId checks then apply.
     */
    public Single<AccessCodeNotification> updateAccessCodesWithNotifications(String deviceId,
                                                                             String userId,
                                                                             final AccessCodeNotification notification) {
        if (notification == null) {
            throw new IllegalArgumentException(INVALID_ARGUMENT);
        }

        return getApi()
                .updateNotification(notification.notificationId(), notification)
                .onErrorResumeNext(e -> NotFoundErrorChecker.isNotFoundError(e) ?
                        addNotification(deviceId, userId, notification) :
                        Single.error(e))
                .subscribeOn(Schedulers.io());
    }

    public Single<List<AccessCode>> updateNotifications(String deviceId,
                                                        String userId,
                                                        List<AccessCode> accessCodes,
                                                        SenseDevice.DeviceType lockType) {
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("Invalid [userId] arguments");
        }

        if (TextUtils.isEmpty(deviceId)) {
            throw new IllegalArgumentException("Invalid [deviceId] arguments");
        }

        // Codes are keyed by uuid, so codes sharing a uuid collapse to the last one.
        return Observable.fromIterable(accessCodes)
                .toMap(AccessCode::getUuid)
                .zipWith(
                        accessCodeNotifications(deviceId, userId),
                        (codeMap, notificationMap) -> {
                            final List<AccessCode> updatedAccessCodes = new ArrayList<>();
                            // Iterates a map, so codes come out in map order rather than page
                            // order.
                            for (AccessCode accessCode : codeMap.values()) {
                                final AccessCodeNotification accessCodeNotification =
                                        notificationMap.get(Strings.emptyIfNull(accessCode.getUuid()));
                                if (accessCodeNotification != null) {
                                    accessCode.accessCodeNotification(accessCodeNotification);
                                } else {
                                    // Without a stored notification, a default is built for the
                                    // lock type with the flag false and id userId_uuid, e.g.
                                    // "u1_abc" for user "u1" and uuid "abc".
                                    accessCode.accessCodeNotification(AccessCodeNotification
                                            .notify(lockType, false, accessCode.getName())
                                            .notificationId(userId + "_" + accessCode.getUuid()));
                                }
                                updatedAccessCodes.add(accessCode);
                            }
                            return updatedAccessCodes;
                        });
    }

    /**
     * Mutates the given code in place: stores the effective length back on it, then rewrites its
     * digits.
     */
    private static final Function<AccessCode, AccessCode> formatAccessLength = code -> {
        // Falls back to the length of the code itself when no code length attribute is set.
        int codeLength = (code.getAccessCodeLength() != null) ? code.getAccessCodeLength() : code.getAccessCode().length();

        code.setAccessCodeLength(codeLength);

        // Zero-pads to codeLength; with length 6, "1234" becomes "001234". A longer code is not
        // cut: with length 3, "12345" stays "12345". The code is parsed as a long, so non-digits
        // throw NumberFormatException. A length of 0 or less leaves the code as is.
        if (codeLength > 0) {
            code.setAccessCode(
                    String.format(Locale.ROOT,
                            String.format(Locale.ROOT, "%%0%dd", codeLength),
                            Long.parseLong(code.getAccessCode())));
        } else {
            code.setAccessCode(code.getAccessCode());
        }
        return code;
    };
}
