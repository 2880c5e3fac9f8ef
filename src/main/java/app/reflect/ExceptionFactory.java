/*
 * Builds an MqttException from a Throwable by calling Paho's ExceptionHelper.createMqttException
 * reflectively. The Method is resolved once, made accessible and cached in static fields. Errors
 * raised inside the helper come back unwrapped and are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttException;

public class ExceptionFactory {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static MqttException createMqttException(Object cause) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ExceptionHelper");
					// The return type is also resolved by name, so the lookup matches
					// createMqttException(Throwable) returning MqttException.
					method = ReflectUtil.findMethod(clazz, "createMqttException", new Class[] {FunctionDelegateComparator.classForName("java.lang.Throwable")}, FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException"));
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// targetClass is passed as the receiver. Method.invoke ignores the receiver for a
				// static method, while an instance method would reject a Class object. targetClass
				// is non-null here because it is set in the same block that fills targetMethod.
				return (MqttException) method.invoke(targetClass, cause);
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
	 * Throws t as itself; the declared return value is never produced.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
