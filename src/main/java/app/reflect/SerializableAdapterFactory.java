/*
 * Creates a new paperparcel SerializableAdapter through its no-argument constructor, reached by
 * reflection. The class and constructor are resolved once and cached in the static fields, and
 * each call returns a fresh instance. Exceptions from the constructor are unwrapped and rethrown
 * unchecked.
 */
package app.reflect;

import paperparcel.internal.SerializableAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SerializableAdapterFactory {
	
	private static Class targetClass;
	private static Constructor targetConstructor;

	public static SerializableAdapter create() {
		try {
			Class clazz = targetClass;
			Constructor constructor = targetConstructor;

			// Only the constructor is checked. Because targetClass is written first, a failed
			// getDeclaredConstructor leaves the constructor null, so the next call retries.
			if (constructor == null) {
				try {
					targetClass = clazz = FunctionDelegateComparator.classForName("paperparcel.internal.SerializableAdapter");
					constructor = clazz.getDeclaredConstructor();
					constructor.setAccessible(true);
					targetConstructor = constructor;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[0];
				// newInstance wraps a constructor exception in InvocationTargetException, and the
				// catch below exposes the original.
				return (SerializableAdapter)constructor.newInstance(args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
