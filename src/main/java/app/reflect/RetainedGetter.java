/*
 * Reports whether a ParcelableMqttMessage is retained by reflectively calling its no-argument
 * isRetained method. The Method is looked up once and cached in static fields. Exceptions from the
 * call reach the caller unwrapped and without a checked declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RetainedGetter {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static boolean isRetained(Object target) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			// Repeated until one lookup succeeds. Concurrent first calls may each resolve the
			// Method.
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.android.service.ParcelableMqttMessage");
					method = ReflectUtil.findMethod(clazz, "isRetained", new Class[] {}, boolean.class);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// Unboxes the Boolean that invoke returns.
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
	 * Lets any throwable through without a throws clause.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
