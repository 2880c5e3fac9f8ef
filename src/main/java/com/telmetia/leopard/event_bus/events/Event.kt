package com.telmetia.leopard.event_bus.events

/**
 * Represents an event's content that has not been handled and consumed already.
 * Can be called multiple times, but does not mutate the content unless specified otherwise.  Also
 * does not guarantee returning the content.
 */
class Event<out T>(private val content: T) {

    /**
     * Set by the first getContentIfNotHandled and never reset, so the content is handed out at
     * most once.
     */
    var hasBeenHandled = false
        private set

    /**
     * Should be used for consuming a one-time mutable event.  Will call the callback if the content
     * has not been handled yet.  Does not guarantee the callback will run.
     */
    fun consumeEventIfNotHandled(callback: (T) -> (Unit)) {
        getContentIfNotHandled()?.let { callback.invoke(it) }
    }

    /**
     * When T is nullable, a null content returns null just like an event already handled.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Should be used to look at the content which was associated with the event regardless of if it
     * was handled or not.  This function does not mutate the content of the event.  Will ALWAYS
     * call the callback.
     */
    fun peekEvent(callback: (T) -> (Unit)) {
        // Leaves hasBeenHandled untouched, so a later consume still delivers the content.
        return callback.invoke(peekContent())
    }

    fun peekContent(): T {
        return content
    }
}
