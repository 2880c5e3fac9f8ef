/*
 * Runs the no-argument introspect method of a logback PropertySetter on the given object through
 * reflection. The Method is looked up once with a void return type and kept in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IntrospectCaller {
	private static java.lang.reflect.Method targetMethod;

	private static Class targetClass;

	public static void invokeIntrospect(java.lang.Object targetObject) {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Method method = targetMethod;
		try {
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[0];
					Class returnType = void.class;
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter");
					method = ReflectUtil.findMethod(clazz, "introspect", parameterTypes, returnType);
					method.setAccessible(true);
					
					// Assigned only after a full, successful lookup, so a missing class or a
					// failed lookup leaves the cache empty for the next call.
					targetMethod = method;
				}
				catch(ClassNotFoundException e) {
					NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
					throw error;
				}
			}
			
			try {
				Object[] arguments = { };
				method.invoke(targetObject, arguments);
				
				return;
			}
			catch(InvocationTargetException e) {
				// Rethrows the exception introspect raised, not the InvocationTargetException
				// around it.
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
