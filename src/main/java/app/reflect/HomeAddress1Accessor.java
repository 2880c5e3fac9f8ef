/*
 * Returns the String that the static getHomeAddress1 of AddressDomainModelKt gives for an address
 * model, called through reflection. That method takes the model as its only argument, so obj is
 * passed as an argument and not as the receiver. The class and method are cached after the first
 * lookup, and exceptions from the target are rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeAddress1Accessor {
	
	private static Class targetClass;
	private static Method targetMethod;

	public static String getHomeAddress1(Object obj) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;

			// Only targetMethod is tested. targetClass is written first, so if findMethod fails,
			// the next call repeats the whole lookup.
			if (method == null) {
				try {
					Class[] paramTypes = new Class[]{
						FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.domain.AddressDomainModel")
					};
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

					targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.domain.AddressDomainModelKt");
					method = ReflectUtil.findMethod(clazz, "getHomeAddress1", paramTypes, returnType);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[]{obj};
				// invoke ignores clazz because the target is static. obj must be an
				// AddressDomainModel or null, or invoke throws IllegalArgumentException.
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
