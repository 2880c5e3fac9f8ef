/*
 * Calls validateURI(String) on a class resolved by name and returns its int result, using
 * reflection with the Method cached after the first lookup. Exceptions raised by the target are
 * unwrapped and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UriValidator {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static int validateURI(Object name) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			if (method == null) {
				try {
					clazz = targetClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.nU1RS3");
					// The lookup requires a String parameter and a primitive int return type.
					method = ReflectUtil.findMethod(clazz, "validateURI", new Class[] {FunctionDelegateComparator.classForName("java.lang.String")}, int.class);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// targetClass is used as the receiver, so this works only if validateURI is
				// static, since invoke ignores the receiver for static methods. The Integer is
				// unboxed for the return.
				return (Integer) method.invoke(targetClass, name);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * Rethrows t unchecked.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
