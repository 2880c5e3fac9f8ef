/*
 * Each call returns a new TimeUnitComparator from the cached Constructor. Only the first call
 * loads the class through FunctionDelegateComparator.classForName and looks the constructor up.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.TimeUnitComparator;

/**
 * Creates TimeUnitComparator instances through its declared no-argument constructor, cached after the first
 * lookup.
 */
public class TimeUnitComparatorFactory {
		private static Class<?> cachedClass;
		private static Constructor cachedConstructor;
		public static TimeUnitComparator createInstance() throws Throwable {
					Constructor constructor = cachedConstructor;
					if (constructor == null) {
						try {
							cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.units.TimeUnitComparator");
							// getDeclaredConstructor finds the no-argument constructor at any
							// access level, and setAccessible lets newInstance use it. If no such
							// constructor exists, NoSuchMethodException propagates to the caller.
							constructor = cachedClass.getDeclaredConstructor();
							constructor.setAccessible(true);
							cachedConstructor = constructor;
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						} 
					}
					try {
						return (TimeUnitComparator) constructor.newInstance();
					} catch (InvocationTargetException e) {
						// Rethrows the constructor's own exception.
						throw e.getCause();
					} catch (IllegalAccessException e) {
						throw e.getCause();
					}
				}

}
