package com.telmetia.leopard.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.reflect.EmailGetter;
import app.reflect.SchlageAccountNameReader;
import app.reflect.MatterModeNameBridge;
import app.reflect.AesKeyDecryptor;
import app.reflect.IgnoredFirmwareLockVersionGetter;
import app.reflect.DeviceClockAccessor;
import app.reflect.IgnoredFirmwareFactory;
import app.reflect.IgnoredFirmwareIgnoreTimeGetter;
import app.reflect.AesKeyEncryptor;
import app.reflect.DateUtilityTwentyFourHourChecker;
import app.reflect.DateUtilityCurrentTimeGetter;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.model.Credential;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.enums.AppLayoutView;
import com.telmetia.leopard.model.firmware.IgnoredFirmware;
import com.telmetia.leopard.model.home.ui.HomeOrder;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock.domain.UnassociatedLocksOrder;
import com.telmetia.leopard.model.user.SchlageAccount;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.registration.DeviceRegistration;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.crypto.SecretKey;

import app.logging.core.Logger;

import org.threeten.bp.Clock;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.ZonedDateTime;

public class Settings {
    private static final String SENSE_PREFERENCES = "com.telmetia.leopard.preferences";
    private static final String CACHED_EMAIL = "cached_email";
    private static final String LOGIN_KEY = "login";
    private static final String SESSION_EXPIRED = "session_expired";

    private static final String SCHLAGE_ACCOUNT = "schlage_account";
    private static final String HOME_ORDER = "home_order";

    private static final String LOCKS = "locks";
    private static final String LOCK_ORDER_CACHE = "lock_order_cache";
    private static final String CREDENTIAL = "credential";
    private static final String ACCESS_CODES = "access_codes";
    private static final String UNASSOCIATED_LOCKS_ORDER = "unassociated_locks_order";
    private static final String TEMP_IGNORED_FIRMWARE = "temp_ignored_firmwares";

    private static final String USER_EXISTENCE_VERIFIED = "user_existence_verified";
    private static final String BAZAAR_VOICE_POPUP_CANCELED = "bazaar_voice_canceled";
    private static final String APP_FEEDBACK_IS_SET = "app_feedback_is_set";
    private static final String EULA_AGREED = "eula_agreed";
    private static final String IGNORED_PLAY_STORE_DATE = "prompt_play_store_prompt";
    private static final String FIRST_TIME_APP_LAUNCH = "first_time_app_launch";
    private static final String FINGERPRINT_EMAIL = "fingerprint_email";
    private static final String FINGERPRINT_USERID = "fingerprint_userid";
    private static final String ENABLE_KEY = "enable";
    private static final String LAST_LOGIN_TIME = "last_login_time";
    private static final String CLIENT_REGISTRATION_ID = "registration_id";
    private static final String DEVICE_CREATED_DATE = "device_created_date";
    private static final String SUCCESSFUL_EVENTS = "successful_actions";
    private static final String FORCE_UPDATE_DENIED_COUNT = "force_update_denied_count_";
    private static final String ALL_DEVICE_REGISTRATIONS = "device_registrations";
    private static final String BLE_PERMISSION_GRANTED = "BLE_Permission_Granted";
    private static final String REMIND_ME_LATER_TIMESTAMP = "remind_me_later_timestamp";
    private static final String FIRST_LOCK_TOUR_SHOWN_COH = "first_app_tour_shown";
    private static final String LAST_HOME_EVENT_TRACKED_DATE = "track_last_date_home_event_count ";
    private static final String USER_DISMISSED_ONBOARDING = "user_dismissed_onboarding";
    private static final String USER_SELECTED_APP_VIEW = "user_selected_app_view";
    private static final String USER_UUID = "user_uuid";

    private static boolean containsAdminLocks;
    private static boolean containsBleLocks;
    private static boolean containsBridgeLocks;
    private static boolean containsGuestLocks;
    private static boolean containsOwnerLocks;
    private static boolean containsRemoteLocks;
    private Context mContext;
    // In-memory cache of all commissioned locks
    private static List<SenseDevice> allCommissionedLocks = new ArrayList<>();
    private static Settings mSettingsInstance;
    private SharedPreferences mSharedPreferences = null;
    private Gson mGson;
    private static Integer selectedAppView;

    public static void setInstance(Settings myClass) {
        mSettingsInstance = myClass;
    }

    public synchronized static void clear() {
        mSettingsInstance = null;
    }

    public static synchronized Settings singleton(Context context) {
        if (mSettingsInstance == null) {
            mSettingsInstance = new Settings();
            mSettingsInstance.mContext = context.getApplicationContext();
            mSettingsInstance.mSharedPreferences = context
                    .getSharedPreferences(SENSE_PREFERENCES, Context.MODE_PRIVATE);
            mSettingsInstance.mGson = SenseRetrofitBuilder.getGson();
        }
        return mSettingsInstance;
    }

    public static void clearLockCommonState() {
        containsBridgeLocks = false;
        containsBleLocks = false;
        containsRemoteLocks = false;
        containsGuestLocks = false;
        containsOwnerLocks = false;
        containsAdminLocks = false;
    }

    private void saveLocksInSharedPref(List<SenseDevice> list) {
        String tokenJsonString = mGson.toJson(list);
        updateLocksCommonStates(list);
        mSharedPreferences.edit().putString(LOCKS, tokenJsonString).apply();
        Logger.d("Cached [%s] number of locks.", list.size());
    }

    public synchronized void updateLocksCommonStates(List<SenseDevice> allCachedLocks) {
        clearLockCommonState();
        for (SenseDevice lockDevice : allCachedLocks) {
            if (lockDevice.hasRelatedDevices()) {
                containsBridgeLocks = true;
            }
            if (lockDevice.isBle()) {
                containsBleLocks = true;
            }
            if (lockDevice.isRemote()) {
                containsRemoteLocks = true;
            }
            if (lockDevice.isGuest()) {
                containsGuestLocks = true;
            }
            if (lockDevice.isOwner()) {
                containsOwnerLocks = true;
            }
            if (lockDevice.isAdmin()) {
                containsAdminLocks = true;
            }
        }
    }

    private synchronized List<SenseDevice> getAllLocksFromSharedPreference() {
        String allLocks = getStringSetting(LOCKS, "");
        List<SenseDevice> allLocksList = new ArrayList<>();
        if (TextUtils.isEmpty(allLocks)) {
            return allLocksList;
        }
        Type type = new TypeToken<List<SenseDevice>>() {
        }.getType();
        return mGson.fromJson(allLocks, type);
    }

    public void deleteAllLocks() {
        mSharedPreferences.edit().remove(LOCKS).apply();
        clearLockCommonState();
        allCommissionedLocks.clear();
    }

    public void removeUnassociatedLockData(String lockUuid) {
        List<UnassociatedLocksOrder> allLocks = getUnassociatedLockOrders();
        allLocks.removeIf(l -> l.getLockId().equals(lockUuid));
        setUnassociatedLockOrders(allLocks);
    }

    private SenseDevice encryptLock(SenseDevice lockDevice) {
        KeyStore.PrivateKeyEntry keystore = KeyStoreUtility.initializeKeyStore();
        String encryptedCat = KeyStoreUtility
                .encryptData(DeviceAttributesUtilityKt.getCat(lockDevice), keystore);
        String encryptedSat = KeyStoreUtility
                .encryptData(DeviceAttributesUtilityKt.getSat(lockDevice), keystore);

        SenseDevice encryptedOne = SenseDevice.copyFrom(lockDevice);
        DeviceAttributesUtilityKt.getLockAttributes(encryptedOne).cat(encryptedCat).sat(encryptedSat);
        return encryptedOne;
    }

    public synchronized boolean saveLock(SenseDevice lockDevice) {
        updateLocksLocalCache(lockDevice);
        lockDevice.lastSynced(Instant.now()); // Set the last time the lock was synced
        List<SenseDevice> allLocks = getLocks(false);

        // Check to see if mac address already exists if so save it in the saved list
        // if not add and save to Shared Pref
        if (allLocks.contains(lockDevice)) {
            for (int i = 0; i < allLocks.size(); i++) {
                if (isMacAddressSame(allLocks.get(i), lockDevice) ||
                        isDeviceUidSame(allLocks.get(i), lockDevice)) {
                    allLocks.set(i, encryptLock(lockDevice));
                    break;
                }
            }
        } else {
            allLocks.add(encryptLock(lockDevice));
        }

        saveLocksInSharedPref(allLocks);
        return true;
    }

    private boolean isMacAddressSame(SenseDevice localDevice, SenseDevice deviceFromCloud) {
        return DeviceAttributesUtilityKt.getLockMacAddress(localDevice)
                .equals(DeviceAttributesUtilityKt.getLockMacAddress(deviceFromCloud));
    }

    private boolean isDeviceUidSame(SenseDevice localDevice, SenseDevice deviceFromCloud) {
        // Only check deviceId for jackalope family devices
        if (DeviceTypeUtilityKt.isJackalopeFamilyLock(localDevice)
                && DeviceTypeUtilityKt.isJackalopeFamilyLock(deviceFromCloud)) {
            String localDeviceId = DeviceAttributesUtilityKt.getLockDeviceUid(localDevice);
            String deviceIdFromCloud = DeviceAttributesUtilityKt.getLockDeviceUid(deviceFromCloud);
            if (!localDeviceId.isEmpty() && !deviceIdFromCloud.isEmpty()) {
                return localDeviceId.equals(deviceIdFromCloud);
            }
        }
        return false;
    }

    private synchronized void updateLocksLocalCache(SenseDevice lockDevice) {
        allCommissionedLocks.removeIf(locks -> SenseDeviceUtilityKt.getDeviceId(locks)
                .equals(SenseDeviceUtilityKt.getDeviceId(lockDevice)));
        allCommissionedLocks.add(lockDevice);
    }

    private synchronized void updateLocksLocalCache(List<SenseDevice> lockDevices) {
        allCommissionedLocks = lockDevices;
    }

    public synchronized void deleteAllCredentials() {
        mSharedPreferences.edit().putString(CREDENTIAL, "").apply();
    }

    public synchronized void deleteCredential(Credential credential) {
        Map<String, String> nameMap = getCredentials();
        nameMap.remove(credential.getUuid());
        String tokenJsonString = mGson.toJson(nameMap);
        mSharedPreferences.edit().putString(CREDENTIAL, tokenJsonString).apply();

    }

    public synchronized Map<String, String> getCredentials() {
        String credentialJsonString = getStringSetting(CREDENTIAL, "");
        HashMap<String, String> nameMap = new HashMap<>();
        if (credentialJsonString != null && !credentialJsonString.equals("")) {
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            nameMap = (HashMap) mGson.fromJson(credentialJsonString, type);
        }
        return nameMap != null ? nameMap : new HashMap<>();
    }

    public synchronized Map<String, String> getAccessCodes() {
        String accessCodeJsonString = getStringSetting(ACCESS_CODES, "");
        HashMap<String, String> nameMap = new HashMap<>();
        if (accessCodeJsonString != null && !accessCodeJsonString.equals("")) {
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            nameMap = (HashMap) mGson.fromJson(accessCodeJsonString, type);
        }
        return nameMap != null ? nameMap : new HashMap<>();
    }

    public synchronized void addCredentialName(Credential credential) {
        Map<String, String> nameMap = getCredentials();
        nameMap.put(credential.getUuid(), credential.getName());
        String tokenJsonString = mGson.toJson(nameMap);
        mSharedPreferences.edit().putString(CREDENTIAL, tokenJsonString).apply();
    }

    public synchronized void addAccessCodename(AccessCode accessCode) {
        Map<String, String> nameMap = getAccessCodes();
        nameMap.put(accessCode.getUuid(), accessCode.getName());
        String tokenJsonString = mGson.toJson(nameMap);
        mSharedPreferences.edit().putString(ACCESS_CODES, tokenJsonString).apply();
    }

    public synchronized void deleteAccessCode(AccessCode accessCode) {
        Map<String, String> nameMap = getAccessCodes();
        nameMap.remove(accessCode.getUuid());
        String tokenJsonString = mGson.toJson(nameMap);
        mSharedPreferences.edit().putString(ACCESS_CODES, tokenJsonString).apply();
    }

    public synchronized void deleteAllAccessCodes() {
        mSharedPreferences.edit().putString(ACCESS_CODES, "").apply();
    }

    public synchronized void replaceAllAccessCodeNames(List<AccessCode> accessCodes) {
        deleteAllAccessCodes();
        HashMap<String, String> nameMap = new HashMap<>();
        int accessCodeIndex = 1;

        for (AccessCode accessCode : accessCodes) {
            if (accessCode.getName().isEmpty()) {
                accessCodeIndex = MatterModeNameBridge.updateNameIfMatterMode(accessCode, accessCodeIndex);
            }
            nameMap.put(accessCode.getUuid().toLowerCase(), accessCode.getName());
        }
        String tokenJsonString = mGson.toJson(nameMap);
        mSharedPreferences.edit().putString(ACCESS_CODES, tokenJsonString).apply();
    }

    public synchronized void replaceAllCredentialNames(List<Credential> credentials) {
        deleteAllCredentials();
        HashMap<String, String> nameMap = new HashMap<>();

        for (Credential credential : credentials) {
            nameMap.put(credential.getUuid().toLowerCase(), credential.getName());
        }
        String tokenJsonString = mGson.toJson(nameMap);
        mSharedPreferences.edit().putString(CREDENTIAL, tokenJsonString).apply();
    }

    public synchronized List<SenseDevice> getAllCachedLocks() {
        if (allCommissionedLocks.isEmpty()) {
            allCommissionedLocks = getLocks(true);
        } else {
            return getLocks(allCommissionedLocks);
        }
        return allCommissionedLocks;
    }

    public synchronized List<SenseDevice> saveAllLocks(List<SenseDevice> locks) {
        updateLocksLocalCache(locks);
        List<SenseDevice> encryptedLocks = new ArrayList<>();
        for (SenseDevice lockDevice : locks) {
            lockDevice.lastSynced(Instant.now()); // Set the last time the locks was synced
            encryptedLocks.add(encryptLock(lockDevice));
        }
        saveLocksInSharedPref(encryptedLocks);
        return locks;
    }

    public synchronized void updateLockName(SenseDevice lockDevice) {
        List<UnassociatedLocksOrder> allLocks = getUnassociatedLockOrders();

        setUnassociatedLockOrders(allLocks.stream().peek((order) -> {
            if (order.getLockId().equals(SenseDeviceUtilityKt.getDeviceId(lockDevice))) {
                order.setLockName(SenseDeviceUtilityKt.getLockName(lockDevice, "ENCODE"));
            }
        }).collect(Collectors.toList()));
    }

    public synchronized List<SenseDevice> getLocks(boolean isDecrypt) {
        List<SenseDevice> allLocksList = getAllLocksFromSharedPreference();
        if (isDecrypt) {
            KeyStore.PrivateKeyEntry keystore = KeyStoreUtility.initializeKeyStore();
            for (int i = 0; i < allLocksList.size(); i++) {
                SenseDevice lockDevice = allLocksList.get(i);
                DeviceAttributesUtilityKt.getLockAttributes(lockDevice).cat(KeyStoreUtility
                        .decryptData(DeviceAttributesUtilityKt.getCat(lockDevice), keystore)).sat(KeyStoreUtility
                        .decryptData(DeviceAttributesUtilityKt.getSat(lockDevice), keystore));
                allLocksList.set(i, lockDevice);
            }
        }
        return getLocks(allLocksList);
    }

    public synchronized List<SenseDevice> getLocks(List<SenseDevice> allLocks) {
        List<SenseDevice> newLockDevices = new ArrayList<>();
        if (!NetworkUtility.isNetworkAvailable(mContext)) {
            for (SenseDevice lockDevice : allLocks) {
                if (lockDevice.isGuest()) {
                    DeviceAttributesUtilityKt.getLockAttributes(lockDevice)
                            .lockState(SenseDeviceAttributes.LockState.UNKNOWN);
                    newLockDevices.add(lockDevice);
                }
                if (lockDevice.isOwner() || lockDevice.isAdmin()) {
                    newLockDevices.add(lockDevice);
                }
            }
            allLocks.clear();
            allLocks.addAll(newLockDevices);
        }
        return allLocks;
    }

    public synchronized int containsUnsupportedLocks() {
        int count = 0;
        try {
            List<SenseDevice> lockDevices = getAllCachedLocks();
            for (SenseDevice lockDevice : lockDevices) {
                if (lockDevice.isOwner()) {
                    if (DeviceTypeUtilityKt.isEncodeFamilyWifiLock(lockDevice) && !DeviceTypeUtilityKt.isWKDLock(lockDevice) && !DeviceTypeUtilityKt.isWaltonFamilyWifiLock(lockDevice)) {
                        count++;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.e(ex);
        }
        return count;
    }

    public synchronized int getNumOwnedEncodeFamilyWifiLocks() {
        int count = 0;
        try {
            List<SenseDevice> lockDevices = getAllCachedLocks();
            for (SenseDevice lockDevice : lockDevices) {
                if (lockDevice.isOwner()) {
                    if (DeviceTypeUtilityKt.isEncodeFamilyWifiLock(lockDevice) && !DeviceTypeUtilityKt.isWaltonFamilyWifiLock(lockDevice)) {
                        count++;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.e(ex);
        }
        return count;
    }

    public synchronized int getNumOwnedEncodeDeadboltWifiLocks() {
        int count = 0;
        try {
            List<SenseDevice> lockDevices = getAllCachedLocks();
            for (SenseDevice lockDevice : lockDevices) {
                if (lockDevice.isOwner()) {
                    if (DeviceTypeUtilityKt.isDenaliFamilyWifiLock(lockDevice)) {
                        count++;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.e(ex);
        }
        return count;
    }

    public synchronized int getNumOwnedWifiLocks() {
        int count = 0;
        try {
            List<SenseDevice> lockDevices = getAllCachedLocks();
            for (SenseDevice lockDevice : lockDevices) {
                if (lockDevice.isOwner()) {
                    if (DeviceTypeUtilityKt.isEncodeFamilyWifiLock(lockDevice) ||
                            (lockDevice.deviceType().is(SenseDevice.DeviceType.SENSE) && lockDevice.hasRelatedDevices())) {
                        count++;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.e(ex);
        }
        return count;
    }

    public synchronized boolean isOnlyRemoteWaltonLockCommissioned() {
        try {
            List<SenseDevice> lockDevices = getAllCachedLocks();
            for (SenseDevice lockDevice : lockDevices) {
                if (lockDevice.isOwner()) {
                    if ((DeviceTypeUtilityKt.isEncodeFamilyWifiLock(lockDevice) && !DeviceTypeUtilityKt.isWaltonLock(lockDevice)) || (lockDevice.deviceType().is(SenseDevice.DeviceType.SENSE) && lockDevice.hasRelatedDevices())) {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.e(ex);
            return true;
        }

        return true;
    }

    public synchronized boolean hasAtLeastOneLock() {
        return !allCommissionedLocks.isEmpty();
    }

    public boolean isUserLockOwnerOrAdmin() {
        List<SenseDevice> allLocks = getLocks(false);

        for (SenseDevice lockDevice : allLocks) {
            if (lockDevice.isOwner() || lockDevice.isAdmin()) {
                return true;
            }
        }

        return false;
    }

    public synchronized boolean hasOnlyGuestLocks() {
        return hasGuestLocks() && !hasOwnerLocks() && !hasAdminLocks();
    }

    public synchronized boolean hasRemoteLocks() {
        return containsRemoteLocks;
    }

    public synchronized boolean hasBridgeLocks() {
        return containsBridgeLocks;
    }

    public synchronized boolean hasBleLocks() {
        return containsBleLocks;
    }

    public synchronized boolean hasGuestLocks() {
        return containsGuestLocks;
    }

    public synchronized boolean hasOwnerLocks() {
        return containsOwnerLocks;
    }

    public synchronized boolean hasAdminLocks() {
        return containsAdminLocks;
    }

    public synchronized boolean hasRemoteAndNonGuestLocks() {
        return !hasGuestLocks() && (hasRemoteLocks() || hasBridgeLocks());
    }

    public String getBridgePreCommissionedUrl() {
        return mContext.getString(R.string.precommissioned_bridge_url);
    }

    public void deleteUnassociatedLocksOrderData() {
        mSharedPreferences.edit().remove(UNASSOCIATED_LOCKS_ORDER).apply();
    }

    public synchronized String getUserFingerprintEmail() {
        return getStringSetting(FINGERPRINT_EMAIL,"");
    }

    public synchronized void setUserFingerprintEmail(String email) {
        String emptyString = "";
        setStringSetting(FINGERPRINT_EMAIL, getSchlageAccount() == null ? emptyString : email);
    }

    public synchronized String getUserIdFingerprint() {
        return getStringSetting(FINGERPRINT_USERID,"");
    }

    public synchronized void setUserIdFingerprint(String userId) {
        String emptyString = "";
        setStringSetting(FINGERPRINT_USERID, getSchlageAccount() == null ? emptyString : userId);
    }

    public synchronized SchlageAccount getSchlageAccount() {
        String accountString = getStringSetting(SCHLAGE_ACCOUNT, "");
        if (accountString != null && !accountString.equals("")) {
            Type type = new TypeToken<SchlageAccount>() {
            }.getType();
            return mGson.fromJson(accountString, type);
        } else {
            return null;
        }

    }

    public synchronized void setSchlageAccount(SchlageAccount schlageAccount) {
        String tokenJsonString = mGson.toJson(schlageAccount);
        mSharedPreferences.edit().putString(SCHLAGE_ACCOUNT, tokenJsonString).apply();
    }

    public synchronized void setHomeOrders(List<HomeOrder> list) {
        String tokenJsonString = mGson.toJson(list);
        mSharedPreferences.edit().putString(HOME_ORDER, tokenJsonString).apply();
    }

    public synchronized List<HomeOrder> getHomeOrders() {
        String homeOrders = getStringSetting(HOME_ORDER, "");
        List<HomeOrder> homeOrderList = new ArrayList<>();

        if (TextUtils.isEmpty(homeOrders)) {
            return homeOrderList;
        }

        Type type = new TypeToken<List<HomeOrder>>() {
        }.getType();
        return mGson.fromJson(homeOrders, type);
    }

    public synchronized void setUnassociatedLockOrders(List<UnassociatedLocksOrder> list) {
        String tokenJsonString = mGson.toJson(list);
        mSharedPreferences.edit().putString(UNASSOCIATED_LOCKS_ORDER, tokenJsonString).apply();
    }

    public synchronized List<UnassociatedLocksOrder> getUnassociatedLockOrders() {
        String allLocksOrder = getStringSetting(UNASSOCIATED_LOCKS_ORDER, "");
        List<UnassociatedLocksOrder> allLocksOrderList = new ArrayList<>();
        if (TextUtils.isEmpty(allLocksOrder)) {
            return allLocksOrderList;
        }

        Type type = new TypeToken<List<UnassociatedLocksOrder>>() {
        }.getType();
        return mGson.fromJson(allLocksOrder, type);
    }

    public List<UnassociatedLocksOrder> getUnassociatedLockOrdersByUserEmail(String email) {
        return getUnassociatedLockOrders().stream().
                filter(l ->
                        l.getEmail() != null && l.getEmail().equalsIgnoreCase(email)).
                collect(Collectors.toList());
    }

    public String thirdPartyLinkedKey(String partnerName) {
        Objects.requireNonNull(partnerName);
        SchlageAccount account = getSchlageAccount();
        String email = "";
        String name = "";
        if (account != null) {
            email = EmailGetter.getEmail(account);
            name = SchlageAccountNameReader.readAccountName(account);
        }
        return email + name + partnerName + "_linked";

    }

    public synchronized boolean getThirdPartyLinked(String partnerName) {
        return mSharedPreferences.getBoolean(partnerName, false);
    }

    public synchronized void setThirdPartyLinked(String partnerName, boolean flag) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(partnerName).apply();
        editor.putBoolean(partnerName, flag);
        editor.apply();
    }

    public synchronized void clearThirdPartyLinked(String partnerName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(partnerName).apply();
        editor.putBoolean(partnerName, false);
        editor.apply();
    }

    public void clearAll() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public void setLoggedInUsers(String user) {
        synchronized (this) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            if (!mSharedPreferences.getBoolean(user, false)) {
                editor.putBoolean(user, true).apply();
            }
        }
    }

    public boolean getLoggedInUser(String user) {
        synchronized (this) {
            return mSharedPreferences.getBoolean(user, false);
        }
    }

    public synchronized void setSessionExpired(boolean isExpired) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(SESSION_EXPIRED).apply();
        editor.putBoolean(SESSION_EXPIRED, isExpired).apply();
    }

    public synchronized boolean getSessionExpired() {
        return mSharedPreferences.getBoolean(SESSION_EXPIRED, false);
    }

    public synchronized void setIgnoredPlayStoreDate(String date) {
        setStringSetting(IGNORED_PLAY_STORE_DATE, date);
    }

    public synchronized String getIgnoredPlayStoreDate() {
        return getStringSetting(IGNORED_PLAY_STORE_DATE, "");
    }

    public synchronized void setCachedUserEmail() {
        SchlageAccount account = getSchlageAccount();
        String email = "";
        if (account != null) {
            email = EmailGetter.getEmail(account);
        }
        setStringSetting(CACHED_EMAIL, email);
    }

    protected synchronized boolean isCachedUserEmail(SchlageAccount userSchlageAccount, String userEmail) {
        if (userSchlageAccount == null) {
            return false;
        }
        if(	EmailGetter.getEmail(userSchlageAccount) == null ||
                userEmail == null) {
            return false;
        }
        return EmailGetter.getEmail(userSchlageAccount).equals(userEmail);
    }

    private synchronized void setBooleanSetting(String id, Boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(id, value);
        editor.apply();
    }

    private synchronized Boolean getBooleanSetting(String id, Boolean defValue) {
        return mSharedPreferences.getBoolean(id, defValue);
    }

    private synchronized String getStringSetting(String id, String defValue) {
        return mSharedPreferences.getString(id, defValue);
    }

    private synchronized void setStringSetting(String id, String value) {
        setStringSetting(id, value, "");
    }

    private synchronized void setStringSetting(String id, String value, String defValue) {
        if (value == null) {
            if (defValue != null) {
                value = defValue;
            } else {
                value = "";
            }
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(id, value);
        editor.apply();
    }

    public synchronized String getIV() {
        String iv = mSharedPreferences.getString("IV", "");
        Logger.d("get IV " + iv);
        return iv;
    }

    public synchronized void setIV(String iv) {
        Logger.d("IV " + iv + " ");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove("IV").apply();
        editor.putString("IV", iv).apply();
    }

    public String getOperationKey() {

        return mSharedPreferences.getString("OPERATION", "");
    }

    public void setOperationKey(String key) {
        mSharedPreferences.edit().putString("OPERATION", key).apply();
    }

    public synchronized void setPw(String pw) {
        FingerprintUtility fingerprintUtility = new FingerprintUtility();
        SecretKey key = fingerprintUtility.getSecretKey();
        byte[] encryption = AesKeyEncryptor.encryptAes256Key(pw.getBytes(StandardCharsets.UTF_8), key);
        String encryptedPassword = Base64.encodeToString(encryption , Base64.DEFAULT);
        Logger.d("encrypted password final " + encryptedPassword + " ");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(LOGIN_KEY).apply();
        editor.putString(LOGIN_KEY, encryptedPassword).apply();
    }

    public synchronized String getPw() {
        String encryptedPassword = mSharedPreferences.getString(LOGIN_KEY, "");
        Logger.d("getpw decrypted password get password start");
        FingerprintUtility fingerprintUtility = new FingerprintUtility();
        SecretKey key = fingerprintUtility.getSecretKey();
        byte[] decryption = AesKeyDecryptor.decryptAes256Key(Base64.decode(encryptedPassword, Base64.DEFAULT), key);
        // Drop NUL characters left in the decrypted text
        return new String(decryption, StandardCharsets.UTF_8).replace("\u0000", "");

    }

    public void setEulaAgreed(boolean flag) {
        setBooleanSetting(EULA_AGREED, flag);
    }

    public boolean isEulaAgreed() {
        return getBooleanSetting(EULA_AGREED, false);
    }

    public synchronized boolean clearOrderedLockCacheListIfNeeded() {
        if (mSharedPreferences.getString(LOCK_ORDER_CACHE, null) != null &&
                !mSharedPreferences.getString(LOCK_ORDER_CACHE, null).equals("")) {
            mSharedPreferences.edit().putString(LOCK_ORDER_CACHE, "").commit();
        }
        return mSharedPreferences.getString(LOCK_ORDER_CACHE, "").equals("");
    }

    public boolean isBazaarVoiceCanceled() {
        return mSharedPreferences.getBoolean(BAZAAR_VOICE_POPUP_CANCELED, false);
    }

    public void setBazaarVoiceCanceled(boolean flag) {
        mSharedPreferences.edit().putBoolean(BAZAAR_VOICE_POPUP_CANCELED, flag).apply();
    }

    public synchronized boolean getAppFeedbackFlag() {
        return mSharedPreferences.getBoolean(APP_FEEDBACK_IS_SET, true);
    }

    public synchronized void setAppFeedbackFlag() {
        mSharedPreferences.edit().putBoolean(APP_FEEDBACK_IS_SET, false).apply();
    }

    public RxOptional<DeviceRegistration> deviceRegistrationFor(String deviceId) {
        Map<String, DeviceRegistration> allDeviceRegistration = allDeviceRegistrations();
        DeviceRegistration registration = allDeviceRegistration.get(deviceId);
        return RxOptional.maybe(registration);
    }

    public void setDeviceRegistration(String deviceId, DeviceRegistration registration) {
        saveRegisteredDevices(deviceId, registration);
    }

    private Map<String, DeviceRegistration> allDeviceRegistrations() {
        String deviceRegistrations = getStringSetting(ALL_DEVICE_REGISTRATIONS, "");
        if (TextUtils.isEmpty(deviceRegistrations)) {
            return new HashMap<>();
        }

        Type typeToken = new TypeToken<HashMap<String, DeviceRegistration>>() {
        }.getType();
        try {
            return mGson.fromJson(deviceRegistrations, typeToken);
        } catch (Exception ex) {
            return new HashMap<String, DeviceRegistration>();
        }
    }

    private void saveRegisteredDevices(String deviceId, DeviceRegistration deviceRegistration) {
        Map<String, DeviceRegistration> allDeviceRegistrations = allDeviceRegistrations();
        allDeviceRegistrations.remove(deviceId);
        allDeviceRegistrations.put(deviceId, deviceRegistration);
        String mappings = mGson.toJson(allDeviceRegistrations);
        mSharedPreferences.edit().putString(ALL_DEVICE_REGISTRATIONS, mappings).apply();
    }

    public boolean getBlePermissionFlag() {
        return mSharedPreferences.getBoolean(BLE_PERMISSION_GRANTED, false);
    }

    public void setBlePermissionFlag(boolean flag) {
        mSharedPreferences.edit().putBoolean(BLE_PERMISSION_GRANTED, flag).apply();
    }

    public void setDeviceCreatedDate(Long date) {
        mSharedPreferences.edit().putLong(DEVICE_CREATED_DATE, date).apply();
    }

    public long getDeviceCreatedDate() {
        return mSharedPreferences.getLong(DEVICE_CREATED_DATE, 0);
    }

    public void clearDeviceCreatedDate() {
        mSharedPreferences.edit().remove(DEVICE_CREATED_DATE).
                remove(DEVICE_CREATED_DATE).apply();
    }

    public synchronized void setFingerprintEnable(boolean isEnable) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(ENABLE_KEY).apply();
        editor.putBoolean(ENABLE_KEY, isEnable).apply();
    }

    public synchronized boolean getFingerprintEnable() {
        return mSharedPreferences.getBoolean(ENABLE_KEY, true);
    }

    public boolean isUserExistenceVerified() {
        return getBooleanSetting(USER_EXISTENCE_VERIFIED, false);
    }

    public void setUserExistenceVerified(boolean flag) {
        setBooleanSetting(USER_EXISTENCE_VERIFIED, flag);
    }

    public synchronized void setLastLoginTime(long time) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(LAST_LOGIN_TIME).apply();
        editor.putLong(LAST_LOGIN_TIME, time).apply();
    }

    public synchronized long getLastLoginTime() {
        return mSharedPreferences.getLong(LAST_LOGIN_TIME, 0);
    }

    public boolean isFirstTimeAppLaunch() {
        return getBooleanSetting(FIRST_TIME_APP_LAUNCH, true);
    }

    public void setAppLaunched() {
        setBooleanSetting(FIRST_TIME_APP_LAUNCH, false);
    }

    public void setClientRegistrationId(String registrationId) {
        setStringSetting(CLIENT_REGISTRATION_ID, registrationId);
    }

    public String getClientRegistrationId() {
        return getStringSetting(CLIENT_REGISTRATION_ID, "");
    }

    public synchronized int getSuccessfulLockEvents() {
        return mSharedPreferences.getInt(SUCCESSFUL_EVENTS, 0);
    }

    public synchronized void setSuccessfulLockEvents(int counter) {
        mSharedPreferences.edit().putInt(SUCCESSFUL_EVENTS, counter).apply();
    }

    public synchronized void setUserSelectedAppView(AppLayoutView view) {
        selectedAppView = view.ordinal();
        mSharedPreferences.edit().putInt(USER_SELECTED_APP_VIEW, view.ordinal()).apply();
    }

    public synchronized int getUserSelectedAppView() {
        if (selectedAppView == null) {
            selectedAppView = mSharedPreferences.getInt(USER_SELECTED_APP_VIEW, AppLayoutView.STATIC.ordinal());
        }
        return selectedAppView;
    }

    private synchronized void deleteLock(List<SenseDevice> allLocks, SenseDevice lockDevice) {

        List<SenseDevice> allLocksCopy = new ArrayList<>(allLocks);
        if (!allLocks.isEmpty()) {
            for (SenseDevice locks : allLocksCopy) {
                if (SenseDeviceUtilityKt.getDeviceId(locks).equals(SenseDeviceUtilityKt.getDeviceId(lockDevice))) {
                    allLocks.remove(locks);
                }
            }
        }
        
        if (allLocks.isEmpty()) {
            clearDeviceCreatedDate();
        }
        setStringSetting(LOCKS, mGson.toJson(allLocks.stream().map(this::encryptLock).collect(Collectors.toList())));
        updateLocksCommonStates(allLocks);
        updateLocksLocalCache(allLocks);
    }

    public synchronized void deleteLock(SenseDevice lockDevice) {
        List<SenseDevice> allLocks = getAllCachedLocks();
        deleteLock(allLocks, lockDevice);
    }

    public synchronized void setUserUUID(String uuid) {
        mSharedPreferences.edit().putString(USER_UUID, uuid).apply();
    }

    public synchronized String getUserUUID() {
        return mSharedPreferences.getString(USER_UUID, "");
    }

    public boolean getUserDismissedOnboarding() {
        return mSharedPreferences.getBoolean(USER_DISMISSED_ONBOARDING, false);
    }

    public void setUserDismissedOnboarding(boolean flag) {
        mSharedPreferences.edit().putBoolean(USER_DISMISSED_ONBOARDING, flag).apply();
    }

    public long getRemindMeLaterTimestamp() {
        return mSharedPreferences.getLong(REMIND_ME_LATER_TIMESTAMP, 0);

    }

    public void setRemindMeLaterTimestamp(long timestamp) {
        mSharedPreferences.edit().putLong(REMIND_ME_LATER_TIMESTAMP, timestamp).apply();
    }

    public synchronized void incrementForceUpdateDeniedCountByVersionCode(long versionCode) {
        long timesDenied = getForceUpdateDeniedCountByVersionCode(versionCode);
        mSharedPreferences.edit().putLong(FORCE_UPDATE_DENIED_COUNT + versionCode, timesDenied + 1).apply();
    }

    public synchronized long getForceUpdateDeniedCountByVersionCode(long versionCode) {
        return mSharedPreferences.getLong(FORCE_UPDATE_DENIED_COUNT + versionCode, 0);
    }

    public boolean getFirstLockTourShownCOH() {
        return getBooleanSetting(FIRST_LOCK_TOUR_SHOWN_COH, false);
    }

    public void setFirstLockTourShownCOH(boolean flag) {
        setBooleanSetting(FIRST_LOCK_TOUR_SHOWN_COH, flag);
    }

    protected List<SenseDevice> formatDevicesFromSavedCache(List<SenseDevice> devices) {
        List<SenseDevice> results = devices;
        String cachedDeviceOrderString = mSharedPreferences.getString(LOCK_ORDER_CACHE, null);
        if (devices != null && !devices.isEmpty() && cachedDeviceOrderString != null) {
            String[] cachedDeviceOrderList = cachedDeviceOrderString.split(" ");

            if (cachedDeviceOrderList.length > 1) {
                List<SenseDevice> cachedDevices = getCachedDevices(devices, cachedDeviceOrderString);
                addLockDevicesInCache(devices, cachedDevices);

                if (cachedDevices.size() > 0) {
                    results = cachedDevices;
                }
            }
        }

        return results;
    }

    private void addLockDevicesInCache(List<SenseDevice> devices, List<SenseDevice> cachedDevices) {
        for (SenseDevice device : devices) {
            if (!cachedDevices.contains(device)) {
                cachedDevices.add(device);
            }
        }
    }

    private List<SenseDevice> getCachedDevices(List<SenseDevice> devices, String cachedDeviceOrderString) {
        String[] cachedDeviceOrderList = cachedDeviceOrderString.split(" ");

        List<SenseDevice> cachedDevices = new ArrayList<>();
        for (String deviceId : cachedDeviceOrderList) {
            SenseDevice device = findLockDeviceByUUID(devices, deviceId);
            if (device != null) {
                cachedDevices.add(device);
            }
        }
        return cachedDevices;
    }

    public boolean saveCustomLockOrderToCache() {

        if (getAllCachedLocks().isEmpty()) {
            return false;
        }
        List<SenseDevice> devices = getAllCachedLocks();
        StringBuilder deviceOrder = new StringBuilder();
        for (SenseDevice device : devices) {
            deviceOrder.append(device.deviceId().or("").get().trim()).append(" ");
        }
        mSharedPreferences.edit().putString(LOCK_ORDER_CACHE, deviceOrder.toString()).apply();
        return mSharedPreferences.getString(LOCK_ORDER_CACHE, "") != null &&
                !mSharedPreferences.getString(LOCK_ORDER_CACHE, "").equals("");
    }

    private SenseDevice findLockDeviceByUUID(List<SenseDevice> devices, String currentDeviceId) {
        for (SenseDevice device : devices) {
            if (Strings.equalsIgnoreCase(currentDeviceId, device.deviceId().or("").get())) {
                return device;
            }
        }
        return null;
    }

    public boolean shouldTrackHomeEvent() {
        return DateUtilityTwentyFourHourChecker.
                isTwentyFourHourPassed(mSharedPreferences.
                        getLong(LAST_HOME_EVENT_TRACKED_DATE, 0));
    }

    public void clearHomeEventTrackDate() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(LAST_HOME_EVENT_TRACKED_DATE);
        editor.apply();
    }

    public void trackHomeEventDateUpdate() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(LAST_HOME_EVENT_TRACKED_DATE).apply();
        editor.putLong(LAST_HOME_EVENT_TRACKED_DATE, DateUtilityCurrentTimeGetter.getCurrentTime());
        editor.apply();
    }


    public void ignoreFirmwareFor(String deviceId, String version, Duration duration) throws Throwable {
        HashSet<IgnoredFirmware> allIgnoredFirmwares = new HashSet<>(ignoredFirmwaresFor(deviceId));
        List<IgnoredFirmware> firmwaresToRemove = new ArrayList<>();
        for (IgnoredFirmware ignoredFirmware : allIgnoredFirmwares) {
            if (Strings.equalsIgnoreCase(IgnoredFirmwareLockVersionGetter.getLockVersion(ignoredFirmware), version)) {
                firmwaresToRemove.add(ignoredFirmware);
            }
        }
        firmwaresToRemove.forEach(allIgnoredFirmwares::remove);
        try {
            IgnoredFirmware firmwareToAdd = IgnoredFirmwareFactory.newIgnoredFirmware(version,
                    Instant.now(DeviceClockAccessor.deviceClock()).plus(duration).toEpochMilli());
            allIgnoredFirmwares.add(firmwareToAdd);
        } catch (ArithmeticException e) {
            allIgnoredFirmwares.add(IgnoredFirmwareFactory.newIgnoredFirmware(version, Long.MAX_VALUE));
        }
        Map<String, HashSet<IgnoredFirmware>> ignoredFirmwareForAllDevices = ignoredFirmwaresForAllDevices();
        ignoredFirmwareForAllDevices.put(deviceId, new HashSet<>(allIgnoredFirmwares));
        String firmwaresString = mGson.toJson(ignoredFirmwareForAllDevices);
        mSharedPreferences.edit().putString(TEMP_IGNORED_FIRMWARE, firmwaresString).apply();
    }

    public void ignoreFirmwareTillTomorrowMorning6AM(String deviceId, String version) throws Throwable {
        final Clock clock = Clock.systemDefaultZone();
        ignoreFirmwareFor(
                deviceId,
                version,
                Duration.between(
                        ZonedDateTime.now(clock),
                        ZonedDateTime.now(clock).plusDays(
                                1).
                                withHour(6).
                                withMinute(0).
                                withSecond(0).
                                withNano(0
                                )
                )
        );
    }

    public void ignoreFirmwareForAWeek(String deviceId, String version) throws Throwable {
        ignoreFirmwareFor(deviceId, version, Duration.ofDays(7));
    }

    public void ignoreFirmwareForever(String deviceId, String version) throws Throwable {
        ignoreFirmwareFor(deviceId, version, Duration.ofMillis(Long.MAX_VALUE));
    }

    public boolean isFirmwareUpdateIgnoredForNow(String deviceId, String versionToCheck) {
        for (IgnoredFirmware ignoredFirmware : ignoredFirmwaresFor(deviceId)) {
            if (Strings.equalsIgnoreCase(IgnoredFirmwareLockVersionGetter.getLockVersion(ignoredFirmware), versionToCheck)) {
                return Instant.now(DeviceClockAccessor.deviceClock())
                        .isBefore(Instant.ofEpochMilli(IgnoredFirmwareIgnoreTimeGetter.getIgnoreTime(ignoredFirmware)));
            }
        }
        return false;
    }

    public void deleteIgnoredFirmwaresFor(String deviceId) {
        Map<String, HashSet<IgnoredFirmware>> ignoredFirmwareForAllDevices = ignoredFirmwaresForAllDevices();
        ignoredFirmwareForAllDevices.remove(Strings.emptyIfNull(deviceId));
        String firmwaresString = mGson.toJson(ignoredFirmwareForAllDevices);
        mSharedPreferences.edit().putString(TEMP_IGNORED_FIRMWARE, firmwaresString).apply();
    }

    @Nonnull
    private HashSet<IgnoredFirmware> ignoredFirmwaresFor(String deviceId) {
        Map<String, HashSet<IgnoredFirmware>> ignoredFirmwareForAllDevices = ignoredFirmwaresForAllDevices();
        return ignoredFirmwareForAllDevices.get(deviceId) == null ? new HashSet<>() : ignoredFirmwareForAllDevices.get(deviceId);
    }

    @Nonnull
    private Map<String, HashSet<IgnoredFirmware>> ignoredFirmwaresForAllDevices() {
        String tempIgnoredFirmwares = getStringSetting(TEMP_IGNORED_FIRMWARE, "");
        if (TextUtils.isEmpty(tempIgnoredFirmwares)) {
            return new HashMap<>();
        }

        Type typeToken = new TypeToken<HashMap<String, HashSet<IgnoredFirmware>>>() {
        }.getType();
        try {
            return mGson.fromJson(tempIgnoredFirmwares, typeToken);
        } catch (Exception ex) {
            return new HashMap<String, HashSet<IgnoredFirmware>>();
        }
    }
}
