/*
 * Returns the name of a logback MethodDescriptor by calling its no-argument getName method through
 * reflection. The Method is looked up through ReflectUtil.findMethod with a String return type on
 * the first call and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClassNameReader {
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
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.MethodDescriptor");
					method = ReflectUtil.findMethod(clazz, "getName", parameterTypes, returnType);
					method.setAccessible(true);
					
					// Stored last, after setAccessible, so later calls skip the lookup and a
					// failed first call leaves it null for a retry.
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
				// Passes on the exception getName itself threw instead of the reflection wrapper.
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
