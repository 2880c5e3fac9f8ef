package com.google.android.apps.weave.apis.guava;

import java.util.HashSet;
import java.util.Set;

public class Sets {

    /**
     * @return Set of elements in {@code set1} which are not in {@code set2}.
     */
    public static <T> Set<T> difference(Set<T> set1, Set<T> set2) {
        // Both methods return a new HashSet and leave set1 and set2 unchanged. Element order is
        // not kept.
        final Set<T> set = new HashSet<T>(set1);
        set.removeAll(set2);
        return set;
    }

    /**
     * @return my copy of the combined elements of set1 and set2
     */
    public static <T> Set<T> union(Set<T> set1, Set<T> set2) {
        final Set<T> set = new HashSet<T>(set1);
        set.addAll(set2);
        return set;
    }
}
