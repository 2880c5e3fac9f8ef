/*
 * Reads the SocketFactory held by a Paho MqttConnectOptions instance by calling its
 * getSocketFactory method through cached reflection. The first call resolves and caches the
 * Method, and later calls only invoke it. Exceptions from the getter are unwrapped and rethrown
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.net.SocketFactory;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MqttConnectOptionsSocketFactoryAccessor {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static SocketFactory getSocketFactory(Object target) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			// The lookup is repeated until it succeeds once, because targetMethod stays null after
			// any failure.
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
					method = ReflectUtil.findMethod(clazz, "getSocketFactory", new Class[] {}, FunctionDelegateComparator.classForName("javax.net.SocketFactory"));
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// If the options hold no factory, the getter's null passes through this cast
				// unchanged.
				return (SocketFactory) method.invoke(target);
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
	 * Rethrows t unchecked, so the callers above need no throws clause.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
