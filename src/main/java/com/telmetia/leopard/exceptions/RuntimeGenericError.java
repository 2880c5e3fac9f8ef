/*
 * Unchecked error built either from a message or by wrapping an InterruptedException as its cause,
 * so callers need not declare it.
 */
package com.telmetia.leopard.exceptions;

public class RuntimeGenericError extends RuntimeException {

    //region RuntimeException Constructors
    public RuntimeGenericError(String errorMessage) {
        super(errorMessage);
    }

    public RuntimeGenericError(InterruptedException e) {
        super(e);
    }
    //endregion
}
