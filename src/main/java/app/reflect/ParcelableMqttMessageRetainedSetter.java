/*
 * Sets the retained flag of a ParcelableMqttMessage through a reflective call to
 * setRetained(boolean). The Method is resolved on first use and cached in static fields. Any
 * exception the setter throws is passed to the caller unwrapped and unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ParcelableMqttMessageRetainedSetter {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static void setRetained(Object target, boolean retained) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			// targetMethod is assigned last, after setAccessible, so a half-prepared Method is
			// never cached.
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.android.service.ParcelableMqttMessage");
					method = ReflectUtil.findMethod(clazz, "setRetained", new Class[] {boolean.class}, void.class);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// retained is boxed to Boolean for invoke, and target must be an instance of the
				// looked-up class.
				method.invoke(target, retained);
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
	 * Sneaky rethrow that keeps the original exception type at runtime.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
