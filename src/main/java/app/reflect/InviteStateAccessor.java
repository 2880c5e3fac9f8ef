/*
 * Returns the String from an Invite's getState, called through reflection with obj as the
 * receiver. The class and method are cached after the first call. Exceptions from getState are
 * unwrapped and propagate through the throws Throwable clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InviteStateAccessor {
	
	private static Class targetClass;
	private static Method targetMethod;

	public static String getState(Object obj) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;

		if (method == null) {
			try {
				Class[] paramTypes = new Class[0];
				Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

				targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.Invite");
				method = ReflectUtil.findMethod(clazz, "getState", paramTypes, returnType);
				method.setAccessible(true);
				targetMethod = method;

			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		try {
			Object[] args = new Object[0];
			// The cast matches the String return type requested in the lookup, and a null result
			// passes through as null.
			return (String)method.invoke(obj, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}

}
