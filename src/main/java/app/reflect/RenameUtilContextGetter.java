/*
 * Reads the logback Context held by a RenameUtil by calling its getContext method through
 * reflection. On the first call the Method is resolved by name, empty parameter list and Context
 * return type, made accessible and cached; later calls reuse it directly.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RenameUtilContextGetter {

	private static Class targetClass;

	private static Method targetMethod;

	public static Context getContext(Object object) {
		try {
			Method method=targetMethod;
			if(method==null) {
				try {
					Class paramClasses[]={};
					Class returnType=FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RenameUtil");
					method=ReflectUtil.findMethod(clazz,"getContext",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				// A null Context from getContext is returned as null. The cast fails only if the
				// returned object is not a Context.
				return (Context)method.invoke(object);
			}
			catch(InvocationTargetException ite) {
				// Unwrapping means an exception thrown by getContext reaches the caller as itself,
				// through rethrow.
				throw ite.getCause();
			}
			catch(IllegalAccessException iae) {
				throw iae.getCause();
			}
		}
		catch(Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Throws any throwable, checked or not, without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T)throwable;
	}
}
