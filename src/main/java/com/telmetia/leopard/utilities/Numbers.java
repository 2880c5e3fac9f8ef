package com.telmetia.leopard.utilities;

import androidx.annotation.Nullable;

public final class Numbers {

    /**
     * unbox(null) returns 0 and unbox(7) returns 7.
     */
    public static int unbox(@Nullable Integer self) {
        return unbox(self, 0);
    }

    /**
     * Helper method to unbox Integer objects.
     * <p>
     * @param self Object to unbox. May be null.
     * @return Unboxed integer, or defValue if self is null.
     */
    public static int unbox(@Nullable Integer self, int defValue) {
        return self != null ? self : defValue;
    }


}
