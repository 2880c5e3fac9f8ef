/*
 * Calls the static nullSafeClone of paperparcel's internal Utils with the TypeAdapter p through
 * reflection and returns the TypeAdapter it produces. The class and method are looked up once and
 * cached in the static fields. Exceptions from the target are unwrapped and rethrown without a
 * throws clause.
 */
package app.reflect;

import paperparcel.TypeAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NullSafeCloner {
	
	private static Class targetClass;
	private static Method targetMethod;

	public static TypeAdapter cloneValue(Object p) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;

			if (method == null) {
				try {
					// The parameter and return types are both TypeAdapter. p arrives as Object, so
					// a value of another type makes invoke throw IllegalArgumentException.
					Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("paperparcel.TypeAdapter")};
					Class returnType = FunctionDelegateComparator.classForName("paperparcel.TypeAdapter");

					targetClass = clazz = FunctionDelegateComparator.classForName("paperparcel.internal.Utils");
					method = ReflectUtil.findMethod(clazz, "nullSafeClone", paramTypes, returnType);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[]{p};
				// The target is static, so the clazz receiver is ignored and p is the only
				// argument.
				return (TypeAdapter)method.invoke(clazz, args);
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
