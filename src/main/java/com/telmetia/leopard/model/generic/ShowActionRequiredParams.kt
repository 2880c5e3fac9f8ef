/*
 * Describes a dialog with a title, message and up to three optional buttons (positive, negative,
 * neutral), each a Text title paired with a DialogInterface listener; every button field defaults
 * to null, and cancellable defaults to false unless the caller sets it.
 */
package com.telmetia.leopard.model.generic

import android.content.DialogInterface
import com.telmetia.leopard.utilities.Text

data class ShowActionRequiredParams(
    val title: Text,
    val message: Text,
    val positiveButtonTitle: Text? = null,
    val positiveButtonClickListener: DialogInterface.OnClickListener? = null,
    val negativeButtonTitle: Text? = null,
    val negativeButtonClickListener: DialogInterface.OnClickListener? = null,
    val neutralButtonTitle: Text? = null,
    val neutralButtonClickListener: DialogInterface.OnClickListener? = null,
    val cancellable: Boolean = false
)
