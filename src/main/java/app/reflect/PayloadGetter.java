/*
 * Fetches the payload bytes of a ParcelableMqttMessage by calling its no-argument getPayload
 * method reflectively. The Method is cached in static fields after the first lookup. Exceptions
 * from the getter are unwrapped and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PayloadGetter {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static byte[] getPayload(Object target) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.android.service.ParcelableMqttMessage");
					// "[B" is the JVM binary name for byte[], so the lookup requires a byte array
					// return type.
					method = ReflectUtil.findMethod(clazz, "getPayload", new Class[] {}, FunctionDelegateComparator.classForName("[B"));
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// The array returned by the getter is handed back as is; no copy is made here.
				return (byte[]) method.invoke(target);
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
	 * Rethrows t unchecked and never returns.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
