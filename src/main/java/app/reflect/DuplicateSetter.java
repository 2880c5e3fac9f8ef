/*
 * Sets the duplicate flag on a ParcelableMqttMessage by reflectively calling
 * setDuplicate(boolean). The Method is found on the first call and cached in static fields for
 * reuse. Exceptions thrown by the setter are unwrapped and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DuplicateSetter {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static void setDuplicate(Object target, boolean duplicate) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			// The cache is filled only after setAccessible succeeds, so a failed lookup is simply
			// retried on the next call.
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.android.service.ParcelableMqttMessage");
					method = ReflectUtil.findMethod(clazz, "setDuplicate", new Class[] {boolean.class}, void.class);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// duplicate is autoboxed for invoke. target must be a ParcelableMqttMessage,
				// otherwise invoke throws IllegalArgumentException.
				method.invoke(target, duplicate);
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
	 * Lets any throwable, checked or not, propagate without a throws clause.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
