/*
 * Passes a warning message to the one-argument addWarn(String) of a logback PropertySetter through
 * reflection, resolving that Method once and caching it. WarnWithCauseAdder targets the
 * two-argument overload.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WarnAdder {
	private static java.lang.reflect.Method targetMethod;

	private static Class targetClass;

	public static void addWarn(java.lang.Object targetObject, java.lang.Object message) {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Method method = targetMethod;
		try {
			if (method == null) {
				try {
					// The single String parameter selects the one-argument overload of addWarn,
					// not the one that also takes a Throwable.
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.String") };
					Class returnType = void.class;
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter");
					method = ReflectUtil.findMethod(clazz, "addWarn", parameterTypes, returnType);
					method.setAccessible(true);
					
					targetMethod = method;
				}
				catch(ClassNotFoundException e) {
					NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
					throw error;
				}
			}
			
			try {
				// message must be a String or null at run time for invoke to accept it.
				Object[] arguments = { message };
				method.invoke(targetObject, arguments);
				
				return;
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
