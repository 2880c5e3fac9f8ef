/*
 * Creates EntrywayDomainModelComparator instances by calling its no-argument constructor
 * reflectively. The first call resolves the class through FunctionDelegateComparator.classForName,
 * makes the constructor accessible and stores it in a static field. Each later call only runs
 * newInstance. Errors are unwrapped and rethrown without a throws clause.
 */
package app.reflect;

import com.telmetia.leopard.utilities.comparator.EntrywayDomainModelComparator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class EntrywayDomainModelComparatorFactory {
	private static Constructor constructor;
	private static Class<?> targetClass;
	
	public static EntrywayDomainModelComparator createComparator() {
		try {
			Constructor constructor = EntrywayDomainModelComparatorFactory.constructor;
			// The cache is filled only after setAccessible succeeds, so a failed lookup is retried
			// on the next call.
			if (constructor == null) {
				try {
					Class<?>[] params = new Class<?>[] {
					};
					targetClass = FunctionDelegateComparator.classForName(
						"com.telmetia.leopard.utilities.comparator.EntrywayDomainModelComparator");
					constructor = targetClass.getDeclaredConstructor(params);
					constructor.setAccessible(true);
					EntrywayDomainModelComparatorFactory.constructor = constructor;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			
			try {
				// Each call yields a separate comparator object.
				return (EntrywayDomainModelComparator) constructor.newInstance();
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			// Any Throwable, checked or not, leaves here as itself, not wrapped in a
			// RuntimeException.
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
