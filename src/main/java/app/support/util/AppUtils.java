/*
 * Static Android helpers that reach the application Context through AppContext. They convert
 * between Bundles, JSON and the default shared preferences, keep byte arrays in preferences as
 * Base64, copy files and streams, query installed packages and device or carrier identifiers, and
 * rebuild an activity's launch Intent for a related class. The largest piece posts a passphrase
 * dialog to the main thread and reports the outcome to NativeBridge.deliverPassphrase with the
 * caller's userData. A static set of weak activity references, shared by the dialog's listeners,
 * allows one pending prompt per activity and lets each dialog deliver exactly one result. All
 * preference writes use apply, so they persist asynchronously.
 */
package app.support.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bootstrap.AppContext;
import app.bootstrap.NativeBridge;
import app.bootstrap.ToastManager;
import text.decoder.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings ("unused")
public class AppUtils {

    // Weak references to activities whose passphrase dialog has not yet delivered a result. The
    // posted runnable creates the set lazily, and each listener removes its entry after
    // delivering. That removal is what keeps later cancel or dismiss callbacks from delivering a
    // second result.
    private static Set<WeakReference<Activity>> activitiesWithPromptForPassphrase = null;

    // Raw-typed accessors. Within this class the set is only touched by the posted runnable and
    // the dialog callbacks, all on the main looper, so it is a plain unsynchronized HashSet.
    static Set getPassphraseActivities() {
        return activitiesWithPromptForPassphrase;
    }

    static void setPassphraseActivities(Set activitiesWithPromptForPassphrase) {
        AppUtils.activitiesWithPromptForPassphrase = activitiesWithPromptForPassphrase;
    }

    // JSONObject.wrap turns nested collections, arrays and maps into JSON equivalents. A key whose
    // put throws JSONException is silently left out, so the result may have fewer keys than the
    // bundle.
    public static String bundleToJsonString(Bundle bundle) {
        JSONObject object = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value;
            try {
                value = JSONObject.wrap(bundle.get(key));
                object.put(key, value);
            } catch (JSONException ignored) {
            }
        }
        return object.toString();
    }

    // supportsInstallPermissionApi returns true here, so the reflective canRequestPackageInstalls
    // call is the branch taken. Any reflection or invocation failure is logged and the method
    // answers false. The else branch reads a global setting and answers true only when it equals
    // 1, skipping that read for one manufacturer.
    public static boolean canInstallPackages() {
        Context context = AppContext.get();
        boolean allowed = false;
        if (supportsInstallPermissionApi()) {
            PackageManager pm = context.getPackageManager();
            try {
                Method m = PackageManager.class.getMethod("canRequestPackageInstalls");
                allowed = (Boolean) m.invoke(pm);
            } catch (Exception ex) {
                ExceptionLogger.printException(ex, false);
            }
        } else if (!StringDecoder.decode("S019").equalsIgnoreCase(Build.MANUFACTURER)) {
            allowed = Settings.Global.getInt(context.getContentResolver(),
                                             StringDecoder.decode("S01f"),
                                             0) == 1;
        }
        return allowed;
    }

    // The target is deleted and its parent directories created first; failures there are ignored
    // and only surface as an IOException when the output is opened. toFile must have a parent
    // path.
    public static void copyFile(File fromFile, File toFile) throws IOException {
        toFile.delete();
        toFile.getParentFile().mkdirs();
        FileInputStream from = new FileInputStream(fromFile);
        FileOutputStream to;
        try {
            to = new FileOutputStream(toFile);
        } catch (IOException e) {
            // Closes the already opened input before rethrowing; on success copyStream takes
            // ownership and closes both streams.
            from.close();
            throw e;
        }
        copyStream(from, to);
    }

    // Returns true as soon as the dialog work is posted, whether or not a dialog ever appears. The
    // actual answer arrives later through NativeBridge.deliverPassphrase(success, text, userData),
    // and userData travels unchanged so the receiver can match the reply to its request. An empty
    // host string is replaced by a fixed label.
    public static boolean showPassphrasePrompt(String hostString, final long userData) {
        String hostName = hostString;

        if (hostName.length() <= 0) {
            hostName = StringDecoder.decode("S01t");
        }

        final String finalHostName = hostName;

        // Posting to the main looper builds and shows the dialog on the UI thread, whatever thread
        // called showPassphrasePrompt.
        Handler handler = new Handler(Looper.getMainLooper());

        Runnable showPPDialog = new Runnable() {
            @Override
            public void run() {
                Activity currentActivity = ToastManager.getCurrentActivity();
                // With no current activity the runnable returns without delivering anything for
                // this userData.
                if (currentActivity == null) {
                    return;
                }

                final WeakReference<Activity> weakUsedActivity = new WeakReference<>(
                        currentActivity);

                // Only show the dialog if the given activity hasn't shown one yet
                if (getPassphraseActivities() == null) {
                    setPassphraseActivities(new HashSet());
                } else {
                    // The scan drops references whose activity has been collected. If the current
                    // activity already has a pending dialog, a failure is delivered at once
                    // instead of stacking a second dialog. Activities are compared through get(),
                    // because each call wraps the activity in a new WeakReference.
                    Iterator passItr = getPassphraseActivities().iterator();

                    while (passItr.hasNext()) {
                        WeakReference<Activity> act = (WeakReference) passItr.next();
                        if (act.get() == null) {
                            passItr.remove();
                        } else if (act.get() == weakUsedActivity.get()) {
                            NativeBridge.deliverPassphrase(
                                    false,
                                    StringDecoder.decode("S01k"),
                                    userData);

                            return;
                        }
                    }
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(currentActivity);
                alert.setTitle(StringDecoder.decode("S01Y"));
                alert.setMessage(finalHostName + StringDecoder.decode("S01w"));

                final EditText passphraseEditText = new EditText(currentActivity);
                // The password variation masks the typed characters.
                passphraseEditText.setInputType(
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                alert.setView(passphraseEditText);
                DialogInterface.OnClickListener positiveListener =
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // WeakReference does not override equals, so contains matches only
                                // this dialog's own reference. After this listener delivers and
                                // removes it, the dismiss that follows finds nothing and stays
                                // silent.
                                if (getPassphraseActivities().contains(weakUsedActivity)) {
                                    NativeBridge.deliverPassphrase(true,
                                                                   passphraseEditText.getText()
                                                                                     .toString(),
                                                                   userData);

                                    getPassphraseActivities().remove(weakUsedActivity);
                                }
                            }
                        };

                alert.setPositiveButton(StringDecoder.decode("S01A"), positiveListener);
                DialogInterface.OnClickListener negativeListener =
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (getPassphraseActivities().contains(weakUsedActivity)) {
                                    NativeBridge.deliverPassphrase(
                                            false,
                                            StringDecoder.decode("S01q"),
                                            userData);

                                    getPassphraseActivities().remove(weakUsedActivity);
                                }

                                // cancel() fires onCancel, but the entry was already removed
                                // above, so no second failure is delivered.
                                dialog.cancel();
                            }
                        };

                alert.setNegativeButton(StringDecoder.decode("S01c"), negativeListener);

                AlertDialog alertDialog = alert.create();
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (getPassphraseActivities().contains(weakUsedActivity)) {
                            NativeBridge.deliverPassphrase(
                                    false,
                                    StringDecoder.decode("S01Z"),
                                    userData);

                            getPassphraseActivities().remove(weakUsedActivity);
                        }
                    }
                });
                // Dismiss follows every close, including the button paths. It delivers a failure
                // only when no other listener has delivered for this dialog.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (getPassphraseActivities().contains(weakUsedActivity)) {
                            NativeBridge.deliverPassphrase(false,
                                                           StringDecoder.decode("S01E"),
                                                           userData);

                            getPassphraseActivities().remove(weakUsedActivity);
                        }
                    }
                });

                // The entry is added before show() so that it is present before any listener can
                // run.
                getPassphraseActivities().add(weakUsedActivity);
                alertDialog.show();
            }
        };

        handler.post(showPPDialog);
        return true;
    }

    // MATCH_APEX lets the lookup find the ART module even though it is installed as an APEX
    // package. The method returns that package's versionCode, or 0 when the package is not found.
    public static int getArtVersionCode() {
        PackageManager pm = AppContext.get().getPackageManager();
        try {
            PackageInfo art = pm.getPackageInfo(
                    "com.google.android.art",
                    PackageManager.MATCH_APEX);
            return art.versionCode;
        } catch (NameNotFoundException ignored) {
        }
        return 0;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static void saveJsonToPreferences(JSONObject jsonObject, Context context) {
        // Delegates with a fixed decoded prefix.
        saveJsonToPreferencesWithPrefix(
                jsonObject,
                context,
                StringDecoder.decode("S01J"));
    }

    // Each top-level JSON entry is written twice. It always overwrites prefix+key, and it writes
    // the bare key only when that key looks unset by a per-type sentinel: a null string, a false
    // boolean, or -1 for an int or float. For example, an incoming int 7 overwrites a stored -1
    // but not a stored 3. All puts go into one editor and are applied together at the end.
    public static void saveJsonToPreferencesWithPrefix(JSONObject jsonObject,
            Context context,
            String prefix) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                context);
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            try {
                Object value = jsonObject.get(key);
                String prefix_key = prefix + key;
                if (value instanceof String) {
                    sharedPrefEditor.putString(prefix_key, (String) value);
                    if (sharedPreferences.getString(key, null) == null) {
                        sharedPrefEditor.putString(key, (String) value);
                    }
                } else if (value instanceof Boolean) {
                    sharedPrefEditor.putBoolean(prefix_key, (Boolean) value);

                    // false is the sentinel, so a stored false is treated as unset and gets
                    // overwritten, while a stored true stays even when the incoming value is
                    // false.
                    if (!sharedPreferences.getBoolean(key, false)) {
                        sharedPrefEditor.putBoolean(key, (Boolean) value);
                    }
                } else if (value instanceof Integer) {
                    sharedPrefEditor.putInt(prefix_key, (Integer) value);
                    // A stored -1 cannot be told apart from a missing key, so it is always
                    // replaced.
                    if (sharedPreferences.getInt(key, -1) == -1) {
                        sharedPrefEditor.putInt(key, (Integer) value);
                    }
                } else if (value instanceof Float) {
                    sharedPrefEditor.putFloat(prefix_key, (Float) value);
                    if (sharedPreferences.getFloat(key, -1) == -1) {
                        sharedPrefEditor.putFloat(key, (Float) value);
                    }
                } else {
                    // Longs, Doubles, nested objects or arrays and JSONObject.NULL land here and
                    // are stored as their toString text; a JSON 3.5 is stored as "3.5".
                    String value_string = value.toString();
                    sharedPrefEditor.putString(prefix_key, value_string);
                    if (sharedPreferences.getString(key, null) == null) {
                        sharedPrefEditor.putString(key, value_string);
                    }
                }
            } catch (JSONException ex) {
                ExceptionLogger.printException(ex, false);
            }
        }

        sharedPrefEditor.apply();
    }

    // Decodes the Base64 string that putBytesPreference stored under key. With no context or no
    // stored value, the encoded default is used, so the caller receives the default string's
    // bytes. Base64.decode throws IllegalArgumentException on malformed text.
    public static byte[] getPreferenceBytes(String key) {
        String bytes;
        Context context = AppContext.get();
        if (context == null) {
            bytes = getEncodedDefaultValue();
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                    context);
            bytes = sharedPreferences.getString(key, getEncodedDefaultValue());
        }

        return Base64.decode(bytes, Base64.DEFAULT);
    }

    // Returns the network operator name. It falls back to the unknown-carrier text when there is
    // no context, no telephony service or an empty name.
    private static String getCarrierName() {
        Context context = AppContext.get();
        TelephonyManager manager = null;
        if (context != null) {
            manager = (TelephonyManager) context.getSystemService(StringDecoder.decode("S01B"));
        }
        if (manager == null) {
            return getUnknownCarrierName();
        }

        String carrierName = manager.getNetworkOperatorName();
        if (TextUtils.isEmpty(carrierName)) {
            carrierName = getUnknownCarrierName();
        }
        return carrierName;
    }

    private static String getDeviceSerialNumber() {
        return Build.SERIAL;
    }

    // A null bundle is returned as null. Every value is stored with putString, so numbers and
    // booleans become text (5 becomes "5"). If the JSON does not parse, the bundle comes back
    // unchanged.
    public static Bundle jsonToBundle(Bundle bundle, String json) {
        if (bundle == null) {
            return bundle;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = jsonObject.getString(key);
                bundle.putString(key, value);
            }
        } catch (JSONException ignored) {
        }

        return bundle;
    }

    // Works depth-first and ignores each child's result. The return value is only whether this
    // file's own delete succeeded, so a child that could not be removed shows up as false here
    // because the directory is not empty. A directory whose listing returns null yields false
    // without any delete attempt.
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }

        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                return false;
            }
            for (File child : children) {
                deleteRecursively(child);
            }
        }

        return file.delete();
    }

    // Flags 0 only asks whether the package exists; NameNotFoundException means false.
    public static boolean isPackageInstalled(String packagename) {
        PackageManager pm = AppContext.get().getPackageManager();
        if (packagename == null) {
            return false;
        }
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    // Finds the target class by stripping suffixToStrip from the activity's class name, so
    // "a.b.MainExt" with suffix "Ext" targets "a.b.Main". A name without that suffix, or an empty
    // suffix, targets the same class. Returns null when the class cannot be loaded, and an Intent
    // with no copied fields when the activity has no intent.
    public static Intent buildIntentForActivity(Activity activity, String suffixToStrip) {
        Intent oldIntent = activity.getIntent();

        String oldClass = activity.getClass().getName();
        String newClass = oldClass;
        if (oldClass.endsWith(suffixToStrip)) {
            newClass = oldClass.substring(0, oldClass.length() - suffixToStrip.length());
        }

        Intent newIntent;

        try {
            Class cls = Class.forName(newClass);
            newIntent = new Intent(activity, cls);

            if (oldIntent != null) {
                Uri uri = oldIntent.getData();
                if (uri != null) {
                    newIntent.setData(uri);
                } else {
                    // Data and type are copied either/or because Intent.setData clears the type
                    // and setType clears the data.
                    newIntent.setType(oldIntent.getType());
                }

                newIntent.putExtras(oldIntent);
                newIntent.setClipData(oldIntent.getClipData());
                newIntent.setAction(oldIntent.getAction());
                newIntent.setSourceBounds(oldIntent.getSourceBounds());

                if (oldIntent.getPackage() != null) {
                    newIntent.setPackage(oldIntent.getPackage());
                }

                if (oldIntent.getSelector() != null) {
                    newIntent.setSelector(oldIntent.getSelector());
                }

                Set<String> oldCategories = oldIntent.getCategories();
                // A launcher intent gets fixed flags that bring an existing instance forward; any
                // other intent keeps its original flags.
                if (oldCategories != null && oldCategories.contains(Intent.CATEGORY_LAUNCHER)) {
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
                                               | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                } else {
                    newIntent.setFlags(oldIntent.getFlags());
                }
            }

        } catch (ClassNotFoundException e) {
            newIntent = null;
        }

        return newIntent;
    }

    private static String getUnknownCarrierName() {
        return StringDecoder.decode("S01p");
    }

    // Encodes the decoded default's bytes (platform default charset) so getPreferenceBytes can
    // decode them back to the same bytes.
    private static String getEncodedDefaultValue() {
        return Base64.encodeToString(StringDecoder.decode("S01M").getBytes(), Base64.DEFAULT);
    }

    // getNetworkOperator yields the numeric operator code (MCC followed by MNC); a missing service
    // or an empty code falls back to a decoded default.
    private static String getNetworkOperatorCode() {
        Context context = AppContext.get();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder.decode("S011"));
        String value = StringDecoder.decode("S01u");
        if (manager == null) {
            return value;
        }

        String operatorCode = manager.getNetworkOperator();
        
        if (!TextUtils.isEmpty(operatorCode)) {
            value = operatorCode;
        }

        return value;
    }

    // Copies in 2048-byte chunks until read returns -1, then flushes. If either stream is null it
    // returns at once and touches neither. Otherwise both streams are closed in the finally block
    // even after a failure. Close errors are swallowed, so only read, write or flush errors reach
    // the caller.
    public static void copyStream(FileInputStream is, FileOutputStream os) throws IOException {
        final int BUFFER_LEN = 2048;
        if (is == null || os == null) {
            return;
        }
        try {
            byte[] buffer = new byte[BUFFER_LEN];
            int c;
            while (true) {
                c = is.read(buffer, 0, BUFFER_LEN);
                if (c == -1) {
                    break;
                }
                os.write(buffer, 0, c);
            }
            os.flush();

        } finally {
            try {
                is.close();
            } catch (Exception ignored) {
            }
            try {
                os.close();
            } catch (Exception ignored) {
            }
        }
    }

    // Does nothing without a context. Base64.DEFAULT inserts line breaks, which
    // getPreferenceBytes' DEFAULT decode accepts.
    public static void putBytesPreference(String key, byte[] value) {
        Context context = AppContext.get();
        if (context == null) {
            return;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(key, Base64.encodeToString(value, Base64.DEFAULT));
        prefsEditor.apply();
    }

    public static boolean supportsInstallPermissionApi() {
        return true;
    }

    // True from API 33 (TIRAMISU) upward.
    public static boolean isAndroid13OrLater() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return false;
    }

    public static void copyStreamToFile(FileInputStream inputStream, File outputFile)
            throws IOException {

        // Opening truncates or creates outputFile; copyStream then closes both streams.
        FileOutputStream outputStream = new FileOutputStream(outputFile);
        AppUtils.copyStream(inputStream, outputStream);
    }

    // Returns the installed APK's path from ApplicationInfo.sourceDir, or a decoded fallback when
    // the package is not found.
    public static String getApkSourceDir(String packageName) {
        String sourceDir = null;
        PackageManager pm = AppContext.get().getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA);
            sourceDir = ai.sourceDir;
        } catch (PackageManager.NameNotFoundException ex) {
            sourceDir = StringDecoder.decode("S01S");
        }

        return sourceDir;
    }

    // startsWith is prepended to the support-library class name so the caller can point at a
    // relocated copy. The static requestPermissions is invoked with request code 6547, so the
    // activity's permission-result callback sees that code. Any failure, such as a missing class
    // or method, is logged and no request is made.
    public static void requestPermissionsViaSupport(String startsWith,
            Activity activity,
            String[] permissionArray) {
        try {
            Class aclass = Class.forName(
                    startsWith
                            + "android.support.v4.app.ActivityCompat");
            java.lang.reflect.Method method = aclass
                    .getMethod(
                            "requestPermissions",
                            Activity.class,
                            String[].class,
                            int.class);
            method.invoke(
                    null,
                    activity,
                    permissionArray,
                    6547);

        } catch (Exception ex) {
            ExceptionLogger.printException(ex, false);
        }
    }

    // Lists the package name of every application the PackageManager returns to this app, in the
    // order returned.
    public static List<String> getInstalledPackageNames() {
        PackageManager packageManager = AppContext.get().getPackageManager();
        List<ApplicationInfo> packages = packageManager
                .getInstalledApplications(PackageManager.GET_META_DATA);

        List<String> packageNames = new ArrayList<>();
        for (ApplicationInfo packageInfo : packages) {
            packageNames.add(packageInfo.packageName);
        }

        return packageNames;
    }

    // Reads a Settings.Secure entry named by a decoded key. A missing context or a null result
    // falls back to the decoded default.
    public static String getAndroidId() {
        String defaultId = StringDecoder.decode("S01L");
        String androidId = defaultId;
        Context context = AppContext.get();
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                                                  StringDecoder.decode("S010"));
        }

        return androidId == null ? defaultId : androidId;
    }

    // Renders entries as key="value" joined by ", " in the map's iteration order, so a map of a→1
    // and b→2 becomes a="1", b="2". An empty map gives an empty string, and quotes inside values
    // are not escaped.
    public static <T, U> String mapToString(Map<T, U> map)
    {
        StringBuilder stringBuilder = new StringBuilder();

        Iterator<Map.Entry<T, U>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<T, U> recordEntry = iterator.next();
            stringBuilder.append(recordEntry.getKey());
            stringBuilder.append((char) 61).append((char) 34); //key = "value"
            stringBuilder.append(recordEntry.getValue());
            stringBuilder.append((char) 34);

            if (iterator.hasNext()) {
                stringBuilder.append((char) 44).append(' ');
            }
        }
        return stringBuilder.toString();
    }
}
