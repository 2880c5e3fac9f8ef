/*
 * Sets a role on the receiver by reflectively calling setRole with a single String argument. The
 * class and Method are resolved the first time and the Method is cached for subsequent calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Sets the role of a LockUser by calling
 * com.telmetia.leopard.model.invite.LockUser.setRole through reflection.
 */
@SuppressWarnings("all")
public class LockUserRoleSetter {
	// ------ variables -------
	private static Class cachedClass;
	private static Method cachedMethod;

	// ------ functions -------
    public static void setRole(Object thiz, Object role) {
		try {
			Method method = cachedMethod;
			if (method == null) {
				try {
					// Only a String parameter is looked up, so role must be a String or null when
					// invoked.
					Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
					cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.LockUser");
					method = ReflectUtil.findMethod(cachedClass, "setRole", parameterTypes, void.class);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// Any exception thrown by setRole is unwrapped and reaches the caller as itself.
				method.invoke(thiz, role);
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
