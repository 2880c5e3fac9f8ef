/*
 * String helpers for whitespace and capitals, default values, null-tolerant comparison, Rx joining
 * and newline escapes.
 */
package com.telmetia.leopard.utilities;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * A utility class that provides common String operations
 */
public final class Strings {

    private Strings() {
    }

    /**
     * Collapses whitespace runs and trims, then capitalises each word and lowercases the rest, so
     * "  hELLO   wORLD " gives "Hello World"; null input throws.
     */
    public static String capitalizeAllFirstLetters(final String input) {
        final String value = input.replaceAll("\\s+", " ").trim();
        return Arrays.stream(value.split(" "))
                .filter(word -> !word.isEmpty())
                .map(word -> word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase())
                .collect(Collectors.joining(" "));
    }

    /**
     * Both null and "" take the default.
     */
    public static String defaultIfEmpty(final String value, final String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String emptyIfNull(final String value) {
        return defaultIfEmpty(value, "");
    }

    /**
     * False whenever either side is null, including when both are null.
     */
    public static boolean equalsIgnoreCase(final String s1, final String s2) {
        return s1 != null && s2 != null && s1.equalsIgnoreCase(s2);
    }

    public static Single<String> join(final String delimiter, final Iterable<String> items) {
        Objects.requireNonNull(delimiter);
        Objects.requireNonNull(items);
        // reduce on an empty iterable completes without a value, so toSingle then fails with
        // NoSuchElementException; items [a, b] with "," emit "a,b".
        return Observable.fromIterable(items)
                // Emit an empty string instead of an error if the source fails.
                .onErrorReturnItem("")
                .reduce((result, item) -> result + delimiter + item)
                .toSingle();
    }

    private static String newLineCharacter() {
        return defaultIfEmpty(System.lineSeparator(), "\n");
    }

    public static String replacingWithNewLineCharacter(final String value) {
        // The first replace matches a literal backslash followed by n, the second a backslash
        // followed by a real newline; null becomes an empty string.
        return emptyIfNull(value).replace("\\n", newLineCharacter())
                .replace("\\\n", newLineCharacter());
    }
}
