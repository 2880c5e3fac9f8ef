/*
 * Builds a logback PropertySetterException around a cause through its declared Throwable
 * constructor, which is found by reflection on the first call and cached. MessageWrapperFactory
 * covers the String constructor of the same class.
 */
package app.reflect;

import ch.qos.logback.core.util.PropertySetterException;

import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ThrowableWrapperFactory {
	private static java.lang.reflect.Constructor targetConstructor;

	private static Class targetClass;

	public static PropertySetterException newThrowableWrapper(java.lang.Object target) {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Constructor constructor = targetConstructor;
		try {
			if (constructor == null) {
				try {
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.PropertySetterException");
					
					// The single Throwable parameter picks the constructor that takes a cause, not
					// the one that takes a message.
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.Throwable") };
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
				// target must be a Throwable or null at run time, otherwise newInstance throws
				// IllegalArgumentException.
				Object[] arguments = { target };
				return (PropertySetterException)constructor.newInstance(arguments);
				
			}
			catch(InvocationTargetException e) {
				// Hands back the exception the constructor itself threw.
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
