package unnamed;

/**
 * Null checks for code translated from Kotlin: a named value that must not be null, and the throw
 * for a null where none may be.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void throwNullPointer() {
        throw new NullPointerException();
    }
}
