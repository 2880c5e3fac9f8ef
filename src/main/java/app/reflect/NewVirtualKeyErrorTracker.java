/*
 * Reports a new-key failure by calling trackNewVirtualKeyError reflectively on the receiver with a
 * Throwable. Resolution of the class and Method happens once; the cached Method serves every later
 * call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Tracks a New Virtual Key error by calling
 * com.telmetia.leopard.analytics.virtual_key.VirtualKeyAnalyticsWithContext.trackNewVirtualKeyError
 * through reflection.
 */
@SuppressWarnings("all")
public class NewVirtualKeyErrorTracker {
	// ------ variables -------
	private static Class cachedClass;
	/**
	 * Null until resolved. It is assigned only at the end of a successful lookup, so partial
	 * failures leave it unset.
	 */
	private static Method cachedMethod;

	// ------ functions -------
    public static void trackNewVirtualKeyError(Object thiz, Object exception) {
		try {
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Throwable")};
					cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.analytics.virtual_key.VirtualKeyAnalyticsWithContext");
					method = ReflectUtil.findMethod(cachedClass, "trackNewVirtualKeyError", parameterTypes, void.class);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					// Turns the checked ClassNotFoundException into an unchecked error, keeping
					// the message.
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				method.invoke(thiz, exception);
			} catch (InvocationTargetException e) {
				// Callers see the throwable raised by trackNewVirtualKeyError itself, not the
				// InvocationTargetException wrapper.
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
