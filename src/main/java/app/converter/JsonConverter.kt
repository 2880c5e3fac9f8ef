/*
 * Contract for turning objects into JSON text and back into a requested type.
 */
package app.converter

import app.exception.ConversionException

interface JsonConverter {
    @Throws(ConversionException::class)
    fun <T> fromJson(jsonBody: String, clazz: Class<T>): T

    @Throws(ConversionException::class)
    fun toJson(value: Any): String
}
