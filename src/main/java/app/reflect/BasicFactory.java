/*
 * Creates a new logback QueueFactory through its no-argument declared constructor. The constructor
 * is found by reflection on the first call and kept in static fields for later calls, and every
 * failure reaches the caller unchecked.
 */
package app.reflect;

import ch.qos.logback.core.net.QueueFactory;

import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class BasicFactory {
	private static java.lang.reflect.Constructor targetConstructor;

	private static Class targetClass;

	public static QueueFactory createBasic() {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Constructor constructor = targetConstructor;
		try {
			if (constructor == null) {
				try {
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.QueueFactory");
					
					Class[] parameterTypes = new Class[0];
					constructor = clazz.getDeclaredConstructor(parameterTypes);
					constructor.setAccessible(true);
					
					// Cached only after setAccessible succeeds, so a failed lookup leaves the
					// field null and the next call tries again.
					targetConstructor = constructor;
				}
				catch(ClassNotFoundException e) {
					NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
					throw error;
				}
			}
			
			try {
				Object[] arguments = { };
				return (QueueFactory)constructor.newInstance(arguments);
				
			}
			catch(InvocationTargetException e) {
				// Unwraps the reflective wrapper so the caller sees the exception the constructor
				// itself threw.
				Throwable cause = e.getCause();
				throw cause;
			}
			catch(IllegalAccessException e) {
				Throwable cause = e.getCause();
				throw cause;
			}
		}
		catch(Throwable e) {
			throw rethrowUnchecked(e);
		}
		
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown unchanged; the
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
	
}
