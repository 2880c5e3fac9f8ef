/*
 * Reads an invite token by calling the no-argument getToken on the receiver through reflection and
 * returning the String. The lookup runs until it first succeeds, after which the cached Method is
 * reused.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Gets the invite token by calling
 * com.telmetia.leopard.model.invite.Invite.getToken through reflection.
 */
@SuppressWarnings("all")
public class InviteTokenGetter {
	// ------ variables -------
	private static Class cachedClass;
	private static Method cachedMethod;

	// ------ functions -------
    public static String getToken(Object thiz) {
		try {
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
					cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.Invite");
					// The method is matched by name, an empty parameter list and a String return
					// type.
					method = ReflectUtil.findMethod(cachedClass, "getToken", new Class[0], returnType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// A null token is returned as null. Exceptions raised inside getToken are
				// unwrapped before being rethrown.
				return (String) method.invoke(thiz);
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
