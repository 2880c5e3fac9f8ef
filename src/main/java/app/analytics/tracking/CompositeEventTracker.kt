/*
 * Passes every tracking call on to a list of trackers, in the order they were added. Success and
 * failure calls are passed on as such, so each child adds its own Successful flag instead of
 * receiving a plain event.
 */
package app.analytics.tracking

import android.util.Pair

open class CompositeEventTracker : EventTracker
{
    // With no trackers added, every call does nothing; adding the same tracker twice makes it
    // record each event twice.
    private val eventTrackers : MutableList<EventTracker> = mutableListOf()

    fun add(eventTracker : EventTracker)
    {
        eventTrackers.add(eventTracker)
    }

    override fun event(category : Int, action : Int, vararg args : Pair<String, out Any>)
    {
        // Children are called one after another with no error handling, so an exception from one
        // skips the trackers after it.
        eventTrackers.forEach{ it.event(category, action, *args) }
    }

    override fun event(category : String, action : String, vararg args : Pair<String, out Any>)
    {
        eventTrackers.forEach{ it.event(category, action, *args) }
    }

    override fun failureEvent(category : Int, action : Int, vararg args : Pair<String, out Any>)
    {
        eventTrackers.forEach{ it.failureEvent(category, action, *args) }
    }

    override fun failureEvent(category : String, action : String, vararg args : Pair<String, out Any>)
    {
        eventTrackers.forEach{ it.failureEvent(category, action, *args) }
    }

    override fun screenName(screenName : String)
    {
        eventTrackers.forEach{ it.screenName(screenName) }
    }

    override fun successEvent(category : Int, action : Int, vararg args : Pair<String, out Any>)
    {
        eventTrackers.forEach{ it.successEvent(category, action, *args) }
    }

    override fun successEvent(category : String, action : String, vararg args : Pair<String, out Any>)
    {
        eventTrackers.forEach{ it.successEvent(category, action, *args) }
    }
}
