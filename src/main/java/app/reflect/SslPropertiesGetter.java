/*
 * Reads the SSL Properties of a Paho MqttConnectOptions instance by calling its getSSLProperties
 * method through cached reflection. The first call resolves and caches the Method. Exceptions from
 * the getter are unwrapped and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SslPropertiesGetter {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static Properties getSSLProperties(Object target) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
					// The lookup requires a java.util.Properties return type, matching the cast
					// below.
					method = ReflectUtil.findMethod(clazz, "getSSLProperties", new Class[] {}, FunctionDelegateComparator.classForName("java.util.Properties"));
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// A null result from the getter passes through the cast as null.
				return (Properties) method.invoke(target);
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
	 * Sneaky rethrow used by the catch above.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
