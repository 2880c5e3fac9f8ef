/*
 * Gson type adapter factory that picks an adapter by testing the requested raw type against seven
 * model types in a fixed order. The first match's adapter is built with the given Gson and
 * returned. Any other type gets null, so Gson falls through to its other factories or its
 * defaults.
 */
package com.telmetia.leopard.utilities;

import app.reflect.LockLogResponseTypeAdapterLoader;
import app.reflect.RelatedDeviceTypeAdapterLoader;

import com.telmetia.leopard.model.accesscode.RemoteAccessCodeCommand;
import com.telmetia.leopard.model.lock.data.LockUnlockResponseData;
import com.telmetia.leopard.model.lock.data.RelatedDevice;
import com.telmetia.leopard.model.lock.data.RemoteCommand;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.model.lock.data.WebBridgeAttributeGroup;
import com.telmetia.leopard.remote.LockLogCommandResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class AutoValueGson_SenseTypeAdapterFactory extends SenseTypeAdapterFactory {
	@Override
	@SuppressWarnings("unchecked")
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
		Class<? super T> rawType = typeToken.getRawType();
		// isAssignableFrom matches the listed type itself and any subtype. A raw type below
		// several listed types gets the adapter of the first check that hits, so the order of
		// these checks matters. The unchecked cast relies on each branch's adapter matching the
		// type it was chosen for.
		if (LockLogCommandResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) LockLogResponseTypeAdapterLoader.lockLogTypeAdapter(gson);
		}
		if (LockUnlockResponseData.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) LockUnlockResponseData.typeAdapter(gson);
		}
		if (RelatedDevice.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) RelatedDeviceTypeAdapterLoader.relatedDeviceTypeAdapter(gson);
		}
		if (RemoteAccessCodeCommand.Data.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) RemoteAccessCodeCommand.Data.typeAdapter(gson);
		}
		if (RemoteCommand.Data.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) RemoteCommand.Data.typeAdapter(gson);
		}
		if (WebBridge.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) WebBridge.typeAdapter(gson);
		}
		if (WebBridgeAttributeGroup.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) WebBridgeAttributeGroup.typeAdapter(gson);
		}
		// Returning null is how a Gson factory declines a type, so Gson moves on to the next
		// registered factory.
		return null;
	}
}
