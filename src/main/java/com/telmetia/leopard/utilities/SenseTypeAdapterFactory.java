/*
 * Exposes a Gson TypeAdapterFactory obtained from AutoValueGsonSenseTypeAdapterFactoryAccessor.
 */
package com.telmetia.leopard.utilities;

import app.reflect.AutoValueGsonSenseTypeAdapterFactoryAccessor;

import com.google.gson.TypeAdapterFactory;

public abstract class SenseTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Any failure from the accessor reaches the caller as a Throwable.
     */
    public static TypeAdapterFactory create() throws Throwable {
        return AutoValueGsonSenseTypeAdapterFactoryAccessor.newAutoValueGsonSenseTypeAdapterFactory();
    }
}
