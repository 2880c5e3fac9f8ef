/*
 * Reflectively calls the no-argument trackDeleteVirtualKeySuccess on the given receiver. The
 * Method is kept in a static field, so the class and method are resolved only until one lookup
 * succeeds.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Tracks a Delete Virtual Key success by calling
 * com.telmetia.leopard.analytics.virtual_key.VirtualKeyAnalyticsWithContext.trackDeleteVirtualKeySuccess
 * through reflection.
 */
@SuppressWarnings("all")
public class DeleteVirtualKeySuccessTracker {
	// ------ variables -------
	private static Class cachedClass;
	private static Method cachedMethod;

	// ------ functions -------
    public static void trackDeleteVirtualKeySuccess(Object thiz) {
		try {
			Method method = cachedMethod;
			if (method == null) {
				try {
					cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.analytics.virtual_key.VirtualKeyAnalyticsWithContext");
					// The empty array asks for the overload that takes no parameters, with
					// void.class as the expected return type.
					method = ReflectUtil.findMethod(cachedClass, "trackDeleteVirtualKeySuccess", new Class[0], void.class);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// If the method is not static, Method.invoke throws NullPointerException for a
				// null thiz. Like every failure here, it reaches the caller undeclared through
				// rethrow.
				method.invoke(thiz);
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
