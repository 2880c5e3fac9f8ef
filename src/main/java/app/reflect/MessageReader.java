/*
 * Reads the message of a logback IntrospectionException by calling its no-argument getMessage
 * method through reflection. The Method is resolved on the first call and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageReader {
	private static java.lang.reflect.Method targetMethod;

	private static Class targetClass;

	public static java.lang.String readMessage(java.lang.Object targetObject) {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Method method = targetMethod;
		try {
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[0];
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.IntrospectionException");
					method = ReflectUtil.findMethod(clazz, "getMessage", parameterTypes, returnType);
					// Lifts access checks once here, so every later invoke on the cached Method
					// runs without repeating it.
					method.setAccessible(true);
					
					targetMethod = method;
				}
				catch(ClassNotFoundException e) {
					// Turns the checked ClassNotFoundException into an Error that keeps its
					// message; the outer catch passes it on unchanged.
					NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
					throw error;
				}
			}
			
			try {
				Object[] arguments = { };
				return (String)method.invoke(targetObject, arguments);
				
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
