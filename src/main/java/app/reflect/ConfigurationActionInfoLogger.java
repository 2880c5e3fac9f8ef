package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConfigurationActionInfoLogger {
	private static Class targetClass;
	private static Method targetMethod;

	/**
	 * Calls addInfo(String) on targetObject, resolving the method once per class and then reusing
	 * it.
	 */
	public static void logInfo(Object targetObject, Object message) {
		try {
			Class ownerClassValue = targetClass;
			Method methodValue = targetMethod;

			// A failed lookup leaves targetMethod null, so each later call retries it.
			if (methodValue == null) {
				try {
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.String") };
					Class returnType = Void.TYPE;
					methodValue = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.classic.joran.action.ConfigurationAction"), "addInfo", parameterTypes,
							returnType);
					methodValue.setAccessible(true);
					targetMethod = methodValue;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				// message must be a String or null; anything else fails inside invoke with
				// IllegalArgumentException.
				methodValue.invoke(targetObject, message);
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
