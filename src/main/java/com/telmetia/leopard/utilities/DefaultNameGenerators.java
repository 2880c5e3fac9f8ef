package com.telmetia.leopard.utilities;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.ListEmptyIfNullCaller;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;

import io.reactivex.Observable;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Functions for generating default names
 */
public class DefaultNameGenerators {

    private DefaultNameGenerators() {

    }

    /**
     * @param context Android {@link Context} to support resolving lock name text during default name generation
     * @param suffix incrementing number suffix for default name
     * @return generated default lock name
     */
    @NonNull
    private static String defaultLockName(Context context, @Nullable String suffix) {
        // An empty suffix means no default-style name exists yet, since the caller's last("")
        // supplies "". The bare default name is returned.
        if (TextUtils.isEmpty(suffix)) {
            return context.getString(R.string.lock_name_default);
        } else {
            // The suffix is the largest existing one. The caller sorts by length, then text, so
            // "10" ranks above "9". Existing "<default>" and "<default> 2" give "0" and "2", so
            // this returns "<default> 3". A non-numeric suffix throws here, and the caller falls
            // back to the bare default.
            int suffixAsInteger = Integer.parseInt(suffix);
            return context.getString(R.string.lock_name_default) + " " + (suffixAsInteger + 1);
        }
    }

    /**
     * Get default lock name for given list of sense locks.
     * @param context Android Context to support resolving lock name text
     * @param senseLocks list of sense locks.
     * @return generated default lock name.
     */
    @NonNull
    public static String defaultLockName(Context context, List<SenseDevice> senseLocks) {

        // Load provisioned locks
        return Observable.fromIterable(ListEmptyIfNullCaller.emptyIfNull(senseLocks))
                .map(SenseDevice::name)
                .map(optional -> optional.or("").get())

                // If the lock is named like a default lock, return all the ones that are like that (exclude unique names from provisioning an existing lock)
                .filter(existingName -> defaultLockNameRegexPattern(context).matcher(existingName).matches())

                // Extract the suffixes
                .map(existingName -> existingDefaultedNameSuffix(context, existingName))

                // A name without a suffix counts as 0
                .map(existingSuffix -> Strings.defaultIfEmpty(existingSuffix, "0"))

                // Sort in numeric order
                .sorted((first, second) -> first.length() != second.length()
                        ? Integer.compare(first.length(), second.length())
                        : first.compareTo(second))
                .last("")
                .map(suffix -> DefaultNameGenerators.defaultLockName(context, suffix))

                // In case of an error, return the default
                .onErrorReturnItem(DefaultNameGenerators.defaultLockName(context, ""))
                .blockingGet();
    }

    /**
     * Get default lock name regex
     * @param context Android Context to support resolving lock name text
     * @return generated default lock name regex
     */
    private static String defaultLockNameRegex(Context context) {
        // The default name is inserted into the regex resource unescaped, so any regex characters
        // in it act as regex syntax.
        return context.getString(R.string.default_lock_name_regex, context.getString(R.string.lock_name_default));
    }

    /**
     * Get pattern to match default lock name regex
     * @param context Android Context to support resolving lock name text
     * @return generated default lock name pattern
     */
    @NonNull
    private static Pattern defaultLockNameRegexPattern(Context context) {
        // Compiled anew on every call. The public defaultLockName calls this twice per lock name.
        return Pattern.compile(defaultLockNameRegex(context));
    }

    /**
     * Get existing default name suffix
     * @param context Android Context to support resolving lock name text
     * @param existingName provided existing name
     * @return default name suffix
     */
    @NonNull
    private static String existingDefaultedNameSuffix(Context context, String existingName) {

        // Can assume it is a default name
        Pattern likeDefaultPattern = defaultLockNameRegexPattern(context);

        final Matcher defaultNameMatcher = likeDefaultPattern.matcher(existingName);

        if (defaultNameMatcher.matches()) {
            // `group(1)` holds the suffix
            return defaultNameMatcher.group(1);
        }

        // Not reached from defaultLockName, which keeps only names matching the same pattern.
        return "";
    }
}
