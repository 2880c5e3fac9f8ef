/*
 * Defines the calls used to record events, success or failure outcomes, and screen names; each
 * event kind takes its category and action either as string resource IDs or as text, plus
 * key-value properties.
 */
package app.analytics.tracking

import android.util.Pair

interface EventTracker
{
    fun event(category : Int, action : Int, vararg args : Pair<String, out Any>)
    fun event(category : String, action : String, vararg args : Pair<String, out Any>)
    fun failureEvent(category : Int, action : Int, vararg args : Pair<String, out Any>)
    fun failureEvent(category : String, action : String, vararg args : Pair<String, out Any>)
    fun screenName(screenName : String)
    fun successEvent(category : Int, action : Int, vararg args : Pair<String, out Any>)
    fun successEvent(category : String, action : String, vararg args : Pair<String, out Any>)
}
