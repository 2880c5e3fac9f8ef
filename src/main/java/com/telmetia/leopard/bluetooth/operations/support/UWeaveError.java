package com.telmetia.leopard.bluetooth.operations.support;

import android.content.Context;

import com.telmetia.leopard.R;
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;

import sdk.core.ble.errors.SdkException;

/**
 * This class maps uWeave error codes to error messages.
 */
public class UWeaveError {
	/**
	 * Private constructor; Static only.
	 */
	private UWeaveError() {

	}

	/**
	 * Returns an error message that corresponds to the given uWeave error code.
	 * @param errCode An int code corresponding to the uWeave errors.
	 * @return Textual error message.
	 */
	public static String getErrorMessage(int errCode, Context context) {
		// Only code 51 has its own message. Every other code is logged and gets the default text.
		// Context must be non-null.
		String result = context.getString(R.string.default_error);
		if (errCode == 51) {
			result = context.getString(R.string.kUwStatusPrivetInvalidParam);
		}
		else {
			ExceptionHandlerUtility.logException(new SdkException("uWeave Error: " + errCode), "UWeave", "getErrorMessage", null);

		}
		return result;
	}
}
