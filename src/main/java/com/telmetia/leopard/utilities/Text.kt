/*
 * Wraps displayable text as a plain string plus a block that builds a CharSequence from a Context,
 * so resolution waits until a Context is given.
 */
package com.telmetia.leopard.utilities

import android.content.Context

class Text(
    val text: String = "",
    private val messageBlock: ((context: Context) -> CharSequence) = { text }
) {

    fun getText(context: Context): CharSequence {
        // Any exception from the block reaches the caller here, unlike in getTextSafely.
        return messageBlock(context)
    }

    /**
     * Returns text from [messageBlock].
     * If error occurred will return empty string.
     */
    fun getTextSafely(context: Context): CharSequence {
        return try {
            messageBlock(context)
        } catch (e: Exception) {
            ""
        }
    }

    companion object {
        @JvmStatic
        fun from(text: String): Text {
            return Text(text)
        }
    }
}
