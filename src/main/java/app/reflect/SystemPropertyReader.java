/*
 * Reads a JVM system property by calling logback's static OptionHelper.getSystemProperty(String)
 * through a Method that is looked up once and then cached in static fields. The String result is
 * returned as is, so a null from the target reaches the caller as null.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SystemPropertyReader {
	private static Class targetClass;
	private static Method targetMethod;

	public static String readSystemProperty(Object key) {
		try {
			final Class ownerClass = targetClass;
			Method method = targetMethod;

			if (method == null) {
				try {
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.String") };
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
					method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.core.util.OptionHelper"), "getSystemProperty", parameterTypes,
							returnType);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] arguments = { key };
				// invoke ignores its receiver for a static method, so targetClass only fills that
				// slot; key must be a String or null, or invoke throws IllegalArgumentException.
				return (String) method.invoke(targetClass, arguments);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
