/*
 * Supplies the event bus to the dependency graph with no inputs. A single factory lives in a
 * holder class that loads on first use of create, and each get call goes back to the module
 * singleton through provideEventBus.
 */
package com.telmetia.leopard.di;

import app.reflect.EventBusFactoryCreator;

import com.telmetia.leopard.event_bus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideEventBusFactory implements Factory<EventBus> {
    public static AppModule_ProvideEventBusFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static EventBus provideEventBus() {
        // A null from the module becomes an exception here.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEventBus());
    }

    @Override
    public EventBus get() {
        return provideEventBus();
    }

    private static final class InstanceHolder {
        static final AppModule_ProvideEventBusFactory INSTANCE = EventBusFactoryCreator.newProvideEventBusFactory();

        private InstanceHolder() {
        }
    }
}
