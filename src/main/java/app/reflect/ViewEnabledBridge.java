/*
 * Returns whether a ProfileDrawerItem is enabled by calling its isEnabled method reflectively,
 * caching the Method after the first successful lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ViewEnabledBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static boolean invokeIsEnabled(Object instance) {
		try {
			Class clazz = targetClass;
			Method m = cachedMethod;
			if (m == null) try {
					m = ReflectUtil.findMethod(
					targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.ProfileDrawerItem"),
					"isEnabled",
					new Class[0], boolean.class);
					m.setAccessible(true);
					cachedMethod = m;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			try {
				// The primitive result comes back boxed, so it is cast to Boolean and unboxed.
				return ((Boolean)m.invoke(instance)).booleanValue();
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			// Lets checked exceptions from isEnabled escape unwrapped even though none are
			// declared.
			throw rethrow(undeclared);
		}
	}

	// Throws a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
