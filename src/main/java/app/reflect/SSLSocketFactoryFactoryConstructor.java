/*
 * Creates SSLSocketFactoryFactory objects from Paho through the class's declared no-argument
 * constructor, reached by reflection. The Constructor is fetched once, made accessible and stored
 * in static fields. Exceptions thrown inside the constructor are unwrapped, and all failures are
 * rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory;

public class SSLSocketFactoryFactoryConstructor {
	private static Class targetClass;
	private static Constructor targetConstructor;
	
	public static SSLSocketFactoryFactory createInstance() {
		try {
			// The cached Constructor is reused, but each call still creates a new SSLSocketFactoryFactory through
			// the no-argument constructor.
			Constructor constructor = targetConstructor;
			if (constructor == null) {
				try {
					targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory");
					// A missing no-argument constructor raises NoSuchMethodException, which the
					// outer catch rethrows unchecked while the cache stays empty.
					constructor = targetClass.getDeclaredConstructor();
					constructor.setAccessible(true);
					targetConstructor = constructor;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// Instances made here are the kind ClientInitializer and SslSocketFactoryCreator
				// expect as their target argument.
				return (SSLSocketFactoryFactory) constructor.newInstance();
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
	 * Rethrows t with its checked type hidden from the compiler.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
