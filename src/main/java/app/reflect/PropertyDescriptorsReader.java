/*
 * Returns the PropertyDescriptor array that logback's Introspector gives for a class through
 * getPropertyDescriptors(Class), invoked through reflection. The Method is looked up on the first
 * call and kept in static fields shared by all callers.
 */
package app.reflect;

import ch.qos.logback.core.joran.util.PropertyDescriptor;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PropertyDescriptorsReader {
	private static java.lang.reflect.Method targetMethod;

	private static Class targetClass;

	public static PropertyDescriptor[] readPropertyDescriptors(java.lang.Object targetObject) {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Method method = targetMethod;
		try {
			if (method == null) {
				try {
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.Class") };
					// The binary array-class name, as Class.forName spells it, for
					// PropertyDescriptor[].
					Class returnType = FunctionDelegateComparator.classForName("[Lch.qos.logback.core.joran.util.PropertyDescriptor;");
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.Introspector");
					method = ReflectUtil.findMethod(clazz, "getPropertyDescriptors", parameterTypes, returnType);
					method.setAccessible(true);
					
					targetMethod = method;
				}
				catch(ClassNotFoundException e) {
					NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
					throw error;
				}
			}
			
			try {
				// targetObject is passed as the Class argument to getPropertyDescriptors, not as
				// the receiver, so it must be a Class or null at run time.
				Object[] arguments = { targetObject };
				return (PropertyDescriptor[])method.invoke(targetClass, arguments);
				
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
