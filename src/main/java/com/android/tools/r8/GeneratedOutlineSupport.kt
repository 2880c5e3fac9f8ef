// Calls into Kotlin runtime helpers that are published for inlined code but declared internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.android.tools.r8

import android.graphics.Canvas
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import ch.qos.logback.classic.db.names.ColumnName
import ch.qos.logback.classic.db.names.DBNameResolver

import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.builder.MapBuilder
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map
import co.nstant.`in`.cbor.model.UnsignedInteger

import com.telmetia.core.operations.support.HexConverter
import com.telmetia.leopard.api.generic.ApiCallback
import com.telmetia.leopard.api.generic.error.CallbackWithRetry
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.remote.DenaliRemoteDeviceService
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.Lists

import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed

import org.spongycastle.asn1.ASN1EncodableVector
import org.spongycastle.asn1.ASN1ObjectIdentifier
import org.spongycastle.asn1.ASN1Sequence
import org.spongycastle.asn1.ASN1TaggedObject
import org.spongycastle.asn1.DERSequence
import org.spongycastle.crypto.CipherParameters
import org.spongycastle.crypto.digests.MD4Digest
import org.spongycastle.crypto.digests.MD5Digest
import org.spongycastle.crypto.digests.RIPEMD160Digest
import org.spongycastle.crypto.digests.RIPEMD320Digest
import org.spongycastle.jcajce.provider.config.ConfigurableProvider
import org.spongycastle.math.ec.ECFieldElement
import org.threeten.bp.temporal.TemporalField

import retrofit2.Call

/**
 * Shared code sequences outlined from call sites across the app.
 */
object GeneratedOutlineSupport {
    /**
     * Computes (value - offset) * scale + addend in Float, subtracting before scaling; for example
     * value 5, offset 1, scale 2 and addend 3 give 4 * 2 + 3 = 11.
     */
    @JvmStatic
    fun outline0(value: Float, offset: Float, scale: Float, addend: Float): Float {
        return (value - offset) * scale + addend
    }

    /**
     * Adds four Ints with ordinary wrapping Int arithmetic, so a sum past Int.MAX_VALUE wraps to a
     * negative value instead of throwing; for example 1 + 2 + 3 + 4 = 10.
     */
    @JvmStatic
    fun outline1(first: Int, second: Int, third: Int, fourth: Int): Int {
        return first + second + third + fourth
    }

    /**
     * Adds first and second, letting the sum wrap, and only then rotates it left by shift bits
     * before adding addend. Integer.rotateLeft uses the shift modulo 32. For example 0x40000000 +
     * 0x40000000 = 0x80000000, which rotated by 1 gives 1, and with addend 2 the result is 3.
     */
    @JvmStatic
    fun outline10(first: Int, second: Int, digest: RIPEMD320Digest, shift: Int, addend: Int): Int {
        return Integer.rotateLeft(first + second, shift) + addend
    }

    /**
     * Appends the resolver's name for columnName first and str second, so the order of the two
     * appends sets the order of the text; a null str appends the four characters "null".
     */
    @JvmStatic
    fun outline100(
        dbNameResolver: DBNameResolver,
        columnName: ColumnName,
        stringBuilder: StringBuilder,
        str: String?,
    ) {
        stringBuilder.append(dbNameResolver.getColumnName(columnName))
        stringBuilder.append(str)
    }

    /**
     * Hands the call to Retrofit's asynchronous enqueue with the callback wrapped in
     * CallbackWithRetry, so this returns at once and results arrive later through the wrapper;
     * Retrofit rejects a Call that has already been executed or enqueued.
     */
    @JvmStatic
    fun <T> outline101(callback: ApiCallback<T>, call: Call<T>) {
        call.enqueue(CallbackWithRetry(callback))
    }

    /**
     * Appends the fully qualified class name from Class.getName, not the simple name that
     * outline31 uses; the builder is changed in place and nothing is returned.
     */
    @JvmStatic
    fun outline102(cls: Class<*>, stringBuilder: StringBuilder, str: String?) {
        stringBuilder.append(cls.name)
        stringBuilder.append(str)
    }

    @JvmStatic
    fun outline103(str: String?, str2: String?) {
        val combined = str + str2
    }

    /**
     * Appends the three strings in argument order to the caller's builder and returns nothing, so
     * the caller reads the text from its own builder.
     */
    @JvmStatic
    fun outline104(stringBuilder: StringBuilder, str: String?, str2: String?, str3: String?) {
        stringBuilder.append(str)
        stringBuilder.append(str2)
        stringBuilder.append(str3)
    }

    /**
     * Appends str and str2, then registers the builder's whole current text as the value under key
     * str3. Any text already in the builder before this call becomes part of that value, and the
     * builder is not cleared afterwards.
     */
    @JvmStatic
    fun outline105(
        stringBuilder: StringBuilder,
        str: String?,
        str2: String?,
        configurableProvider: ConfigurableProvider,
        str3: String?,
    ) {
        stringBuilder.append(str)
        stringBuilder.append(str2)
        configurableProvider.addAlgorithm(str3, stringBuilder.toString())
    }

    /**
     * Reads the flag from the packed flags Int and passes it to
     * Intrinsics.checkExpressionValueIsNotNull before returning it. If get yields null, that check
     * throws an IllegalStateException whose message carries the expression text, instead of a bare
     * NullPointerException at unboxing.
     */
    @JvmStatic
    fun outline106(booleanFlagField: Flags.BooleanFlagField, flags: Int, expression: String?): Boolean {
        val value = booleanFlagField.get(flags)
        Intrinsics.checkExpressionValueIsNotNull(value, expression)
        return value
    }

    /**
     * Kotlin's toString on a null String? yields "null", so a null str counts as length 4; for
     * example null with extra 2 gives 6, and "ab" with extra 2 gives 4.
     */
    @JvmStatic
    fun outline11(str: String?, extra: Int): Int {
        return str.toString().length + extra
    }

    /**
     * Multiplies before adding, in Long arithmetic that wraps on overflow; for example 3, 4, 5 and
     * 6 give 3 * 4 + 5 + 6 = 23.
     */
    @JvmStatic
    fun outline12(first: Long, second: Long, third: Long, fourth: Long): Long {
        return first * second + third + fourth
    }

    /**
     * Starts a new CborBuilder, opens a map in it and puts one key/value pair. It returns the
     * MapBuilder rather than the finished item, so the caller can add more pairs or end the map.
     */
    @JvmStatic
    fun outline13(key: Long, value: Long): MapBuilder<CborBuilder> {
        return CborBuilder().addMap().put(key, value)
    }

    /**
     * CBOR map keys are DataItem objects, so the Long key is first wrapped in UnsignedInteger to
     * match a stored unsigned-integer key; a missing key gives null.
     */
    @JvmStatic
    fun outline14(key: Long, map: Map): DataItem? {
        return map.get(UnsignedInteger(key))
    }

    /**
     * Passes fallback to or on the device's deviceId and returns what get yields, typed Any? so
     * callers cast it to the type they expect.
     */
    @JvmStatic
    fun outline15(device: SenseDevice, fallback: String): Any? {
        return device.deviceId().or(fallback).get()
    }

    /**
     * Same or(fallback).get() chain as outline15, applied to the device name.
     */
    @JvmStatic
    fun outline16(device: SenseDevice, fallback: String): Any? {
        return device.name().or(fallback).get()
    }

    /**
     * Same or(fallback).get() chain, applied to the main firmware version of the attributes.
     */
    @JvmStatic
    fun outline17(attributes: SenseDeviceAttributes, fallback: String): Any? {
        return attributes.mainFirmwareVersion().or(fallback).get()
    }

    /**
     * Fetches the sense device from the service on every call, then applies the or(fallback).get()
     * chain to its deviceId.
     */
    @JvmStatic
    fun outline18(service: DenaliRemoteDeviceService, fallback: String): Any? {
        return service.getSenseDevice().deviceId().or(fallback).get()
    }

    /**
     * Supplies a list from Lists.emptyMutableList() as the argument to or. Kotlin evaluates that
     * argument before the call, so it is created even when the optional holds a list.
     */
    @JvmStatic
    fun outline19(optional: RxOptional<List<Any?>>): Any? {
        return optional.or(Lists.emptyMutableList()).get()
    }

    /**
     * Adds first and second before multiplying; for example 2, 3, 4 and 1 give (2 + 3) * 4 + 1 =
     * 21.
     */
    @JvmStatic
    fun outline2(first: Int, second: Int, factor: Int, addend: Int): Int {
        return (first + second) * factor + addend
    }

    /**
     * A new SenseDeviceAttributes is built on every call, because Kotlin evaluates the or argument
     * eagerly before or runs.
     */
    @JvmStatic
    fun outline20(optional: RxOptional<SenseDeviceAttributes>): Any? {
        return optional.or(SenseDeviceAttributes()).get()
    }

    /**
     * Reads one Char and hands it to function. CharSequence.get throws IndexOutOfBoundsException
     * when index is negative or not less than the length.
     */
    @JvmStatic
    fun outline21(sequence: CharSequence, index: Int, function: (Char) -> Any?): Any? {
        return function(sequence[index])
    }

    /**
     * capacity only presizes the builder and never limits the output, so a short capacity just
     * grows the buffer; a negative capacity throws NegativeArraySizeException. For example 10,
     * "id=", 7 gives "id=7".
     */
    @JvmStatic
    fun outline22(capacity: Int, str: String?, number: Int): String {
        return StringBuilder(capacity).append(str).append(number).toString()
    }

    /**
     * Joins the parts in order with Ints in decimal; for example "w=", 3, ",h=", 4 give "w=3,h=4".
     */
    @JvmStatic
    fun outline23(capacity: Int, str: String?, number: Int, str2: String?, number2: Int): String {
        return StringBuilder(capacity).append(str).append(number).append(str2).append(number2).toString()
    }

    /**
     * Presized join of two strings, with a null appended as "null".
     */
    @JvmStatic
    fun outline24(capacity: Int, str: String?, str2: String?): String {
        return StringBuilder(capacity).append(str).append(str2).toString()
    }

    /**
     * Presized join of three strings in argument order, each null written as "null".
     */
    @JvmStatic
    fun outline25(capacity: Int, str: String?, str2: String?, str3: String?): String {
        return StringBuilder(capacity).append(str).append(str2).append(str3).toString()
    }

    /**
     * Reads the field's current text as a String and trims it. Characters above the space
     * character survive, so "\t abc\n" becomes "abc", while a non-breaking space at either end
     * stays.
     */
    @JvmStatic
    fun outline26(editText: EditText): String {
        // Same whitespace rule as java.lang.String.trim().
        return editText.text.toString().trim { it <= ' ' }
    }

    /**
     * Looks up exceptionLabel by name through reflection on every call and invokes it on
     * recyclerView. getDeclaredMethod sees only methods declared on RecyclerView itself and throws
     * NoSuchMethodException when none match; a null result is appended as "null".
     */
    @JvmStatic
    fun outline27(recyclerView: RecyclerView, stringBuilder: StringBuilder): String {
        stringBuilder.append(RecyclerView::class.java.getDeclaredMethod("exceptionLabel").apply { isAccessible = true }.invoke(recyclerView))
        return stringBuilder.toString()
    }

    /**
     * Appends the exception's message, which may be null and then shows as "null", and returns all
     * of the builder's text, including anything the caller put there before.
     */
    @JvmStatic
    fun outline28(ioException: IOException, stringBuilder: StringBuilder): String {
        stringBuilder.append(ioException.message)
        return stringBuilder.toString()
    }

    /**
     * Class.getName gives the qualified name, for example "java.lang.String" for String.
     */
    @JvmStatic
    fun outline29(cls: Class<*>, stringBuilder: StringBuilder): String {
        stringBuilder.append(cls.name)
        return stringBuilder.toString()
    }

    /**
     * Int multiply-then-add with wrapping; for example 3, 4, 5 and 6 give 23.
     */
    @JvmStatic
    fun outline3(first: Int, second: Int, third: Int, fourth: Int): Int {
        return first * second + third + fourth
    }

    /**
     * Qualified-name variant: for String and str ":" it appends "java.lang.String:".
     */
    @JvmStatic
    fun outline30(cls: Class<*>, stringBuilder: StringBuilder, str: String?): String {
        stringBuilder.append(cls.name)
        stringBuilder.append(str)
        return stringBuilder.toString()
    }

    /**
     * Simple-name variant: for String and ":" it appends "String:". Class.getSimpleName is empty
     * for anonymous classes, so only str shows up for them.
     */
    @JvmStatic
    fun outline31(cls: Class<*>, stringBuilder: StringBuilder, str: String?): String {
        stringBuilder.append(cls.simpleName)
        stringBuilder.append(str)
        return stringBuilder.toString()
    }

    /**
     * The simple name is written twice, once before each string; for String with "a" and "b" it
     * appends "StringaStringb" after whatever the builder already held.
     */
    @JvmStatic
    fun outline32(cls: Class<*>, stringBuilder: StringBuilder, str: String?, str2: String?): String {
        stringBuilder.append(cls.simpleName)
        stringBuilder.append(str)
        stringBuilder.append(cls.simpleName)
        stringBuilder.append(str2)
        return stringBuilder.toString()
    }

    /**
     * Message-only text, with a null message appended as "null".
     */
    @JvmStatic
    fun outline33(classCastException: ClassCastException, stringBuilder: StringBuilder): String {
        stringBuilder.append(classCastException.message)
        return stringBuilder.toString()
    }

    /**
     * Uses only the message, so the exception type is not shown and a null message appears as
     * "null".
     */
    @JvmStatic
    fun outline34(exception: Exception, stringBuilder: StringBuilder): String {
        stringBuilder.append(exception.message)
        return stringBuilder.toString()
    }

    /**
     * Throwable.toString gives the class name, plus ": " and the message when the message is not
     * null, so the output never reduces to just "null".
     */
    @JvmStatic
    fun outline35(exception: Exception, stringBuilder: StringBuilder): String {
        stringBuilder.append(exception.toString())
        return stringBuilder.toString()
    }

    /**
     * Same message-only form as outline34, typed to IllegalArgumentException.
     */
    @JvmStatic
    fun outline36(illegalArgumentException: IllegalArgumentException, stringBuilder: StringBuilder): String {
        stringBuilder.append(illegalArgumentException.message)
        return stringBuilder.toString()
    }

    /**
     * Uses the runtime class of obj, not its declared type, so a subclass instance shows the
     * subclass name.
     */
    @JvmStatic
    fun outline37(obj: Any, stringBuilder: StringBuilder): String {
        stringBuilder.append(obj.javaClass.name)
        return stringBuilder.toString()
    }

    /**
     * Runtime class name followed by str, like outline37 with a suffix.
     */
    @JvmStatic
    fun outline38(obj: Any, stringBuilder: StringBuilder, str: String?): String {
        stringBuilder.append(obj.javaClass.name)
        stringBuilder.append(str)
        return stringBuilder.toString()
    }

    /**
     * String?.plus turns a null str into "null", so "ab" with 'c' gives "abc" and null with 'c'
     * gives "nullc".
     */
    @JvmStatic
    fun outline39(str: String?, character: Char): String {
        return str + character
    }

    /**
     * Integer division truncates toward zero before addend is added, and a zero divisor throws
     * ArithmeticException; for example 7 * 3 / 2 + 1 = 21 / 2 + 1 = 10 + 1 = 11.
     */
    @JvmStatic
    fun outline4(first: Int, second: Int, divisor: Int, addend: Int): Int {
        return first * second / divisor + addend
    }

    /**
     * The Int is written in decimal; for example "n=" and 5 give "n=5".
     */
    @JvmStatic
    fun outline40(str: String?, number: Int): String {
        return str + number
    }

    /**
     * Keeps the text from offset characters past the first match of codePoint; "key=val" with the
     * code point of '=' and offset 1 gives "val". When there is no match, indexOf returns -1, so
     * offset 1 gives back the whole string and offset 0 throws.
     */
    @JvmStatic
    fun outline41(str: String, codePoint: Int, offset: Int): String {
        return str.substring((str as java.lang.String).indexOf(codePoint) + offset)
    }

    /**
     * Drops start characters from the front and trimEnd from the back; "[abc]" with trimEnd 1 and
     * start 1 gives substring(1, 4), which is "abc". It throws if the range is negative or
     * reversed.
     */
    @JvmStatic
    fun outline42(str: String, trimEnd: Int, start: Int): String {
        return str.substring(start, str.length - trimEnd)
    }

    /**
     * Concatenates in order, with null strings written as "null"; "a", 1, "b" gives "a1b".
     */
    @JvmStatic
    fun outline43(str: String?, number: Int, str2: String?): String {
        return str + number + str2
    }

    @JvmStatic
    fun outline44(str: String?, number: Int, str2: String?, number2: Int): String {
        return str + number + str2 + number2
    }

    @JvmStatic
    fun outline45(str: String?, number: Int, str2: String?, number2: Int, str3: String?): String {
        return str + number + str2 + number2 + str3
    }

    /**
     * Same as outline40 but with a Long value.
     */
    @JvmStatic
    fun outline46(str: String?, number: Long): String {
        return str + number
    }

    /**
     * The fragment is rendered through its toString, and a null fragment appears as "null".
     */
    @JvmStatic
    fun outline47(str: String?, fragment: Fragment?, str2: String?): String {
        return str + fragment + str2
    }

    /**
     * A File renders as its path through toString; a null file appears as "null".
     */
    @JvmStatic
    fun outline48(str: String?, file: File?): String {
        return str + file
    }

    @JvmStatic
    fun outline49(str: String?, file: File?, str2: String?): String {
        return str + file + str2
    }

    /**
     * Rotates the wrapped sum of three Ints with no addend; for example 1 + 2 + 4 = 7 rotated left
     * by 4 gives 112.
     */
    @JvmStatic
    fun outline5(first: Int, second: Int, third: Int, digest: MD4Digest, shift: Int): Int {
        return Integer.rotateLeft(first + second + third, shift)
    }

    /**
     * The exception's toString, including its class name, follows str; a null gives "null".
     */
    @JvmStatic
    fun outline50(str: String?, ioException: IOException?): String {
        return str + ioException
    }

    @JvmStatic
    fun outline51(str: String?, exception: Exception?): String {
        return str + exception
    }

    /**
     * Generic form of the neighbouring concatenations, for any object's toString.
     */
    @JvmStatic
    fun outline52(str: String?, obj: Any?): String {
        return str + obj
    }

    @JvmStatic
    fun outline53(str: String?, str2: String?): String {
        return str + str2
    }

    @JvmStatic
    fun outline54(str: String?, str2: String?, str3: String?): String {
        return str + str2 + str3
    }

    @JvmStatic
    fun outline55(str: String?, str2: String?, str3: String?, str4: String?): String {
        return str + str2 + str3 + str4
    }

    @JvmStatic
    fun outline56(str: String?, str2: String?, str3: String?, str4: String?, str5: String?): String {
        return str + str2 + str3 + str4 + str5
    }

    /**
     * str is non-null, so str.toString() is the same text; only str2 may add "null".
     */
    @JvmStatic
    fun outline57(str: String, stringBuilder: StringBuilder, str2: String?): String {
        stringBuilder.append(str.toString())
        stringBuilder.append(str2)
        return stringBuilder.toString()
    }

    /**
     * The Type's toString follows str, and a null type appears as "null".
     */
    @JvmStatic
    fun outline58(str: String?, type: Type?): String {
        return str + type
    }

    @JvmStatic
    fun outline59(str: String?, field: TemporalField?): String {
        return str + field
    }

    /**
     * Rotates the sum of three Ints, then adds addend; 1 + 2 + 4 = 7 rotated by 4 gives 112, and
     * with addend 1 the result is 113.
     */
    @JvmStatic
    fun outline6(first: Int, second: Int, third: Int, digest: MD5Digest, shift: Int, addend: Int): Int {
        return Integer.rotateLeft(first + second + third, shift) + addend
    }

    /**
     * Appends the Int in decimal and then the single char; 12 and '%' add "12%" to the existing
     * text.
     */
    @JvmStatic
    fun outline60(stringBuilder: StringBuilder, number: Int, character: Char): String {
        stringBuilder.append(number)
        stringBuilder.append(character)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun outline61(stringBuilder: StringBuilder, number: Int, str: String?): String {
        stringBuilder.append(number)
        stringBuilder.append(str)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun outline62(stringBuilder: StringBuilder, number: Long, str: String?): String {
        stringBuilder.append(number)
        stringBuilder.append(str)
        return stringBuilder.toString()
    }

    /**
     * append(Any?) uses String.valueOf, so a null obj adds "null".
     */
    @JvmStatic
    fun outline63(stringBuilder: StringBuilder, obj: Any?, str: String?): String {
        stringBuilder.append(obj)
        stringBuilder.append(str)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun outline64(stringBuilder: StringBuilder, str: String?, str2: String?): String {
        stringBuilder.append(str)
        stringBuilder.append(str2)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun outline65(stringBuilder: StringBuilder, str: String?, str2: String?, str3: String?): String {
        stringBuilder.append(str)
        stringBuilder.append(str2)
        stringBuilder.append(str3)
        return stringBuilder.toString()
    }

    /**
     * Appends the identifier's toString, then str, to the existing text.
     */
    @JvmStatic
    fun outline66(stringBuilder: StringBuilder, aSN1ObjectIdentifier: ASN1ObjectIdentifier?, str: String?): String {
        stringBuilder.append(aSN1ObjectIdentifier)
        stringBuilder.append(str)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun outline67(th: Throwable, stringBuilder: StringBuilder): String {
        stringBuilder.append(th.message)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun outline68(generalSecurityException: GeneralSecurityException, stringBuilder: StringBuilder): String {
        stringBuilder.append(generalSecurityException.message)
        return stringBuilder.toString()
    }

    /**
     * Appends the element count of the sequence in decimal.
     */
    @JvmStatic
    fun outline69(aSN1Sequence: ASN1Sequence, stringBuilder: StringBuilder): String {
        stringBuilder.append(aSN1Sequence.size())
        return stringBuilder.toString()
    }

    @JvmStatic
    fun outline7(first: Int, second: Int, third: Int, digest: RIPEMD160Digest, shift: Int, addend: Int): Int {
        return Integer.rotateLeft(first + second + third, shift) + addend
    }

    /**
     * Appends the object's tag number in decimal.
     */
    @JvmStatic
    fun outline70(aSN1TaggedObject: ASN1TaggedObject, stringBuilder: StringBuilder): String {
        stringBuilder.append(aSN1TaggedObject.tagNo)
        return stringBuilder.toString()
    }

    /**
     * Appends the runtime class name of the parameters object, never its contents.
     */
    @JvmStatic
    fun outline71(cipherParameters: CipherParameters, stringBuilder: StringBuilder): String {
        stringBuilder.append(cipherParameters.javaClass.name)
        return stringBuilder.toString()
    }

    /**
     * Appends whatever HexConverter.bytesToString returns for bytes, which may be null.
     */
    @JvmStatic
    fun outline72(bytes: ByteArray?, stringBuilder: StringBuilder): String {
        stringBuilder.append(HexConverter.bytesToString(bytes))
        return stringBuilder.toString()
    }

    /**
     * Returns the builder rather than a String, so the caller keeps appending after the first
     * char.
     */
    @JvmStatic
    fun outline73(character: Char): StringBuilder {
        return StringBuilder().append(character)
    }

    @JvmStatic
    fun outline74(capacity: Int, str: String?): StringBuilder {
        return StringBuilder(capacity).append(str)
    }

    @JvmStatic
    fun outline75(capacity: Int, str: String?, str2: String?, str3: String?, str4: String?): StringBuilder {
        // Presized builder holding four strings, returned still open for further appends.
        return StringBuilder(capacity).append(str).append(str2).append(str3).append(str4)
    }

    @JvmStatic
    fun outline76(str: String?): StringBuilder {
        return StringBuilder().append(str)
    }

    @JvmStatic
    fun outline77(str: String?, number: Int, str2: String?): StringBuilder {
        return StringBuilder().append(str).append(number).append(str2)
    }

    @JvmStatic
    fun outline78(str: String?, str2: String?): StringBuilder {
        return StringBuilder().append(str).append(str2)
    }

    @JvmStatic
    fun outline79(str: String?, str2: String?, str3: String?): StringBuilder {
        return StringBuilder().append(str).append(str2).append(str3)
    }

    @JvmStatic
    fun outline8(first: Int, second: Int, third: Int, digest: RIPEMD320Digest, shift: Int, addend: Int): Int {
        return Integer.rotateLeft(first + second + third, shift) + addend
    }

    /**
     * Writes the marker through its toString between the two strings and returns the open builder.
     */
    @JvmStatic
    fun outline80(str: String?, simpleTypeMarker: SimpleTypeMarker?, str2: String?): StringBuilder {
        return StringBuilder().append(str).append(simpleTypeMarker).append(str2)
    }

    /**
     * Same registration as outline105, with str3 as the key and the builder text as the value. It
     * returns a new empty builder, so the caller's builder keeps its text.
     */
    @JvmStatic
    fun outline81(
        stringBuilder: StringBuilder,
        str: String?,
        str2: String?,
        configurableProvider: ConfigurableProvider,
        str3: String?,
    ): StringBuilder {
        stringBuilder.append(str)
        stringBuilder.append(str2)
        configurableProvider.addAlgorithm(str3, stringBuilder.toString())
        return StringBuilder()
    }

    /**
     * Note the reversed roles: the builder text ending with the identifier is the key and str is
     * the value, so a builder holding "prefix." with identifier 1.2.3 registers key
     * "prefix.1.2.3".
     */
    @JvmStatic
    fun outline82(
        stringBuilder: StringBuilder,
        aSN1ObjectIdentifier: ASN1ObjectIdentifier?,
        configurableProvider: ConfigurableProvider,
        str: String?,
    ): StringBuilder {
        stringBuilder.append(aSN1ObjectIdentifier)
        configurableProvider.addAlgorithm(stringBuilder.toString(), str)
        return StringBuilder()
    }

    /**
     * Registers like outline82, then returns a new builder already holding str2, ready for the
     * next key.
     */
    @JvmStatic
    fun outline83(
        stringBuilder: StringBuilder,
        aSN1ObjectIdentifier: ASN1ObjectIdentifier?,
        configurableProvider: ConfigurableProvider,
        str: String?,
        str2: String?,
    ): StringBuilder {
        stringBuilder.append(aSN1ObjectIdentifier)
        configurableProvider.addAlgorithm(stringBuilder.toString(), str)
        return StringBuilder().append(str2)
    }

    @JvmStatic
    fun outline84(provider: ConfigurableProvider, key: String?, value: String?): StringBuilder {
        provider.addAlgorithm(key, value)
        return StringBuilder()
    }

    /**
     * Registers the two pairs in argument order, so the first pair is added before the second.
     */
    @JvmStatic
    fun outline85(
        provider: ConfigurableProvider,
        key1: String?, value1: String?,
        key2: String?, value2: String?,
    ): StringBuilder {
        provider.addAlgorithm(key1, value1)
        provider.addAlgorithm(key2, value2)
        return StringBuilder()
    }

    /**
     * Uses the addAlgorithm overload that takes an identifier between the type and the class name.
     */
    @JvmStatic
    fun outline86(
        provider: ConfigurableProvider,
        type: String?,
        oid: ASN1ObjectIdentifier?,
        className: String?,
    ): StringBuilder {
        provider.addAlgorithm(type, oid, className)
        return StringBuilder()
    }

    /**
     * Creates an empty list, stores it under key and returns the same list, so items added later
     * through the return value show up in the map. put replaces any list already held under key.
     */
    @JvmStatic
    fun outline87(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()
        map.put(key, arrayList)
        return arrayList
    }

    @JvmStatic
    fun outline88(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()
        map.put(key, arrayList)
        return arrayList
    }

    /**
     * Result.throwOnFailure rethrows the stored exception when result is a failure wrapper and
     * otherwise does nothing; only after that check is a new IntRef returned, with element 0.
     */
    @JvmStatic
    fun outline89(result: Any?): Ref.IntRef {
        Result<Any?>(result).throwOnFailure()
        return Ref.IntRef()
    }

    @JvmStatic
    fun outline9(first: Int, second: Int, digest: RIPEMD160Digest, shift: Int, addend: Int): Int {
        return Integer.rotateLeft(first + second, shift) + addend
    }

    /**
     * Same failure check as outline89, but it returns an ObjectRef whose element starts as null.
     */
    @JvmStatic
    fun outline90(result: Any?): Ref.ObjectRef<Any?> {
        Result<Any?>(result).throwOnFailure()
        return Ref.ObjectRef<Any?>()
    }

    /**
     * Wraps vector in a DERSequence and adds it to target, then returns a new empty vector instead
     * of clearing the one passed in.
     */
    @JvmStatic
    fun outline91(vector: ASN1EncodableVector, target: ASN1EncodableVector): ASN1EncodableVector {
        target.add(DERSequence(vector))
        return ASN1EncodableVector()
    }

    /**
     * intern returns one shared instance for equal identifiers, so later identity comparisons and
     * lookups see the same object.
     */
    @JvmStatic
    fun outline92(str: String): ASN1ObjectIdentifier {
        return ASN1ObjectIdentifier(str).intern()
    }

    /**
     * Computes element squared plus addend plus addend2, all in the field of the given elements.
     */
    @JvmStatic
    fun outline93(element: ECFieldElement, addend: ECFieldElement, addend2: ECFieldElement): ECFieldElement {
        return element.square().add(addend).add(addend2)
    }

    /**
     * Sums first and second, multiplies by factor, then adds both addends; the operand order
     * follows the calls as written.
     */
    @JvmStatic
    fun outline94(
        first: ECFieldElement,
        second: ECFieldElement,
        factor: ECFieldElement,
        addend: ECFieldElement,
        addend2: ECFieldElement,
    ): ECFieldElement {
        return factor.multiply(first.add(second)).add(addend).add(addend2)
    }

    /**
     * Restores the canvas to saveCount between the two InlineMarker calls, which bracket the
     * restore. Android's restoreToCount throws IllegalArgumentException when saveCount is below 1.
     */
    @JvmStatic
    fun outline95(startMarker: Int, canvas: Canvas, saveCount: Int, endMarker: Int) {
        InlineMarker.finallyStart(startMarker)
        canvas.restoreToCount(saveCount)
        InlineMarker.finallyEnd(endMarker)
    }

    @JvmStatic
    fun outline96(capacity: Int, str: String?, str2: String?) {
        StringBuilder(capacity).append(str).append(str2).toString()
    }

    @JvmStatic
    fun outline97(capacity: Int, str: String?, str2: String?, str3: String?) {
        StringBuilder(capacity).append(str).append(str2).append(str3).toString()
    }

    @JvmStatic
    fun outline98(capacity: Int, str: String?, str2: String?, str3: String?, str4: String?) {
        StringBuilder(capacity).append(str).append(str2).append(str3).append(str4).toString()
    }

    /**
     * Cancels the channel with th as the cause between the two InlineMarker calls; a null th
     * passes no cause.
     */
    @JvmStatic
    fun outline99(startMarker: Int, receiveChannel: ReceiveChannel<*>, th: Throwable?, endMarker: Int) {
        InlineMarker.finallyStart(startMarker)
        receiveChannel.cancelConsumed(th)
        InlineMarker.finallyEnd(endMarker)
    }
}
