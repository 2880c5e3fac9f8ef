package com.telmetia.leopard.utilities.listener

import android.content.DialogInterface

/**
 * An interface that listens for a positive click event of the [androidx.appcompat.app.AlertDialog.Builder] and passes the entered text as parameter.
 */
interface EditTextDialogClickListener {

    /**
     * Called in response to a BUTTON_POSITIVE click.
     * @param dialog The [DialogInterface] that the user clicks
     * @param which The which param is passed in from [DialogInterface] on click.
     * @param input The text that has been entered by the user
     */
    fun onClick(dialog: DialogInterface?, which: Int, input: String)

}
