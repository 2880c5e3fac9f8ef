/*
 * Calls convert(String) on a jv9Rf0 instance through reflection and returns the result as a
 * DataItem. The lookup fixes jP2yq3 as the return type, and the Method is cached in a static field
 * after the first call. Exceptions from convert are unwrapped and rethrown.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ValueStringConverter {
	private static Class targetClass;
	private static Method cachedMethod;
	public static DataItem convertValueString(Object builder, Object value) throws Throwable {
		final Class targetClass = ValueStringConverter.targetClass;
		Method method = cachedMethod;
		if (method == null) {
			try {
				Class[] parameterTypes = new Class[] {
						FunctionDelegateComparator.classForName("java.lang.String"),
				};
				// This return type is part of the lookup, so only a convert declared to return
				// jP2yq3 matches.
				final Class returnType = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.jP2yq3");
				ValueStringConverter.targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.lROKe6.jv9Rf0");
				{
					method = ReflectUtil.findMethod(ValueStringConverter.targetClass, "convert", parameterTypes, returnType);
					(method).setAccessible(true);
					cachedMethod = method;
				}
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// If convert returns a non-null object that is not a DataItem, this cast throws
			// ClassCastException. A null result passes through as null.
			return (DataItem)method.invoke(builder, value);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
