/*
 * Creates MqttDefaultFilePersistence objects through the class's declared no-argument constructor.
 * The Constructor is fetched once, made accessible and cached in static fields. Each call then
 * builds a new instance, and exceptions thrown by the constructor reach the caller unwrapped and
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

public class MqttDefaultFilePersistenceFactory {
	private static Class targetClass;
	private static Constructor targetConstructor;
	
	public static MqttDefaultFilePersistence createInstance() {
		try {
			Constructor constructor = targetConstructor;
			if (constructor == null) {
				try {
					targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence");
					// getDeclaredConstructor also finds a non-public constructor. If none exists,
					// its NoSuchMethodException falls to the outer catch and is rethrown
					// unchecked, and the cache stays empty.
					constructor = targetClass.getDeclaredConstructor();
					constructor.setAccessible(true);
					targetConstructor = constructor;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// InstantiationException and other reflective failures not caught here also reach
				// the outer catch.
				return (MqttDefaultFilePersistence) constructor.newInstance();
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
	 * Propagates t unchanged with its checked type hidden from the compiler.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
