/*
 * Produces an SSLSocketFactory by reflectively calling createSocketFactory(String) on a Paho
 * SSLSocketFactoryFactory instance, with configName as the String argument. The Method is resolved
 * on the first call and cached in static fields. Exceptions from the factory are unwrapped and
 * rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.net.ssl.SSLSocketFactory;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SslSocketFactoryCreator {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static SSLSocketFactory createSocketFactory(Object target, Object configName) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			// If class or method resolution fails, nothing is cached and the next call retries.
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory");
					method = ReflectUtil.findMethod(clazz, "createSocketFactory", new Class[] {FunctionDelegateComparator.classForName("java.lang.String")}, FunctionDelegateComparator.classForName("javax.net.ssl.SSLSocketFactory"));
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// target must be an SSLSocketFactoryFactory, such as one built by
				// SSLSocketFactoryFactoryConstructor and prepared through ClientInitializer,
				// otherwise invoke rejects it.
				return (SSLSocketFactory) method.invoke(target, configName);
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
	 * Rethrows t as itself without a throws clause.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
