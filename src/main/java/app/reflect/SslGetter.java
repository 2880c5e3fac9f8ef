/*
 * Obtains an SSLConfiguration from the given object by calling its no-argument getSsl method
 * through reflection. The declaring class and return type come from the strings below; they are
 * resolved on the first call and cached with the Method.
 */
package app.reflect;

import ch.qos.logback.core.net.ssl.SSLConfiguration;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SslGetter {
	private static java.lang.reflect.Method targetMethod;

	private static Class targetClass;

	public static SSLConfiguration getSsl(java.lang.Object targetObject) throws NoSuchMethodException {
		// Reads both cached fields into locals once, so the rest of the call works on one snapshot
		// of them.
		java.lang.Class clazz = targetClass;
		java.lang.reflect.Method method = targetMethod;
		try {
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[0];
					Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.iFC3m9");
					targetClass = clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.kFoDJ1");
					method = ReflectUtil.findMethod(clazz, "getSsl", parameterTypes, returnType);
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
				// A result of any other type fails this cast with ClassCastException, which is
				// rethrown like any other failure.
				return (SSLConfiguration)method.invoke(targetObject, arguments);
				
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
