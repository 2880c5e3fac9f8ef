/*
 * Returns the MethodDescriptor array that logback's Introspector.getMethodDescriptors(Class) gives
 * for the argument, calling that method through reflection. The Method is resolved once, with its
 * array return type named in binary form, and then cached.
 */
package app.reflect;

import ch.qos.logback.core.joran.util.MethodDescriptor;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MethodDescriptorsReader {
	private static java.lang.reflect.Method targetMethod;

	private static Class targetClass;

	public static MethodDescriptor[] readMethodDescriptors(java.lang.Object targetObject) {
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Method method = targetMethod;
		try {
			if (method == null) {
				try {
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.Class") };
					// The leading [L and the trailing semicolon form the binary name that
					// Class.forName uses for a MethodDescriptor array.
					Class returnType = FunctionDelegateComparator.classForName("[Lch.qos.logback.core.joran.util.MethodDescriptor;");
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.Introspector");
					method = ReflectUtil.findMethod(clazz, "getMethodDescriptors", parameterTypes, returnType);
					method.setAccessible(true);
					
					targetMethod = method;
				}
				catch(ClassNotFoundException e) {
					NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
					throw error;
				}
			}
			
			try {
				Object[] arguments = { targetObject };
				// targetObject is passed as the single Class argument rather than as the receiver,
				// so it must be a Class or null at run time.
				return (MethodDescriptor[])method.invoke(targetClass, arguments);
				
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
