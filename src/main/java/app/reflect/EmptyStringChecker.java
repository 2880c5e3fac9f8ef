/*
 * Calls logback's static OptionHelper.isEmpty(String) through a lazily resolved, cached Method and
 * returns its answer as a primitive boolean. Checked and unchecked failures alike propagate
 * unchanged to the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EmptyStringChecker {
	private static Class targetClass;
	private static Method targetMethod;

	public static boolean isBlank(Object value) {
		try {
			final Class ownerClass = targetClass;
			Method method = targetMethod;

			if (method == null) {
				try {
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.String") };
					Class returnType = Boolean.TYPE;
					method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.core.util.OptionHelper"), "isEmpty", parameterTypes, returnType);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				// value must be a String or null; any other type makes invoke throw
				// IllegalArgumentException, which is rethrown as is.
				Object[] arguments = { value };
				// For a static method invoke ignores its first argument, so targetClass only fills
				// that slot; the primitive result comes back boxed as Boolean.
				return ((Boolean) method.invoke(targetClass, arguments)).booleanValue();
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
