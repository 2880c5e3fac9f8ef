package app.reflect;

import iA2zW0.hNWiP9;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NullSafeCloner {
	
	private static Class targetClass;
	private static Method targetMethod;

	/**
	 * Calls the static nullSafeClone with p, whose type must match the declared parameter or be
	 * null, else invoke throws IllegalArgumentException.
	 */
	public static hNWiP9 cloneValue(Object p) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;

			if (method == null) {
				try {
					Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("iA2zW0.hNWiP9")};
					Class returnType = FunctionDelegateComparator.classForName("iA2zW0.hNWiP9");

					// The class is stored before the lookup; only a found method is cached, so
					// failures retry on the next call.
					targetClass = clazz = FunctionDelegateComparator.classForName("iA2zW0.gdNQf4.gqIl70");
					method = ReflectUtil.findMethod(clazz, "nullSafeClone", paramTypes, returnType);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[]{p};
				return (hNWiP9)method.invoke(clazz, args);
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
