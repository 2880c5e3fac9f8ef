/*
 * Reads the duplicate flag of a Paho ParcelableMqttMessage by calling its no-argument isDuplicate
 * method reflectively. The Method is found once and cached in static fields, and exceptions from
 * the call reach the caller unwrapped and unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DuplicateGetter {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static boolean isDuplicate(Object target) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			// If the lookup throws, targetMethod stays null and the next call repeats it.
			// Concurrent first calls may each perform the lookup, and the last write wins.
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.android.service.ParcelableMqttMessage");
					method = ReflectUtil.findMethod(clazz, "isDuplicate", new Class[] {}, boolean.class);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// invoke returns the boolean boxed, and it is unboxed here for the primitive
				// return type.
				return (Boolean) method.invoke(target);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * Rethrows t unchanged while hiding its checked type from the compiler.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
