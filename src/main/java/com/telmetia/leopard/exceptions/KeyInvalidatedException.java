/*
 * Checked exception carrying only a message, used to signal an invalidated key.
 */
package com.telmetia.leopard.exceptions;

public class KeyInvalidatedException extends Exception {
    //region Constructors
    public KeyInvalidatedException(String message) {
        super(message);
    }
    //endregion
}
