/*
 * Null-tolerant list helpers that return new lists instead of changing their inputs, mostly by
 * copying into a fresh list and then adding, inserting or removing. Null lists are mapped to empty
 * ones through emptyIfNull helpers, and null varargs items are skipped when adding.
 */
package com.telmetia.leopard.utilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.ListEmptyIfNullCaller;
import app.reflect.EmptyListProvider;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.ListsOfCaller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Utility for performing list operations.
 */
public class Lists {

    private Lists() {}

    /**
     * The result holds listToAdd's items first, then listToAddTo's: addingTo([a], [b, c]) gives
     * [b, c, a]. Neither input is changed.
     */
    public static <T> List<T> addingTo(@Nullable List<T> listToAddTo, @Nullable List<T> listToAdd) {
        List<T> newList = EmptyListProvider.createEmptyList();
        newList.addAll(ListEmptyIfNullCaller.emptyIfNull(listToAdd));
        if (listToAddTo != null) {
            newList.addAll(listToAddTo);
        }
        return newList;
    }

    public static <T> List<T> addingTo(@Nullable List<T> listToAddTo, @Nullable T... itemsToAdd) {
        // A null varargs array skips the copy below and returns what
        // ListEmptyIfNullCaller.emptyIfNull gives for listToAddTo.
        if (isNull(itemsToAdd))
            return ListEmptyIfNullCaller.emptyIfNull(listToAddTo);
        final List<T> newList = EmptyListProvider.createEmptyList();
        newList.addAll(ListEmptyIfNullCaller.emptyIfNull(listToAddTo));
        for (final T added : itemsToAdd) {
            // Null entries are dropped: addingTo([a], b, null) gives [a, b].
            if (added != null) {
                newList.add(added);
            }
        }
        return newList;
    }

    public static <T> ArrayList<T> arrayListOf(@Nullable final List<T> list) {
        return new ArrayList<>(ListEmptyIfNullCaller.emptyIfNull(list));
    }

    public static <T> ArrayList<T> emptyIfNull(@Nullable final ArrayList<T> list) {
        return (list == null ? EmptyListProvider.createEmptyList() : list);
    }

    /**
     * Creates an empty array if the input is "null", rather than passing null around to downstream objects.
     *
     * @param list The list to check.
     * @param <T> The generic type for the list.
     * @return List<T> An empty list if the input is null. The same list if there was an input.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> emptyIfNull(@Nullable final List<T> list) {
        // The null case returns the shared immutable Collections.EMPTY_LIST, so callers must not
        // add to it; a non-null input is returned itself, not copied.
        return (list == null ? Collections.EMPTY_LIST : list);
    }

    /**
     * @param <T> The type of list that is being asked for.
     * @return An immutable emptyList for the provided types.
     */
    @SuppressWarnings({"Java8CollectionRemoveIf", "unchecked"})
    public static <T> List<T> emptyList() {
        return Collections.<T>emptyList();
    }

    @SuppressWarnings({"Java8CollectionRemoveIf","unchecked"})
    public static <T> ArrayList<T> emptyMutableList() {
        return new ArrayList<>();
    }

    @Nullable
    public static <T> T firstElement(@Nullable final List<T> list) {
        // Returns null for a null or empty list and also when the first element is itself null.
        return IsNullOrEmptyBridge.isNullOrEmpty(list) ? null : list.get(0);
    }

    public static <T> List<T> insertingTo(@Nullable List<T> list, int index, @NonNull final T itemToAdd) {
        List<T> copy = new ArrayList<>(ListEmptyIfNullCaller.emptyIfNull(list));
        // ArrayList.add throws IndexOutOfBoundsException unless 0 <= index <= size; for a null
        // list only index 0 works, giving [itemToAdd].
        copy.add(index, itemToAdd);
        return copy;
    }

    public static boolean isNull(final Object object) {
        return (object == null);
    }

    public static boolean isNullOrEmpty(@Nullable final List<?> list) {
        return (list == null || list.isEmpty());
    }

    @Nullable
    public static <T> T lastElement(@Nullable final List<T> list) {
        // For [a, b, c] the size is 3, so index 2 yields c.
        return IsNullOrEmptyBridge.isNullOrEmpty(list) ? null : list.get(list.size() - 1);
    }

    public static <T> List<T> of(@Nullable T... items) {
        if (isNull(items)) return EmptyListProvider.createEmptyList();
        // Arrays.asList gives a fixed-size view backed by the array, so add and remove on the
        // result throw UnsupportedOperationException and later writes to the array show through.
        return Arrays.asList(items);
    }

    /**
     * Starts from a copy of listToAdd and removes every element equal to one in listToAddTo:
     * removingFrom([a], [a, b, a]) gives [b]. A null listToAddTo leaves the copy whole.
     */
    public static <T> List<T> removingFrom(@Nullable List<T> listToAddTo, @Nullable List<T> listToAdd) {
        List<T> newList = EmptyListProvider.createEmptyList();
        newList.addAll(ListEmptyIfNullCaller.emptyIfNull(listToAdd));
        if (listToAddTo != null) {
            newList.removeAll(listToAddTo);
        }
        return newList;
    }

    public static <T> List<T> removingFrom(@Nullable List<T> toRemove, @Nullable T... inputList) {
        List<T> newList = new ArrayList<>(ListEmptyIfNullCaller.emptyIfNull(toRemove));
        // removeAll drops every occurrence of each given item, so [a, b, a] minus a gives [b].
        newList.removeAll(ListsOfCaller.listOf(inputList));
        return newList;
    }

}
