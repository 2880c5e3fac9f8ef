/*
 * Reflectively calls getFormattedFriendlyName on the receiver with an account object and returns
 * the resulting String. The class, parameter type and return type are resolved only on the first
 * call; the Method is cached for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Gets a formatted friendly name for a SchlageAccount by calling
 * com.telmetia.leopard.utilities.ValidationUtilWithContext.getFormattedFriendlyName
 * through reflection.
 */
@SuppressWarnings("all")
public class FriendlyNameFormatter {
	// ------ variables -------
	private static Class cachedClass;
	private static Method cachedMethod;

	// ------ functions -------
    public static String getFormattedFriendlyName(Object thiz, Object schlageAccount) throws NoSuchMethodException {
		try {
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount")};
					// The expected return type is passed to findMethod, alongside the name and
					// parameter types.
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
					cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ValidationUtilWithContext");
					method = ReflectUtil.findMethod(cachedClass, "getFormattedFriendlyName", parameterTypes, returnType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// A null result passes through the String cast as null. A non-String result would
				// raise ClassCastException, which is rethrown unchanged.
				return (String) method.invoke(thiz, schlageAccount);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable thrown) {
			// The throws clause names NoSuchMethodException, but any throwable can escape here
			// undeclared.
			throw rethrow(thrown);
		}
	}

	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
