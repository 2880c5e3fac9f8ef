/*
 * Adds an invite by reflectively invoking add with three String arguments and a callback. The
 * Method is looked up once and cached, and failures propagate undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Adds an invite by calling
 * com.telmetia.leopard.api.invites.service.InviteApiService.add through reflection.
 */
@SuppressWarnings("all")
public class InviteAdder {
	// ------ variables -------
	private static Class cachedClass;
	private static Method cachedMethod;

	// ------ functions -------
    public static void add(Object userId, Object newUserEmail, Object lockId, Object success) {
		try {
			Method method = cachedMethod;
			if (method == null) {
				try {
					// The parameter list must match exactly: three Strings followed by the
					// callback type. Each argument passed to add must be a String or null, in that
					// order.
					Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("com.telmetia.leopard.api.generic.ApiCallback")};
					cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.invites.service.InviteApiService");
					method = ReflectUtil.findMethod(cachedClass, "add", parameterTypes, void.class);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// The Class object is passed as the receiver. Method.invoke ignores the receiver
				// for a static method; for an instance method, the receiver would have to be an
				// instance of the class.
				method.invoke(cachedClass, userId, newUserEmail, lockId, success);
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
