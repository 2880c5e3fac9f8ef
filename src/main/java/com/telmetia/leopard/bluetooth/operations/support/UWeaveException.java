/*
 * Turns a uWeave status code into a localized message, starting from the default error text.
 */
package com.telmetia.leopard.bluetooth.operations.support;

import android.content.Context;

import com.telmetia.core.exception.BleException;
import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.ExceptionHandlerUtility;

public class UWeaveException {

    public static String getErrorMessage(int errorCode, Context cnx) {

        String message = cnx.getString(R.string.default_error);
        switch (errorCode) {

            // privet invalid parameter status
            case 51:
                message = cnx.getString(R.string.kUwStatusPrivetInvalidParam);
                break;

            // Any code other than 51 keeps the default message and is logged as a BleException, so
            // only recognised codes go unlogged.
            default:
                String s = "uWeave Error: " + errorCode;
                ExceptionHandlerUtility.logException(new BleException(s), "UWeave", "getErrorMessage", "UWeaveException", null);
                break;
        }
        return message;
    }
}
