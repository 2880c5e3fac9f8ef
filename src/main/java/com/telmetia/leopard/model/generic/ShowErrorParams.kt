/*
 * Carries an error's title and message as Text, plus an optional DialogInterface click listener
 * that defaults to null.
 */
package com.telmetia.leopard.model.generic

import android.content.DialogInterface
import com.telmetia.leopard.utilities.Text

data class ShowErrorParams(
    val title: Text,
    val message: Text,
    val clickListener: DialogInterface.OnClickListener? = null
)
