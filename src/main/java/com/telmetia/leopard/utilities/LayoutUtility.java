package com.telmetia.leopard.utilities;

import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Helpers for the input layouts of the forms.
 */
public final class LayoutUtility {

    private LayoutUtility() {
    }

    /**
     * Shows the error under the input layout, or clears it and its space when the error is null
     * or empty.
     */
    public static void setInputLayoutError(TextInputLayout layout, String error) {
        if (layout == null) {
            return;
        }
        boolean hasError = !TextUtils.isEmpty(error);
        layout.setError(hasError ? error : null);
        layout.setErrorEnabled(hasError);
    }
}
