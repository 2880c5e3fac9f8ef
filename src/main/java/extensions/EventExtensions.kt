package extensions

import com.telmetia.leopard.event_bus.events.Event

/** Runs [callback] with the event's content unless the event was already handled. */
fun <T> Event<T>.consumeEvent(callback: (T) -> Unit) = consumeEventIfNotHandled(callback)

/** Call form of [Event.consumeEvent]; a null event is ignored. */
@JvmName("consumeEventIfPresent")
fun <T> consumeEvent(event: Event<T>?, callback: (T) -> Unit) {
    event?.consumeEventIfNotHandled(callback)
}
