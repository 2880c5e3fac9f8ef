/*
 * Holds one lazily created, application-wide PublishProcessor through which events are broadcast.
 * publish pushes each event into it, and subscribeFor returns a Flowable filtered to one event
 * class. Each subscription made through subscribeFor records its upstream Flowable in
 * subscriptionOfType while it is active, and hasSubscribersFor reads that map. PublishProcessor
 * does not replay, so an event published before a subscription is made never reaches it.
 */
package com.telmetia.leopard.utilities.eventbus;

import com.telmetia.leopard.utilities.BooleanUtil;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.interfaces.Event;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;

import timber.log.Timber;

/**
 * Application wide event bus
 *
 */
@SuppressWarnings("rawtypes")
public class EventBus {

    /**
     * Per event class, one list entry for each live subscription made by subscribeFor, so the same
     * Flowable can appear several times.
     */
    public Map<Class<? extends Event>, ArrayList<Publisher>> subscriptionOfType = new HashMap<>();

    public static EventBus instance = null;

    public static EventBus getInstance() {

        if (instance == null) {
            instance = new EventBus();
        }

        return instance;
    }

    public PublishProcessor<? super Event> stream = PublishProcessor.create();

    public PublishProcessor<? super Event> getStream() {
        if (EventBus.getInstance().stream == null) {
            throw new IllegalStateException("Publish subject must not be null");
        }
        return stream;
    }

    /**
     * An event class that was never subscribed to has no map entry, so this returns false.
     */
    public <T extends Event> boolean hasSubscribersFor(Class<T> type) {
        return BooleanUtil.not(Lists.isNullOrEmpty(subscriptionOfType.get(type)));
    }

    public <T extends Event> void publish(T value) {
        Timber.d("[PUBLISH]:" + value);
        if (EventBus.getInstance().stream == null) {
            throw new IllegalStateException("Publish subject must not be null");
        }

        EventBus.getInstance().stream.onNext(value);
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> Flowable<T> subscribeFor(Class<T> type) {

        // ofType drops events that are not instances of type and casts the rest, so a subscriber
        // for SenseBleEvent never sees a DenaliBleEvent.
        Flowable<T> flowable = getStream().ofType(type);

        // Track the subscribed flowables per event type so hasSubscribersFor can report them
        return flowable.compose(flowLevel ->
                flowLevel
                        .doOnSubscribe(subscription -> {
                                    ArrayList subs =
                                            Lists.emptyIfNull(subscriptionOfType.get(type));

                                    // This runs once per subscriber, so two subscribers add the
                                    // same Flowable twice and the list length counts them.
                                    subs.add(flowLevel);
                                    subscriptionOfType.put(type, subs);
                                }
                        ).doFinally(() -> {
                                    ArrayList subs =
                                            Lists.emptyIfNull(subscriptionOfType.get(type));

                                    // doFinally runs on completion, error or cancel, and remove
                                    // drops only the first equal entry, so each ended subscription
                                    // takes away exactly one entry.
                                    subs.remove(flowLevel);
                                    subscriptionOfType.put(type, subs);
                                }
                        ));
    }

}
