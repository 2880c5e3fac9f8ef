/*
 * Calls setContext on a logback PatternLayout instance through reflection, passing a logback
 * Context. The Method is resolved on the first call and cached for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setContext on an instance through reflection.
 */
@SuppressWarnings("all")
public class PatternLayoutContextSetter {
	// ------ variables -------
	private static Class cachedClass;
	private static Method cachedMethod;

	// ------ functions -------
    public static void setContext(Object thiz, Object context) {
		try {
			Method method = cachedMethod;
			if (method == null) {
				try {
					// The parameter type is the Context interface from logback core, while the
					// method is looked up on the classic PatternLayout class.
					Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")};
					cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.PatternLayout");
					method = ReflectUtil.findMethod(cachedClass, "setContext", parameterTypes, void.class);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// context must implement that Context type or be null; otherwise invoke raises
				// IllegalArgumentException.
				method.invoke(thiz, context);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
