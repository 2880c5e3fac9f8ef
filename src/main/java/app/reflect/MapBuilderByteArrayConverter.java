/*
 * Converts a byte array to a DataItem by calling MapBuilder's byte-array convert overload through
 * reflection. The Method is resolved on the first call and kept in a static field. Any exception
 * thrown by convert is rethrown as itself, not as InvocationTargetException.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapBuilderByteArrayConverter {
	private static Class targetClass;
	private static Method cachedMethod;
	public static DataItem convertBytes(Object builder, byte[] value) throws Throwable {
		final Class targetClass = MapBuilderByteArrayConverter.targetClass;
		Method method = cachedMethod;
		if (method == null) {
			try {
				Class[] parameterTypes = new Class[] {
						FunctionDelegateComparator.classForName("[B"),
				};
				final Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
				MapBuilderByteArrayConverter.targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
				{
					method = ReflectUtil.findMethod(MapBuilderByteArrayConverter.targetClass, "convert", parameterTypes, returnType);
					(method).setAccessible(true);
					cachedMethod = method;
				}
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// The explicit Object[] makes the byte array the single argument. A null array is
			// passed on as a null argument.
			return (DataItem)method.invoke(builder, new Object[] { value });
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
