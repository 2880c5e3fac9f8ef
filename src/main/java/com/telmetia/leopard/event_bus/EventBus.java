/*
 * A process-wide event hub reached through a lazily created singleton. publish pushes events into
 * one shared PublishProcessor. subscribeFor hands out streams filtered to one event class and
 * records each active one in a per-class map, so hasSubscribersFor can report whether anything is
 * listening.
 */
package com.telmetia.leopard.event_bus;

import app.reflect.BooleanUtilBridge;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.NullSafeListGetter;

import com.telmetia.leopard.interfaces.Event;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.logging.core.Logger;

import org.reactivestreams.Publisher;

public class EventBus {
    private static EventBus instance;
    /**
     * Keyed by the exact class given to subscribeFor. After the last removal an empty list stays
     * stored for that key.
     */
    private Map<Class<? extends Event>, ArrayList<Publisher<? extends Event>>> subscriptionOfType = new HashMap();
    /**
     * A PublishProcessor delivers only to current subscribers, so an event published while nobody
     * listens is dropped.
     */
    private PublishProcessor<? super Event> stream = PublishProcessor.create();

    private EventBus() {
    }

    private <T extends Event> void add(Publisher<? extends T> subscription, Class<T> type) {
        // The list is written back after the append, which stores it when the key had no entry
        // yet.
        ArrayList<Publisher<? extends Event>> emptyIfNull = NullSafeListGetter.emptyIfNull(this.subscriptionOfType.get(type));
        emptyIfNull.add(subscription);
        this.subscriptionOfType.put(type, emptyIfNull);
    }

    private static void checkStream() {
        if (getInstance().stream == null) {
            throw new IllegalStateException("Publish subject must not be null");
        }
    }

    private <T extends Event> void remove(Publisher<? extends T> subscription, Class<T> type) {
        ArrayList<Publisher<? extends Event>> emptyIfNull = NullSafeListGetter.emptyIfNull(this.subscriptionOfType.get(type));
        // ArrayList.remove drops only the first equal entry, so a flowable added twice needs two
        // removals.
        emptyIfNull.remove(subscription);
        this.subscriptionOfType.put(type, emptyIfNull);
    }

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public PublishProcessor<? super Event> getStream() {
        checkStream();
        return this.stream;
    }

    /**
     * True only when the class has a non-empty list. Keys are exact classes, so a subscriber to a
     * supertype does not count for a subclass.
     */
    public <T extends Event> boolean hasSubscribersFor(Class<T> type) {
        return BooleanUtilBridge.negateFlag(IsNullOrEmptyBridge.isNullOrEmpty(this.subscriptionOfType.get(type)));
    }

    public <T extends Event> void publish(T event) {
        Logger.d("[PUBLISH]:" + event);
        checkStream();
        // Emits through getInstance() rather than this. With the private constructor, both refer
        // to the single instance.
        getInstance().stream.onNext(event);
    }

    // Tracks each subscribed flowable per event type until it terminates or is cancelled
    public <T extends Event> Flowable<T> subscribeFor(Class<T> type) {
        // The publisher recorded is the filtered flowable given to compose. Each downstream
        // subscription adds it once, and completion, error or cancel removes it, so two
        // subscriptions to one returned flowable leave two entries until both end.
        return getStream().ofType(type).compose(flowable -> flowable.doOnSubscribe(subscription -> add(flowable, type))
                .doFinally(() -> remove(flowable, type)));
    }
}
