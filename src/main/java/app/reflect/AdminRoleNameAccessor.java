/*
 * Returns the String from RoleNameUtil's static, parameterless getAdminString, called through
 * reflection. The first call resolves the class and method and caches both in the static fields,
 * so later calls skip the lookup and only invoke. Exceptions thrown by the target reach the caller
 * unwrapped, and rethrow lets checked ones pass even though no throws clause is declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AdminRoleNameAccessor {
	
	private static Class targetClass;
	private static Method targetMethod;

	public static String getAdminString() {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;

			if (method == null) {
				try {
					Class[] paramTypes = new Class[0];
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

					targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.RoleNameUtil");
					method = ReflectUtil.findMethod(clazz, "getAdminString", paramTypes, returnType);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[0];
				// The target is static, so invoke ignores the clazz receiver; the empty array
				// matches the empty parameter list.
				return (String)method.invoke(clazz, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
