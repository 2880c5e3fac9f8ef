/*
 * Turns a boolean into a DataItem by reflectively calling one convert overload of a cbor
 * MapBuilder. The first call resolves MapBuilder and the Method and stores both in static fields,
 * and later calls only invoke. Exceptions from convert reach the caller unwrapped through the
 * declared throws Throwable.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapBuilderBooleanConverter {
	private static Class targetClass;
	private static Method cachedMethod;
	/**
	 * Calls MapBuilder.convert(boolean) on builder. The primitive boolean.class selects this overload.
	 * invoke boxes the value and unboxes it for the call.
	 */
	public static DataItem convertBoolean(Object builder, boolean value) throws Throwable {
		final Class targetClass = MapBuilderBooleanConverter.targetClass;
		Method method = cachedMethod;
		if (method == null) {
			try {
				Class[] parameterTypes = new Class[] {
						boolean.class,
				};
				final Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
				MapBuilderBooleanConverter.targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
				{
					method = ReflectUtil.findMethod(MapBuilderBooleanConverter.targetClass, "convert", parameterTypes, returnType);
					(method).setAccessible(true);
					// The cache is set last, so a failed lookup leaves it null and the next call
					// tries again.
					cachedMethod = method;
				}
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// The receiver must be a MapBuilder, or invoke throws IllegalArgumentException. A null
			// receiver gives NullPointerException.
			return (DataItem)method.invoke(builder, value);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
