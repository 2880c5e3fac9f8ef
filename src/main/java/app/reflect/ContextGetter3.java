/*
 * Reads a logback Context from the given object by calling its no-argument getContext method
 * through reflection. The declaring class and return type are named by the strings below and
 * resolved through FunctionDelegateComparator.classForName, on the first call only.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextGetter3 {
	private static java.lang.reflect.Method targetMethod;

	private static Class targetClass;

	public static Context getContext(java.lang.Object targetObject) throws NoSuchMethodException {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Method method = targetMethod;
		try {
			// Each call copies the cached Method into a local first, so only a call that still
			// sees it null performs the lookup.
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[0];
					Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5");
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.kFoDJ1");
					method = ReflectUtil.findMethod(clazz, "getContext", parameterTypes, returnType);
					method.setAccessible(true);
					
					targetMethod = method;
				}
				catch(ClassNotFoundException e) {
					// A missing class becomes an Error with the same message, which the outer
					// catch then rethrows unchanged.
					NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
					throw error;
				}
			}
			
			try {
				Object[] arguments = { };
				return (Context)method.invoke(targetObject, arguments);
				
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
