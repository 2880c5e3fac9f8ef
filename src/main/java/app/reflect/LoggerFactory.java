/*
 * Obtains a Paho Logger by reflectively calling LoggerFactory.getLogger(String, String), whose two
 * arguments are passed as resourceName and loggerName. The Method is found on the first call and
 * cached in static fields. Any exception from the factory reaches the caller unwrapped and
 * undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.logging.Logger;

public class LoggerFactory {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static Logger getLogger(Object resourceName, Object loggerName) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.logging.LoggerFactory");
					// The lookup uses both String parameters and the Logger return type, so only
					// that exact overload matches.
					method = ReflectUtil.findMethod(clazz, "getLogger", new Class[] {FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String")}, FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.logging.Logger"));
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// targetClass stands in as the receiver, which works only because invoke ignores
				// the receiver when the method is static. The cast assumes the returned object is
				// a Paho Logger.
				return (Logger) method.invoke(targetClass, resourceName, loggerName);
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
	 * Sneaky rethrow: the generic cast keeps checked exceptions from needing a throws clause.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
