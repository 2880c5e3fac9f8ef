/*
 * Passes a warning message and its cause to addWarn(String, Throwable) of a logback PropertySetter
 * through reflection. The Method is looked up on the first call and kept in static fields, apart
 * from the cache WarnAdder keeps for the one-argument overload.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WarnWithCauseAdder {
	private static java.lang.reflect.Method targetMethod;

	private static Class targetClass;

	public static void addWarn(java.lang.Object targetObject, java.lang.Object message, java.lang.Object cause) {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Method method = targetMethod;
		try {
			if (method == null) {
				try {
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable") };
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
				// The order must follow the parameter types: the String message first, then the
				// Throwable cause.
				Object[] arguments = { message, cause };
				method.invoke(targetObject, arguments);
				
				return;
			}
			catch(InvocationTargetException e) {
				Throwable cause2 = e.getCause();
				throw cause2;
			}
			catch(IllegalAccessException e) {
				Throwable cause2 = e.getCause();
				throw cause2;
			}
		}
		catch(Throwable e) {
			// Every failure, including the unwrapped cause from addWarn, leaves through
			// rethrowUnchecked as an undeclared throw.
			throw rethrowUnchecked(e);
		}
		
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
