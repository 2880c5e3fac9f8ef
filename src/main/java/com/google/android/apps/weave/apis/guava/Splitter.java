/*
 * Splits a string on a separator into a list of pieces, optionally dropping empty pieces and
 * trimming each one; the option methods return new Splitters with the flag set.
 */
package com.google.android.apps.weave.apis.guava;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Splitter {

    // static public
    public static Splitter on(String separator) {
        return new Splitter(separator, false, false);
    }

    // members
    private final String mSeparator;
    private final boolean mOmitEmptyStrings;
    private final boolean mTrimResults;

    private Splitter(String separator, boolean omitEmptyStrings, boolean trimResults) {
        mSeparator = separator;
        mOmitEmptyStrings = omitEmptyStrings;
        mTrimResults = trimResults;
    }

    public Splitter omitEmptyStrings() {
        return new Splitter(mSeparator, true, mTrimResults);
    }

    public Splitter trimResults() {
        return new Splitter(mSeparator, mOmitEmptyStrings, true);
    }

    public Iterable<String> split(String sequence) {
        String[] in = TextUtils.split(sequence, mSeparator);
        List<String> out = new ArrayList<String>();
        for (String string : in)
        {
            // Emptiness is tested before trimming, so with both options "a, ,b" split on "," gives
            // "a", "", "b": the blank piece is kept and then trimmed to empty.
            if (mOmitEmptyStrings && string.equals(""))
                continue;
            if (mTrimResults)
                string = string.trim();
            out.add(string);
        }
        return out;
    }
}
