/*
 * Calls setProperty(PropertyDescriptor, String, String) of a logback PropertySetter on the given
 * object through reflection, passing a descriptor and the key and value strings. The
 * three-parameter Method is resolved once and then reused from static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PropertySetter {
	private static java.lang.reflect.Method targetMethod;

	private static Class targetClass;

	public static void setProperty(java.lang.Object targetObject, java.lang.Object descriptor, java.lang.Object key, java.lang.Object value) {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Method method = targetMethod;
		try {
			if (method == null) {
				try {
					// The order of these parameter types fixes the order of the arguments array
					// below, so both must change together.
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertyDescriptor"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String") };
					Class returnType = void.class;
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter");
					method = ReflectUtil.findMethod(clazz, "setProperty", parameterTypes, returnType);
					method.setAccessible(true);
					
					targetMethod = method;
				}
				catch(ClassNotFoundException e) {
					NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
					throw error;
				}
			}
			
			try {
				Object[] arguments = { descriptor, key, value };
				method.invoke(targetObject, arguments);
				
				return;
			}
			catch(InvocationTargetException e) {
				// Surfaces the exception setProperty raised rather than the reflective wrapper.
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
