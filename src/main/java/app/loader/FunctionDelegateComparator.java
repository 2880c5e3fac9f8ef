package app.loader;

/**
 * Class loading and the small null-safe comparisons that the reflection bridges and their callers share.
 */
public final class FunctionDelegateComparator {

    private FunctionDelegateComparator() {
    }

    /** Like {@link Class#forName(String)} (binary names and JVM array names), with the app's class loader. */
    public static Class<?> classForName(String name) throws ClassNotFoundException {
        return Class.forName(name, true, FunctionDelegateComparator.class.getClassLoader());
    }

    /** Null-safe equality: both null, or equal. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isSameName(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean isSameAs(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean isSameId(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean matches(String first, String second) {
        return areEqual(first, second);
    }

    public static boolean lengthsMatch(Integer first, Integer second) {
        return areEqual(first, second);
    }

    public static boolean isSameDevice(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    /** Order of two strings for sorting: null first, then natural order. */
    public static int compare(String first, String second) {
        return compareValues(first, second);
    }

    /** Null first, then {@link Comparable#compareTo}. */
    public static <T extends Comparable<? super T>> int compareValues(T first, T second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }
}
