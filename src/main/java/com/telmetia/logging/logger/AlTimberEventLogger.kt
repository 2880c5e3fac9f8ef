/*
 * Sends action and custom event entries to Timber under the entry's category tag, at error level
 * for FAILURE and info level for INFO or SUCCESS; other entries and types log nothing. Custom
 * events also log their own properties and the global-plus-entry properties built by consolidate,
 * both as JSON.
 */
package com.telmetia.logging.logger

import com.telmetia.altranslation.toJson
import com.telmetia.logging.AlLogging
import com.telmetia.logging.entry.IAlEntry
import com.telmetia.logging.event.AlActionType
import com.telmetia.logging.event.AlEventType
import com.telmetia.logging.event.IAlActionEvent
import com.telmetia.logging.event.IAlCustomEvent
import com.telmetia.logging.property.consolidate

import timber.log.Timber

internal object AlTimberEventLogger {

    @JvmStatic
    internal fun writeEntry(entry: IAlEntry) {
        when (entry) {
            is IAlActionEvent -> write(entry)
            is IAlCustomEvent -> write(entry)
            else -> {}
        }
    }

    fun write(entry: IAlActionEvent) {
        // The tag applies only to the next Timber call, so nothing may log between here and the
        // when below.
        Timber.tag(entry.category)
        when (entry.type) {
            AlActionType.INFO -> Timber.i(entry.action, *entry.args)
            AlActionType.FAILURE -> Timber.e(entry.action, *entry.args)
            AlActionType.SUCCESS -> Timber.i(entry.action, *entry.args)
            else -> {}
        }
    }

    fun write(entry: IAlCustomEvent) {
        val user = consolidate(AlLogging.properties, entry).toJson()
        Timber.tag(entry.category)
        when(entry.type){
            // Unlike action events, the action is passed as an argument rather than as the format
            // string, so percent signs in it print as-is.
            AlEventType.INFO -> Timber.i("%s\nprops: %s\nuser: %s", entry.action, entry.properties.toJson(), user)
            AlEventType.FAILURE -> Timber.e("%s\nprops: %s\nuser: %s", entry.action, entry.properties.toJson(), user)
            AlEventType.SUCCESS -> Timber.i("%s\nprops: %s\nuser: %s", entry.action, entry.properties.toJson(), user)
            else -> {}
        }
    }
}
