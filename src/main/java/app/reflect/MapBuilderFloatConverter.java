/*
 * Turns a float into a DataItem by invoking MapBuilder's convert(float) reflectively. The static
 * targetClass and cachedMethod are filled on the first call and shared by all later calls. A
 * failure inside convert propagates as the original exception through throws Throwable.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapBuilderFloatConverter {
	private static Class targetClass;
	private static Method cachedMethod;
	/**
	 * Calls MapBuilder.convert(float) on builder. float.class must match exactly, so this never binds
	 * to the double overload. The value is boxed for invoke.
	 */
	public static DataItem convertFloat(Object builder, float value) throws Throwable {
		final Class targetClass = MapBuilderFloatConverter.targetClass;
		Method method = cachedMethod;
		if (method == null) {
			try {
				Class[] parameterTypes = new Class[] {
						float.class,
				};
				final Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
				MapBuilderFloatConverter.targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
				{
					method = ReflectUtil.findMethod(MapBuilderFloatConverter.targetClass, "convert", parameterTypes, returnType);
					(method).setAccessible(true);
					// Assigning the cache only after setAccessible means a failed lookup is
					// retried on the next call.
					cachedMethod = method;
				}
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// invoke boxes the float to a Float and unboxes it for the float parameter. A null
			// builder makes invoke throw NullPointerException.
			return (DataItem)method.invoke(builder, value);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
