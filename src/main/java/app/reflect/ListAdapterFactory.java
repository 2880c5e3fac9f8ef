/*
 * Builds a paperparcel ListAdapter around the TypeAdapter p by calling ListAdapter's one-argument
 * constructor through reflection. The class and constructor are resolved once and cached in the
 * static fields, and each call returns a new adapter. Exceptions from the constructor are
 * unwrapped and rethrown unchecked.
 */
package app.reflect;

import paperparcel.internal.ListAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ListAdapterFactory {
	
	private static Class targetClass;
	private static Constructor targetConstructor;
	
	public static ListAdapter create(Object p) {
		try {
			Class clazz = targetClass;
			Constructor constructor = targetConstructor;

			if (constructor == null) {
				try {
					targetClass = clazz = FunctionDelegateComparator.classForName("paperparcel.internal.ListAdapter");
					
					// The constructor is chosen by its single TypeAdapter parameter. If there is
					// none, getDeclaredConstructor throws NoSuchMethodException, which leaves
					// through rethrow unchanged.
					Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("paperparcel.TypeAdapter")};
					constructor = clazz.getDeclaredConstructor(paramTypes);
					constructor.setAccessible(true);
					targetConstructor = constructor;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[]{p};
				// p must be a TypeAdapter or null, or newInstance throws IllegalArgumentException.
				return (ListAdapter)constructor.newInstance(args);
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
