package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MethodDescriptorMethodLookup {
	private static java.lang.reflect.Method targetMethod;

	private static Class targetClass;

	/**
	 * Calls the no-argument getMethod on targetObject and returns the java.lang.reflect.Method it
	 * yields, resolving the lookup once.
	 */
	public static java.lang.reflect.Method lookupMethod(java.lang.Object targetObject) {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Method method = targetMethod;
		try {
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[0];
					Class returnType = FunctionDelegateComparator.classForName("java.lang.reflect.Method");
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.MethodDescriptor");
					method = ReflectUtil.findMethod(clazz, "getMethod", parameterTypes, returnType);
					method.setAccessible(true);
					
					// Written last, so the cache only ever holds a method already made accessible.
					targetMethod = method;
				}
				catch(ClassNotFoundException e) {
					NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
					throw error;
				}
			}
			
			try {
				Object[] arguments = { };
				// A null receiver makes invoke throw NullPointerException unless the resolved
				// method is static.
				return (Method)method.invoke(targetObject, arguments);
				
			}
			catch(InvocationTargetException e) {
				// The original cause is rethrown, checked or not, through rethrowUnchecked below.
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
