/*
 * Turns a caught error into UI events by calling the two supplied callbacks, and picks the content
 * by the exception's runtime type. A CompositeException reports only the raw message of its first
 * inner exception. A BleException sends a snackbar event and then an error-dialog event. Any other
 * error gets a generic message. The titles and messages are Text values; the lambda ones are
 * resolved later, once a context is available.
 */
package com.telmetia.leopard.exceptions

import com.telmetia.leopard.R
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.custom_views.SnackBarExceptionParams
import com.google.android.material.snackbar.Snackbar
import com.telmetia.core.exception.BleException
import io.reactivex.exceptions.CompositeException
import app.reflect.HttpErrorGenericMessage

object ExceptionUtility {

    fun showError(
        exception: Throwable,
        sendShowErrorEvent: (ShowErrorParams) -> Unit,
        sendSnackBarExceptionEvent: (SnackBarExceptionParams) -> Unit
    ) {
        when (exception) {
            is CompositeException -> {
                // If the composite holds no inner exceptions, nothing is sent at all. A null
                // message becomes empty text.
                exception.exceptions.firstOrNull()?.let {
                    sendShowErrorEvent(
                        ShowErrorParams(
                            title = Text { context -> context.getString(R.string.generic_error) },
                            message = Text(it.message.orEmpty())
                        )
                    )
                }
            }

            is BleException -> {
                // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed. This event is
                // always sent before the dialog event.
                sendSnackBarExceptionEvent(SnackBarExceptionParams(exception, Snackbar.LENGTH_INDEFINITE))
                sendShowErrorEvent(
                    ShowErrorParams(
                        title = Text { context -> context.getString(R.string.generic_error) },
                        message = Text { context -> context.getString(R.string.error_lock_unreachable) }
                    )
                )
            }

            else -> {
                sendShowErrorEvent(
                    ShowErrorParams(
                        title = Text { context -> context.getString(R.string.generic_error) },
                        message = Text { context -> HttpErrorGenericMessage.genericException(context) }
                    )
                )
            }
        }

    }
}
