/*
 * Calls MapBuilder's convert(double) through reflection and returns the DataItem it produces.
 * MapBuilder and the Method are looked up only while cachedMethod is null, then reused. A missing
 * class surfaces as NoClassDefFoundError, and exceptions from convert are rethrown unwrapped.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapBuilderDoubleConverter {
	private static Class targetClass;
	private static Method cachedMethod;
	/**
	 * Calls MapBuilder.convert(double) on builder. Matching double.class exactly keeps this separate
	 * from the long, float and boolean overloads.
	 */
	public static DataItem convertDouble(Object builder, double value) throws Throwable {
		final Class targetClass = MapBuilderDoubleConverter.targetClass;
		Method method = cachedMethod;
		if (method == null) {
			try {
				Class[] parameterTypes = new Class[] {
						double.class,
				};
				final Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
				MapBuilderDoubleConverter.targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
				{
					method = ReflectUtil.findMethod(MapBuilderDoubleConverter.targetClass, "convert", parameterTypes, returnType);
					(method).setAccessible(true);
					cachedMethod = method;
				}
			} catch (ClassNotFoundException e) {
				// The checked ClassNotFoundException becomes an Error that carries the missing
				// class name as its message.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// The lookup fixed the return type as DataItem, so this cast matches what convert
			// declares.
			return (DataItem)method.invoke(builder, value);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
