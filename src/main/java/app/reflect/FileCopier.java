/*
 * Calls FileUtil.copy(String, String) through reflection on object1, passing object2 and object3
 * as its two String arguments. On first use the Method is resolved by name, the two String
 * parameter types and a void return, then cached. Exceptions from copy itself reach the caller
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FileCopier {

	private static Class targetClass;

	private static Method targetMethod;

	public static void copy(Object object1,Object object2,Object object3) {
		try {
			Method method=targetMethod;
			if(method==null) {
				try {
					Class paramClasses[]={
						FunctionDelegateComparator.classForName("java.lang.String"),
						FunctionDelegateComparator.classForName("java.lang.String")
					};
					Class<Void> returnType=void.class;
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.util.FileUtil");
					method=ReflectUtil.findMethod(clazz,"copy",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				// object1 is the receiver, so the two strings are object2 and object3, in that
				// order. A value of the wrong type makes invoke throw IllegalArgumentException.
				method.invoke(object1,object2,object3);
			}
			catch(InvocationTargetException ite) {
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
