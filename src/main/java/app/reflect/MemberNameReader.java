/*
 * Returns the name of a logback PropertyDescriptor by calling its no-argument getName method, with
 * a String return type, through reflection. The Method is found once and then reused.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MemberNameReader {
	private static java.lang.reflect.Method targetMethod;

	private static Class targetClass;

	public static java.lang.String readName(java.lang.Object targetObject) {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Method method = targetMethod;
		try {
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[0];
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
					// targetClass is set here, before the method lookup, so it can hold the class
					// even when findMethod then fails and targetMethod stays null.
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertyDescriptor");
					method = ReflectUtil.findMethod(clazz, "getName", parameterTypes, returnType);
					method.setAccessible(true);
					
					targetMethod = method;
				}
				catch(ClassNotFoundException e) {
					NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
					throw error;
				}
			}
			
			try {
				Object[] arguments = { };
				return (String)method.invoke(targetObject, arguments);
				
			}
			catch(InvocationTargetException e) {
				// Unwraps the wrapper so callers receive the exception getName itself threw.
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
