/*
 * Builds a string by placing a separator between the string forms of parts taken from an array,
 * iterable, iterator or argument list. Every public join form funnels into appendTo, and skipNulls
 * returns a new Joiner instead of changing this one.
 */
package com.google.android.apps.weave.apis.guava;

import com.google.common.base.Preconditions;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;

public class Joiner {

    public static Joiner on(String separator) {
        return new Joiner(separator, false);
    }

    // fields
    private final String mSeparator;
    private final boolean mSkipNulls;

    private Joiner(String separator, boolean skipNulls) {
        super();
        mSeparator = separator;
        mSkipNulls = skipNulls;
    }

    public Joiner skipNulls() {
        return new Joiner(mSeparator, true);
    }

    public final String join(Object first, Object second, Object... rest) {
        return join(iterable(first, second, rest));
    }

    public final String join(Object[] parts) {
        return join(Arrays.asList(parts));
    }

    public final String join(Iterable<?> parts) {
        return appendTo(new StringBuilder(), parts.iterator()).toString();
    }

    public final String join(Iterator<?> parts) {
        return appendTo(new StringBuilder(), parts).toString();
    }

    /**
     * The first loop writes the first kept part without a separator and stops; the second prefixes
     * every later kept part with the separator. With on(", ").skipNulls(), the parts null, "a",
     * null, "b" give "a, b".
     */
    private StringBuilder appendTo(StringBuilder builder, Iterator<?> parts) {
        while(parts.hasNext()) {
            final Object part = parts.next();
            if (!mSkipNulls || part != null) {
                builder.append(toString(part));
                break;
            }
        }

        while (parts.hasNext()) {
            final Object part = parts.next();
            if (!mSkipNulls || part != null) {
                builder.append(mSeparator);
                builder.append(toString(part));
            }
        }

        return builder;
    }

    private CharSequence toString(Object part) {
        // A null part reaches this check only when nulls are not skipped, and then it throws
        // NullPointerException.
        Preconditions.checkNotNull(part);
        if (part instanceof CharSequence)
            return (CharSequence)part;
        else
            return part.toString();
    }

    private static Iterable<Object> iterable(final Object first,
                                             final Object second, final Object[] rest) {
        Preconditions.checkNotNull(rest);
        // Presents first, second and rest as one list of size rest.length + 2 that reads from rest
        // without copying it.
        return new AbstractList<Object>() {

            @Override
            public int size() {
                return rest.length + 2;
            }

            @Override
            public Object get(int index) {
                if (index == 0) return first;
                if (index == 1) return second;
                return rest[index - 2];
            }

        };
    }
}
