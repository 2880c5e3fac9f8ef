package com.google.android.apps.weave.apis.guava;

import android.text.TextUtils;

import javax.annotation.Nullable;

public class Strings {

    /**
     * @return {@code string} or "" if it's null
     */
    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    /**
     * @return {@code string}, null if it is "" or null
     */
    @Nullable
    public static String emptyToNull(String string) {
        // TextUtils.isEmpty is true for null as well as for "", so both give null.
        return TextUtils.isEmpty(string) ? null : string;
    }

    public static boolean isNullOrEmpty(String s) {
        // Only null and "" count; a string of spaces is not empty.
        return s == null || s.equals("");
    }
}
