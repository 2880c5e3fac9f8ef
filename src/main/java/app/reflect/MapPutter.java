/*
 * Adds a key and value pair to a cbor MapBuilder by calling its put method through reflection, and
 * returns the MapBuilder that put returns. The classes and the Method are resolved on the first
 * call and cached in static fields. Any Throwable, including checked ones and the unwrapped cause
 * of an InvocationTargetException, escapes through sneakyThrow, so put declares no exceptions.
 */
package app.reflect;

import co.nstant.in.cbor.builder.MapBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapPutter {
	private static Class targetClass;
	private static Method cachedMethod;
	/**
	 * Calls MapBuilder.put on builder. key and value are typed Object here, but the method found takes
	 * two jP2yq3, so invoke throws IllegalArgumentException for any other argument type.
	 */
	public static MapBuilder put(Object builder, Object key, Object value) {
		try {
			final Class targetClass = MapPutter.targetClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					// The two DataItem entries select the put overload that takes a key DataItem
					// and a value DataItem.
					Class[] parameterTypes = new Class[] {
							FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem"),
							FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem"),
					};
					final Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
					MapPutter.targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
					{
						method = ReflectUtil.findMethod(MapPutter.targetClass, "put", parameterTypes, returnType);
						(method).setAccessible(true);
						cachedMethod = method;
					}
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// key goes to the first parameter and value to the second. A null builder makes
				// invoke throw NullPointerException.
				return (MapBuilder)method.invoke(builder, key, value);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable t) {
			// Errors and runtime exceptions pass through unchanged, and checked ones are rethrown
			// without being wrapped.
			throw sneakyThrow(t);
		}
	}
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The unchecked cast to T is erased, so t leaves exactly as it was caught.
		throw (T)t;
	}
}
