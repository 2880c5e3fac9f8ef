/*
 * Creates a new EntrywayComparator through its no-argument constructor, reached by reflection. The
 * class and constructor are resolved once and cached in the static fields, and each call then
 * returns a fresh instance. Exceptions thrown by the constructor reach the caller unwrapped,
 * without a throws clause.
 */
package app.reflect;

import com.telmetia.leopard.utilities.comparator.EntrywayComparator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class EntrywayComparatorFactory {
	
	private static Class targetClass;
	private static Constructor targetConstructor;
	
	public static EntrywayComparator create() {
		try {
			Class clazz = targetClass;
			Constructor constructor = targetConstructor;
			
			if (constructor == null) {
				try {
					targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.comparator.EntrywayComparator");
					constructor = clazz.getDeclaredConstructor();
					// setAccessible lets the constructor be called even when it is not public.
					constructor.setAccessible(true);
					targetConstructor = constructor;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[0];
				return (EntrywayComparator)constructor.newInstance(args);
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
		// The cast to T is erased and never checked, so any Throwable leaves unchanged. The
		// RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

}
