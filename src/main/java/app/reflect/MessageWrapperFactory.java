/*
 * Builds a logback PropertySetterException from a message through its declared String constructor,
 * which is found by reflection on the first call and cached. ThrowableWrapperFactory does the same
 * with the Throwable constructor of that class.
 */
package app.reflect;

import ch.qos.logback.core.util.PropertySetterException;

import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class MessageWrapperFactory {
	private static java.lang.reflect.Constructor targetConstructor;

	private static Class targetClass;

	public static PropertySetterException newMessageWrapper(java.lang.Object target) {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Constructor constructor = targetConstructor;
		try {
			if (constructor == null) {
				try {
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.PropertySetterException");
					
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.String") };
					// Selecting the constructor by its single String parameter keeps this factory
					// apart from the constructor of the same class that takes a Throwable.
					constructor = clazz.getDeclaredConstructor(parameterTypes);
					constructor.setAccessible(true);
					
					targetConstructor = constructor;
				}
				catch(ClassNotFoundException e) {
					NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
					throw error;
				}
			}
			
			try {
				// target must be a String or null at run time, or newInstance rejects the
				// argument.
				Object[] arguments = { target };
				return (PropertySetterException)constructor.newInstance(arguments);
				
			}
			catch(InvocationTargetException e) {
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
		throw (T) thrown;
	}
	
}
