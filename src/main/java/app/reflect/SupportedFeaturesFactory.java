/*
 * Creates a new SupportedFeatures through its no-argument constructor, reached by reflection. The
 * class and constructor are looked up on the first call and cached in the static fields, so each
 * later call only builds an instance. Exceptions thrown by the constructor reach the caller
 * unwrapped, without a throws clause.
 */
package app.reflect;

import com.telmetia.leopard.model.lock.data.SupportedFeatures;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SupportedFeaturesFactory {
	
	private static Class targetClass;
	private static Constructor targetConstructor;

	public static SupportedFeatures create() {
		try {
			Class clazz = targetClass;
			Constructor constructor = targetConstructor;

			if (constructor == null) {
				try {
					targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SupportedFeatures");
					// If the class has no no-argument constructor, NoSuchMethodException is thrown
					// here and leaves through rethrow unchanged.
					constructor = clazz.getDeclaredConstructor();
					constructor.setAccessible(true);
					targetConstructor = constructor;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[0];
				// The empty array matches the empty parameter list of the cached constructor.
				return (SupportedFeatures)constructor.newInstance(args);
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
