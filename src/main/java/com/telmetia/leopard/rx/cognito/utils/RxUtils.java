/*
 * Declares VOID, an enum whose only constant is INSTANCE.
 */
package com.telmetia.leopard.rx.cognito.utils;

public interface RxUtils {

    enum VOID {
        INSTANCE
    }

}
