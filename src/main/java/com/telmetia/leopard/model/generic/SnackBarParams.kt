/*
 * Holds a snackbar's message and duration as plain Int values rather than Text.
 */
package com.telmetia.leopard.model.generic

data class SnackBarParams(val message: Int, val duration: Int)
