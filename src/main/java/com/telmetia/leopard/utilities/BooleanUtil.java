package com.telmetia.leopard.utilities;

/**
 * A utility class for working assisting with simple Boolean operations
 */
public class BooleanUtil {

    /**
     * Static-only class, so the private constructor blocks instances.
     */
    private BooleanUtil() {

    }

    /**
     * A boolean NOT operation
     * @param b a boolean value
     * @return inverse of the provided boolean value
     */
    public static boolean not(boolean b) {
        return !b;
    }
}
