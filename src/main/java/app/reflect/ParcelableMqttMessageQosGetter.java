/*
 * Returns the QoS level of a ParcelableMqttMessage by calling its no-argument getQos method
 * reflectively. The Method is cached in static fields after the first successful lookup.
 * Exceptions from the getter come back unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ParcelableMqttMessageQosGetter {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static int getQos(Object target) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			// A failed lookup leaves the cache null, so the next call tries again.
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.android.service.ParcelableMqttMessage");
					method = ReflectUtil.findMethod(clazz, "getQos", new Class[] {}, int.class);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// The int result arrives boxed as an Integer and is unboxed for the return.
				return (Integer) method.invoke(target);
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
	 * Lets checked throwables escape without a throws clause.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
