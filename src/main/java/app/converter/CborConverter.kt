/*
 * Contract for CBOR encoding and decoding in which failures surface as ConversionException;
 * getCborGenerator supplies a Jackson generator for a caller-supplied byte stream.
 */
package app.converter

import com.fasterxml.jackson.dataformat.cbor.CBORGenerator

import java.io.ByteArrayOutputStream

import app.exception.ConversionException

interface CborConverter {
    @Throws(ConversionException::class, NoSuchMethodException::class)
    fun fromCbor(bytes: ByteArray, clazz: Class<*>): Any
    @Throws(ConversionException::class)
    fun toCbor(value: Any?): ByteArray
    @Throws(ConversionException::class)
    fun getCborGenerator(byteArrayOutputStream: ByteArrayOutputStream): CBORGenerator
}
