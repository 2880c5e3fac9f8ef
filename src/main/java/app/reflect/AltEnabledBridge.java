/*
 * Reads the boolean isEnabled result of an instance of a class resolved by name, finding the
 * Method reflectively once and caching it in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AltEnabledBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static boolean invokeIsEnabled(Object instance) {
		try {
			Class clazz = targetClass;
			Method m = cachedMethod;
			if (m == null) try {
					m = ReflectUtil.findMethod(
					targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.vKOyE3"),
					"isEnabled",
					new Class[0], boolean.class);
					m.setAccessible(true);
					cachedMethod = m;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			try {
				// Method.invoke boxes the primitive result, so it is cast to Boolean and unboxed
				// here.
				return ((Boolean)m.invoke(instance)).booleanValue();
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Throws a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased and never checked, so no ClassCastException occurs; the
		// RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
