/*
 * Fills lock log entries with display text and with the name of the person or credential behind
 * each event. Each log first gets a message from one of two tables, keyed by the event's numeric
 * value; the table depends on whether the device is a sense lock or a wifi lock in BLE mode. That
 * message then decides whether the name comes from the settings access codes, the settings
 * credentials or the device's lock users. When a name is missing, the reactive path throws
 * IllegalArgumentException once to trigger a single retry with refreshed data, then settles for
 * empty or fallback names.
 */
package com.telmetia.leopard.model.lock_logs;

import android.text.TextUtils;
import android.util.Pair;

import app.reflect.LockLogsDisplayAccessor;
import app.reflect.LockLogsHistoryAccessor;
import app.reflect.ListsBridge;
import app.reflect.LockUserIdGetter;
import app.reflect.LockUserNameAccessor;
import app.reflect.SenseDeviceLockUsers;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.invite.LockUser;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import app.logging.core.Logger;

public final class LockLogMessageMapper {

    private LockLogMessageMapper() {
    }

    /**
     * Sets the display message and, where applicable, the user name on each of
     * the given {@link LockLog}s.
     *
     * @param allLogs the logs to update
     * @param device  the device whose messages and users are used
     * @return The {@link Single} completes success with the
     * updated list of LockLog objects
     */
    public static Single<List<LockLog>> addMessageToLogs(final List<LockLog> allLogs,
                                                         final SenseDevice device) {
        // The peek runs during collect, so every log is changed on the calling thread before
        // Single.just is built, and subscribers receive the already updated list of the same
        // LockLog objects. setLogMessage must run first because setUserNameIfApplicable reads the
        // message it sets.
        final Stream<LockLog> stream = allLogs.stream();

        return Single
                .just(stream
                        .peek((logMessage) -> {
                            setLogMessage(logMessage, device);
                            setUserNameIfApplicable(logMessage, device);
                        })
                        .collect(Collectors.toList()));

    }

    /**
     * Used only after the retry is spent. For an access code user added event it returns the "for
     * ... added" text around the unknown user label; otherwise it returns oldValue unchanged.
     */
    private static String checkAndGetUSerName(LockLog logMessage, String oldValue) {
        if (logMessage.getEvent().value() == LockLog.Event.ACCESS_CODE_USER_ADDED.value()) {
            return getUserName(MainApp.getInstance().getString(R.string.generic_unknown_access_user));
        } else {
            return oldValue;
        }
    }

    private static LockLogMessage getLockLogDefaultMessage(SenseDevice device) {
        LockLogMessage lockLogMessage;
        // Sense locks and wifi locks in BLE mode use the older message table; all other devices
        // use the new history table, and each table's "-1" entry is its fallback.
        if (DeviceTypeUtilityKt.isSenseLock(device) || device.deviceType().isWifiLockInBLEMode()) {

            lockLogMessage = LockLogsMessageParser.defaultMessage();
        } else {

            lockLogMessage = LockLogsMessageParser.defaultNewHistoryMessage();
        }
        Logger.d(LockLogMessageMapper.class.getName() + " :: " + device.deviceType() + " :: " + lockLogMessage);
        return lockLogMessage;
    }

    private static Map<String, LockLogMessage> getLockLogMessages(final SenseDevice device) {
        Map<String, LockLogMessage> lockLogMessages;
        if (DeviceTypeUtilityKt.isSenseLock(device) || device.deviceType().isWifiLockInBLEMode()) {
            lockLogMessages = LockLogsDisplayAccessor.displayMessages();
        } else {
            lockLogMessages = LockLogsHistoryAccessor.getNewHistoryDisplayMessages();
        }
        Logger.d(LockLogMessageMapper.class.getName() + " :: " + device.deviceType() + " :: " + lockLogMessages);
        return lockLogMessages;
    }

    /**
     * A value starting with the Matter prefix becomes the fixed Matter text; any other name s is
     * placed between the text_for and text_added strings.
     */
    private static String getUserName(String s) {
        return s.startsWith("MatterAccessCodes-0000") ? MainApp.getInstance().getString(R.string.added_for_matter_device) :
                MainApp.getInstance().getString(R.string.text_for) + s + MainApp.getInstance().getString(R.string.text_added);
    }

    /**
     * Looks first for a lock user whose id equals the log's user UUID, then tries the device UUID;
     * returns "" when neither matches.
     */
    private static String getUsernameForLog(LockLog lockMessage, SenseDevice sensDevice) {
        String userName = usernameForAccessor(lockMessage.getUserUUID(), SenseDeviceLockUsers.getLockUsers(sensDevice));
        if (!userName.isEmpty()) {
            return userName;
        }
        return usernameForAccessor(lockMessage.getDeviceUUID(), SenseDeviceLockUsers.getLockUsers(sensDevice));
    }

    /**
     * Throwing on the first pass makes retryWhen refresh the users and run the mapping again. On
     * the second pass the name is just cleared, so an unknown user cannot cause endless retries.
     */
    private static void handleEmptyUsername(LockLog lockMessage, boolean[] retryAttempted) {
        if (!retryAttempted[0]) {
            throw new IllegalArgumentException(DEFAULT_EXP_MSG);
        } else {
            lockMessage.setUserName("");
        }
    }

    /**
     * For IllegalArgumentException, this marks the retry as used and waits for the refresh. The
     * refreshed user list replaces the users on the original device, and the emitted item makes
     * retryWhen resubscribe. Any other error ends the stream.
     */
    private static Observable<?> handleRetry(Observable<Throwable> throwableObservable, Single<SenseDevice> refresh, SenseDevice sensDevice, boolean[] retryAttempted) {
        return throwableObservable.flatMap(throwable -> {
            if (throwable instanceof IllegalArgumentException) {
                retryAttempted[0] = true;
                return refresh.map(refreshedSensDevice -> {
                    List<LockUser> lockUsers = refreshedSensDevice.getUsers().or(new ArrayList<>()).get();
                    return sensDevice.setUsers(lockUsers);
                }).toObservable();
            }
            return Observable.error(throwable);
        });
    }

    private static Observable<ArrayList<LockLog>> logsWithDisplayMessages(List<LockLog> lockLogs, Map<String, LockLogMessage> lockLogMessages, LockLogMessage defaultMessage) {
        return Observable.fromIterable(lockLogs)
                .map(lockMessage -> {
                    // Table keys are decimal strings, so event value 12 looks up "12"; an event
                    // missing from the table gets the default message.
                    LockLogMessage msg = lockLogMessages.get(Integer.valueOf(lockMessage.getEvent().value()).toString());
                    if (msg != null) {
                        lockMessage.setLogMessage(msg);
                    } else {
                        lockMessage.setLogMessage(defaultMessage);
                    }
                    return lockMessage;
                })
                .doOnError(throwable -> Logger.e(throwable))
                .collectInto(new ArrayList<LockLog>(), (lockLogList, lockMessage) -> {
                    lockLogList.add(lockMessage);
                }).toObservable();
    }

    private static Observable<ArrayList<LockLog>> mobileUserUuidToFriendlyNames(List<LockLog> lockLogs, SenseDevice sensDevice, Single<SenseDevice> refresh) {
        // A one-element array lets the lambdas change the flag, and the flag survives the
        // resubscription that retryWhen triggers.
        final boolean[] retryAttempted = {false};
        // retryWhen reuses this same list when it resubscribes, so the doOnError below empties it;
        // otherwise entries from the failed pass would be added twice.
        ArrayList<LockLog> lockLogList = new ArrayList<>();
        return Observable.fromIterable(lockLogs).map(lockMessage -> processLogForMobileUserEvents(lockMessage, sensDevice, retryAttempted))
                .collectInto(lockLogList, (list, lockMessage) -> {
                    list.add(lockMessage);
                })
                .doOnError(throwable -> lockLogList.clear())
                .toObservable()
                .retryWhen(throwableObservable -> handleRetry(throwableObservable, refresh, sensDevice, retryAttempted))
                .doOnError(throwable -> Logger.e(throwable));
    }

    /**
     * Order matters: display messages must be set first, because both name steps read
     * getLogMessage() to decide which event group a log belongs to.
     */
    private static Observable<ArrayList<LockLog>> populateLogsWithDetailsRx(SenseDevice sensDevice, Single<Pair<SenseDevice, Object[]>> decorate, Single<SenseDevice> refresh) {
        return Observable.just(sensDevice.logs().or(ListsBridge.emptyList()).get())
                .flatMap(lockLogs -> {
                    Map<String, LockLogMessage> lockLogMessages = getLockLogMessages(sensDevice);
                    LockLogMessage defaultMessage = getLockLogDefaultMessage(sensDevice);
                    return logsWithDisplayMessages(lockLogs, lockLogMessages, defaultMessage);
                })
                .flatMap(lockLogs -> accessCodesUuidToUserNames(lockLogs, decorate))
                .flatMap(lockLogs -> mobileUserUuidToFriendlyNames(lockLogs, sensDevice, refresh));
    }

    public static Single<SenseDevice> populateWithDisplayFriendlyLogMessages(SenseDevice sensDevice,
                                                                             Single<Pair<SenseDevice, Object[]>> decorate,
                                                                             Single<SenseDevice> refresh) {
        // Errors from decorate and refresh are replaced with the current device, so a retry never
        // fails on them. The result list is stored back on the device, single falls back to that
        // same device if nothing is emitted, and the work runs on the computation scheduler.
        return populateLogsWithDetailsRx(sensDevice, decorate.onErrorReturn(throwable -> Pair.create(sensDevice, null)), refresh.onErrorReturn(throwable -> sensDevice))
                .map(lockLogs -> sensDevice.logs(lockLogs))
                .single(sensDevice)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Only mobile user events are changed; other logs pass through with whatever name the earlier
     * steps set.
     */
    private static LockLog processLogForMobileUserEvents(LockLog lockMessage, SenseDevice sensDevice, boolean[] retryAttempted) {
        if (lockMessage.getLogMessage().isMobileUserAccessEvent()) {
            String userName = getUsernameForLog(lockMessage, sensDevice);
            if (TextUtils.isEmpty(userName)) {
                handleEmptyUsername(lockMessage, retryAttempted);
            } else {
                lockMessage.setUserName(userName);
            }
        }
        return lockMessage;
    }

    /**
     * A non-empty name for a user added event is wrapped as "for ... added"; for other events the
     * name is kept as is, except that a Matter code becomes the Matter label.
     */
    private static void setAccessCodeHistoryEventName(LockLog log, String s, boolean[] retryAttempted) {
        if (TextUtils.isEmpty(s)) {
            if (!retryAttempted[0]) {
                throw new IllegalArgumentException(DEFAULT_EXP_MSG);
            } else {
                log.setUserName(checkAndGetUSerName(log, ""));
            }
        } else {
            if (log.getEvent().value() == LockLog.Event.ACCESS_CODE_USER_ADDED.value()) {
                log.setUserName(getUserName(s));
            } else {
                log.setUserName(setIfMatterAccessCodeUserName(s));
            }
        }
    }

    private static String setIfMatterAccessCodeUserName(String s) {
        return s.startsWith("MatterAccessCodes-0000") ?
                MainApp.getInstance().getString(R.string.matter_device) : s;
    }

    /**
     * Follows the same retry rule as access codes, but a key fob name that is found is used
     * unchanged.
     */
    private static void setKeyFobHistoryEventName(LockLog log, String s, boolean[] retryAttempted) {
        if (TextUtils.isEmpty(s)) {
            if (!retryAttempted[0]) {
                throw new IllegalArgumentException(DEFAULT_EXP_MSG);
            } else {
                log.setUserName(checkAndGetUSerName(log, ""));
            }
        } else {
            log.setUserName(s);
        }
    }

    private static void setLogMessage(LockLog log, SenseDevice device) {
        LockLogMessage logMessage = getLockLogMessages(device).get(String.valueOf(log.getEvent().value()));
        if (logMessage != null) {
            log.setLogMessage(logMessage);
        } else {
            log.setLogMessage(getLockLogDefaultMessage(device));
        }
        // Resets the name so the log keeps no user from an earlier pass; setUserNameIfApplicable
        // fills it again when it finds a match.
        log.setUserName("");
    }

    /**
     * Keypad and key fob events look up the log's device UUID in the settings maps, and mobile
     * events look up the user UUID among the device's users; with no match the name stays "".
     */
    private static void setUserNameIfApplicable(LockLog log, SenseDevice device) {
        LockLogMessage logMessage = log.getLogMessage();
        if (logMessage == null) {
            return;
        }

        String userName = null;
        if (logMessage.isKeyPadAccessorEvent()) {
            userName = usernameForAccessor(
                    log.getDeviceUUID(),
                    MainApp.getSettingsInstance().getAccessCodes()
            );
        } else if (logMessage.isKeyFobAccessorEvent()) {
            userName = usernameForAccessor(
                    log.getDeviceUUID(),
                    MainApp.getSettingsInstance().getCredentials()
            );
        } else if (logMessage.isMobileUserAccessEvent()) {
            userName = usernameForAccessor(
                    log.getUserUUID(),
                    device.getUsers().or(new ArrayList<>()).get()
            );
        }

        if (!TextUtils.isEmpty(userName)) {
            log.setUserName(userName);
        }
    }

    /**
     * Requires an exact match on the lock user id; the first matching user wins.
     */
    private static String usernameForAccessor(final String accessor, final List<LockUser> users) {
        for (LockUser user : users) {
            if (LockUserIdGetter.getLockUserId(user).equals(accessor)) {
                return LockUserNameAccessor.getName(user);
            }
        }
        return "";
    }

    /**
     * Compares with hyphens removed and case ignored, so accessor "AB-12" matches key "ab12";
     * returns the name of the first matching entry.
     */
    private static String usernameForAccessor(final String accessor, final Map<String, String> usersMap) {
        for (final String uuid : usersMap.keySet()) {
            if (Strings.equalsIgnoreCase(
                    uuid.replace("-", ""),
                    accessor.replace("-", ""))) {
                return usersMap.get(uuid);
            }
        }
        return "";
    }

    public static final String DEFAULT_EXP_MSG = "Mapping UUID to friendly name failed";

    /**
     * Sets names for keypad and key fob events from the settings maps, with the same
     * clear-on-error list and single-retry flag as the mobile user step.
     */
    private static Observable<ArrayList<LockLog>> accessCodesUuidToUserNames(List<LockLog> lockLogs,
                                                                             Single<Pair<SenseDevice, Object[]>> decorate) {
        final boolean[] retryAttempted = {false};
        ArrayList<LockLog> lockLogList = new ArrayList<>();
        return Observable.fromIterable(lockLogs).map(lockMessage -> {
            if (lockMessage.getLogMessage().isKeyPadAccessorEvent()) {

                Map<String, String> accessCodes = MainApp.getSettingsInstance().getAccessCodes();
                String s = usernameForAccessor(lockMessage.getDeviceUUID(), accessCodes);
                setAccessCodeHistoryEventName(lockMessage, s, retryAttempted);

            } else if (lockMessage.getLogMessage().isKeyFobAccessorEvent()) {

                Map<String, String> credentials = MainApp.getSettingsInstance().getCredentials();
                String s = usernameForAccessor(lockMessage.getDeviceUUID(), credentials);
                setKeyFobHistoryEventName(lockMessage, s, retryAttempted);
            }
            return lockMessage;
        })
                .collectInto(lockLogList, ((list, lockMessage) -> {
                    list.add(lockMessage);
                }))
                .doOnError(throwable -> lockLogList.clear())
                .toObservable()
                .retryWhen(throwableObservable -> throwableObservable.flatMap(t -> {
                    // The flag is set for every error, before the type check. On
                    // IllegalArgumentException the pass reruns once decorate emits, and it reads
                    // access codes and credentials from settings again rather than from decorate's
                    // pair.
                    retryAttempted[0] = true;
                    if (t instanceof IllegalArgumentException) {
                        return decorate.toObservable();
                    } else {
                        return Observable.error(t);
                    }
                }))
                .doOnError(throwable -> Logger.e(throwable));
    }
}
