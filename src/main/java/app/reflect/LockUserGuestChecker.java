/*
 * Reflectively calls the no-argument isGuest on the receiver and returns its boolean result. The
 * Method is cached statically after the first successful lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls com.telmetia.leopard.model.invite.LockUser.isGuest through reflection.
 */
@SuppressWarnings("all")
public class LockUserGuestChecker {
	// ------ variables -------
	private static Class cachedClass;
	private static Method cachedMethod;

	// ------ functions -------
    public static boolean isGuest(Object thiz) {
		try {
			Method method = cachedMethod;
			if (method == null) {
				try {
					cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.LockUser");
					// boolean.class is the primitive type, so a method returning the Boolean
					// wrapper would not be requested here.
					method = ReflectUtil.findMethod(cachedClass, "isGuest", new Class[0], boolean.class);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// invoke boxes the primitive result as a Boolean; the cast unboxes it back to a
				// primitive.
				return (boolean) method.invoke(thiz);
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
