/*
 * Creates a new logback ObjectWriterFactory through its no-argument declared constructor. The
 * constructor is resolved by reflection on the first call and reused from a static field
 * afterwards.
 */
package app.reflect;

import ch.qos.logback.core.net.ObjectWriterFactory;

import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SimpleFactory {
	private static java.lang.reflect.Constructor targetConstructor;

	private static Class targetClass;

	public static ObjectWriterFactory createSimple() {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Constructor constructor = targetConstructor;
		try {
			if (constructor == null) {
				try {
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ObjectWriterFactory");
					
					Class[] parameterTypes = new Class[0];
					constructor = clazz.getDeclaredConstructor(parameterTypes);
					// Made accessible before being cached, so later calls can use it directly even
					// if the constructor is not public.
					constructor.setAccessible(true);
					
					targetConstructor = constructor;
				}
				catch(ClassNotFoundException e) {
					NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
					throw error;
				}
			}
			
			try {
				Object[] arguments = { };
				return (ObjectWriterFactory)constructor.newInstance(arguments);
				
			}
			catch(InvocationTargetException e) {
				// Rethrows the exception the constructor raised, not the InvocationTargetException
				// that wraps it.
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
