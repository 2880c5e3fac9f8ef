/*
 * Immutable bundle of a dialog's title, message and two buttons, where each button has its own
 * text and its own EditTextDialogClickListener.
 */
package com.telmetia.leopard.model

import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.listener.EditTextDialogClickListener

data class ShowEditTextDialogParam (
        val title: Text,
        val message: Text,
        val positiveButtonText: Text,
        val positiveButtonClickListener: EditTextDialogClickListener,
        val negativeButtonText: Text,
        val negativeButtonClickListener: EditTextDialogClickListener
        )
