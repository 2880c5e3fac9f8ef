/*
 * Returns getParent() of a jv9Rf0 instance through reflection, as an uncast Object. The Method is
 * found once with no parameters and an Object return type, then reused for every call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ValueParentAccessor {
	private static Class targetClass;
	private static Method cachedMethod;
	public static Object getValueParent(Object builder) throws Throwable {
		final Class targetClass = ValueParentAccessor.targetClass;
		Method method = cachedMethod;
		if (method == null) {
			try {
				Class[] parameterTypes = new Class[0];
				final Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
				ValueParentAccessor.targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.lROKe6.jv9Rf0");
				{
					method = ReflectUtil.findMethod(ValueParentAccessor.targetClass, "getParent", parameterTypes, returnType);
					(method).setAccessible(true);
					cachedMethod = method;
				}
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			// A null builder makes invoke throw NullPointerException. A receiver of any other
			// class throws IllegalArgumentException.
			return method.invoke(builder);
		} catch (InvocationTargetException e) {
			// Unwrapping shows the caller the exception getParent itself threw.
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
