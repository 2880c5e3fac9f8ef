/*
 * Supplies the success and failure helpers that the concrete trackers share: each one puts a
 * Successful property of True or False first and passes everything to the subclass's event
 * overload of the same kind.
 */
package app.analytics.tracking

import android.util.Pair

abstract class BaseEventTracker
{
    abstract fun event(category : Int, action : Int, vararg args : Pair<String, out Any>)
    abstract fun event(category : String, action : String, vararg args : Pair<String, out Any>)

    fun failureEvent(category : Int, action : Int, vararg args : Pair<String, out Any>)
        = event(category, action, Pair(EVENT_PROPERTY_SUCCESSFUL, EVENT_PROPERTY_SUCCESSFUL_FALSE), *args)

    fun failureEvent(category : String, action : String, vararg args : Pair<String, out Any>)
        = event(category, action, Pair(EVENT_PROPERTY_SUCCESSFUL, EVENT_PROPERTY_SUCCESSFUL_FALSE), *args)

    abstract fun screenName(screenName : String)

    fun successEvent(category : Int, action : Int, vararg args : Pair<String, out Any>)
        = event(category, action, Pair(EVENT_PROPERTY_SUCCESSFUL, EVENT_PROPERTY_SUCCESSFUL_TRUE), *args)

    fun successEvent(category : String, action : String, vararg args : Pair<String, out Any>)
        = event(category, action, Pair(EVENT_PROPERTY_SUCCESSFUL, EVENT_PROPERTY_SUCCESSFUL_TRUE), *args)

    companion object {
        const val EVENT_CATEGORY_SCREEN = "Screen"
        // Joins category and action into one event name, so "Login" and "Tapped" become "Login
        // Tapped".
        const val EVENT_PROPERTY_DELIMITER = " "
        const val EVENT_PROPERTY_SUCCESSFUL = "Successful"
        const val EVENT_PROPERTY_SUCCESSFUL_FALSE = "False"
        const val EVENT_PROPERTY_SUCCESSFUL_TRUE = "True"
    }
}
