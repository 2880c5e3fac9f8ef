/*
 * Calls the String overload of MapBuilder.convert through reflection and returns the DataItem it
 * produces. The Method is resolved once, with a String parameter and a DataItem return type, then
 * cached statically. Exceptions from convert are unwrapped and rethrown through the declared
 * throws Throwable.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapBuilderStringConverter {
	private static Class targetClass;
	private static Method cachedMethod;
	/**
	 * Calls the String overload of MapBuilder.convert. value must be a String or null. Any other type
	 * makes invoke throw IllegalArgumentException.
	 */
	public static DataItem convertString(Object builder, Object value) throws Throwable {
		final Class targetClass = MapBuilderStringConverter.targetClass;
		Method method = cachedMethod;
		if (method == null) {
			try {
				// The single parameter type java.lang.String picks this overload among the convert
				// methods that take one argument.
				Class[] parameterTypes = new Class[] {
						FunctionDelegateComparator.classForName("java.lang.String"),
				};
				final Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
				MapBuilderStringConverter.targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
				{
					method = ReflectUtil.findMethod(MapBuilderStringConverter.targetClass, "convert", parameterTypes, returnType);
					(method).setAccessible(true);
					cachedMethod = method;
				}
			} catch (ClassNotFoundException e) {
				// A missing class becomes NoClassDefFoundError, and cachedMethod stays null so the
				// lookup runs again next time.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// A null value is passed to convert as a null String, and what follows depends on
			// convert itself.
			return (DataItem)method.invoke(builder, value);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
