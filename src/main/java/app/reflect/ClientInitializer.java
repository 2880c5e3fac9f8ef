/*
 * Calls initialize(Properties, String) on a Paho SSLSocketFactoryFactory instance through
 * reflection. The Method is looked up by name, parameter types and return type on the first call,
 * then kept in static fields for later calls. Any exception the target throws reaches the caller
 * unwrapped and without a checked-exception declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClientInitializer {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static void initialize(Object target, Object properties, Object configName) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			// A null cache means no lookup has finished yet. targetMethod is written only after
			// setAccessible, so a cached Method can be invoked directly.
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory");
					method = ReflectUtil.findMethod(clazz, "initialize", new Class[] {FunctionDelegateComparator.classForName("java.util.Properties"), FunctionDelegateComparator.classForName("java.lang.String")}, void.class);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					// A missing class is turned into an Error, so it escapes like a failed static
					// link rather than as a checked exception.
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				method.invoke(target, properties, configName);
			} catch (InvocationTargetException e) {
				// Unwrapping gives callers the exception initialize itself threw, not the
				// reflection wrapper.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * The unchecked cast to the inferred T lets checked throwables leave undeclared. The
	 * RuntimeException return type exists only so callers can write "throw rethrow(t)" and the
	 * compiler treats that path as ending.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
