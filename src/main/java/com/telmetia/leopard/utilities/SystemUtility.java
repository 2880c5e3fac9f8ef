/*
 * Reports facts about the running device and OS: Build fields read directly, version tests against
 * SDK_INT, the first configured locale, location provider state, write-settings permission and
 * membership in a device-name string array resource. getDeviceDetails, getOsInfo and
 * getDeviceMakeAndModel each join two strings from app.reflect helpers with SINGLE_SPACE. The
 * class keeps no state, so its static methods can be called in any order.
 */
package com.telmetia.leopard.utilities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import app.reflect.DeviceMakeAndModelReader;
import app.reflect.OsInfoReader;
import app.reflect.SystemOsVersionCaller;
import app.reflect.SystemUtilityDeviceMakeGetter;
import app.reflect.DeviceModelAccessor;
import app.reflect.OsNameAccessor;

import com.telmetia.leopard.R;

import java.lang.reflect.Field;
import java.util.Locale;

import app.logging.core.Logger;

import static com.telmetia.leopard.utilities.UsefulConstants.SINGLE_SPACE;

public class SystemUtility {

    private SystemUtility() {

    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean canWriteSystemSettings(Context context) {
        // A null context gives false instead of a NullPointerException.
        if (context != null) {
            return android.provider.Settings.System.canWrite(context);
        }
        return false;
    }

    public static Locale currentLocale(Context context) {
        // The context must be non-null; only the first entry of the configuration's locale list is
        // returned, and an empty list yields null rather than a default locale.
        LocaleListCompat localeListCompat = ConfigurationCompat.getLocales(context.getResources().getConfiguration());
        if(localeListCompat.isEmpty()) {
            return null;
        }
        return localeListCompat.get(0);
    }

    public static String getDeviceDetails() {
        StringBuilder details = new StringBuilder();
        // The parts are joined by exactly one space with no trimming, so parts "A" and "B" give "A
        // B" and an empty part leaves a leading or trailing space.
        details.append(DeviceMakeAndModelReader.readDeviceMakeAndModel());
        details.append(SINGLE_SPACE);
        details.append(OsInfoReader.readOsInfo());
        return details.toString();
    }

    public static String getOsInfo() {
        StringBuilder info = new StringBuilder();
        info.append(SystemOsVersionCaller.getOsVersion());
        info.append(SINGLE_SPACE);
        info.append(OsNameAccessor.getOsName());
        return info.toString();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsName() {
        // Returned when no VERSION_CODES constant equals SDK_INT.
        String codeName = "UNKNOWN";
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for(Field field : fields) {
            try {
                // getInt on a static field ignores its object argument; the loop never breaks, so
                // if several constants equal SDK_INT the last one in getFields order wins. A field
                // that cannot be read as an int throws, is logged and is skipped.
                int fieldValue = field.getInt(Build.VERSION_CODES.class);
                if(fieldValue == Build.VERSION.SDK_INT) {
                    codeName = field.getName();
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Logger.e(e);
            }
        }

        return codeName;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceMakeAndModel() throws Throwable {
        StringBuilder info = new StringBuilder();
        info.append(SystemUtilityDeviceMakeGetter.getDeviceMake());
        info.append(SINGLE_SPACE);
        info.append(DeviceModelAccessor.getDeviceModel());
        return info.toString();
    }

    public static String getDeviceMake() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isAboveOsVersion(int osVersion) {
        // The bound is inclusive: with SDK_INT 30, isAboveOsVersion(30) is true while
        // isBelowOSVersion(30) is false, so the two methods never both hold for one argument.
        return Build.VERSION.SDK_INT >= osVersion;
    }

    public static boolean isBelowOSVersion(int osVersion) {
        return Build.VERSION.SDK_INT < osVersion;
    }

    public static boolean isBuildReleaseVersion(String version) {
        // Exact, case-sensitive match, so "13" and "13.0" differ; a null argument gives false.
        return android.os.Build.VERSION.RELEASE.equals(version);
    }

    /**
     * Checks whether the given device name is in the list of devices that struggle with mDNS.
     * @param activity used to read the device list resource
     * @param deviceName name of the device to look up
     * @return true if the device is in the list, otherwise false
     */
    public static boolean isMdnsStruggleDevice(Activity activity, String deviceName) {
        // Each entry of the resource array is compared by exact, case-sensitive equality;
        // deviceName must be non-null unless the array is empty.
        final String[] whiteListedDeviceArray = activity.getResources().getStringArray(R.array.mdns_struggle_devices);
        for (int i = 0; i < whiteListedDeviceArray.length; i++) {
            if (deviceName.equals(whiteListedDeviceArray[i])) {
                return true;
            }
        }

        return false;
    }

    public static boolean locationServicesAreOff(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Location counts as off only when both the GPS and the network providers are disabled; if
        // either is enabled the result is false.
        boolean gpsOff = !service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkOff = !service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gpsOff && networkOff;
    }
}
