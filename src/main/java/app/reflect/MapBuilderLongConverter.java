/*
 * Converts a long into a DataItem by reflectively calling convert(long) on a MapBuilder. Class and
 * Method resolution runs only while cachedMethod is null. After that, each call is a single invoke
 * whose InvocationTargetException is unwrapped to the exception convert threw.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapBuilderLongConverter {
	private static Class targetClass;
	private static Method cachedMethod;
	/**
	 * Calls MapBuilder.convert(long) on builder. The primitive long parameter type picks this overload
	 * among the convert methods. The value is boxed for invoke and unboxed for the call.
	 */
	public static DataItem convertLong(Object builder, long value) throws Throwable {
		final Class targetClass = MapBuilderLongConverter.targetClass;
		Method method = cachedMethod;
		if (method == null) {
			try {
				Class[] parameterTypes = new Class[] {
						long.class,
				};
				final Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
				// MapBuilder is resolved by name through FunctionDelegateComparator, and the
				// result is kept in targetClass.
				MapBuilderLongConverter.targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
				{
					method = ReflectUtil.findMethod(MapBuilderLongConverter.targetClass, "convert", parameterTypes, returnType);
					(method).setAccessible(true);
					cachedMethod = method;
				}
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// Any receiver that is not a MapBuilder makes invoke throw IllegalArgumentException
			// before convert runs.
			return (DataItem)method.invoke(builder, value);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
