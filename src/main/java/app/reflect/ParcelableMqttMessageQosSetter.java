/*
 * Sets the QoS level on a ParcelableMqttMessage by reflectively calling setQos(int) with the given
 * setting. The Method is found once and cached in static fields. Exceptions from the setter are
 * unwrapped and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ParcelableMqttMessageQosSetter {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static void setQos(Object target, int setting) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.android.service.ParcelableMqttMessage");
					// The int.class parameter and void return type make the lookup match only the
					// primitive-int setter.
					method = ReflectUtil.findMethod(clazz, "setQos", new Class[] {int.class}, void.class);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// setting is autoboxed for invoke. No range check happens here, so any validation
				// is left to setQos itself.
				method.invoke(target, setting);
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
	 * Rethrows t without wrapping it.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
