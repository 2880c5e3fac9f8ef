package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OptionHelperBooleanConverter {
	private static Class targetClass;
	private static Method targetMethod;

	/**
	 * Delegates to the static toBoolean(String, boolean). value must be a String or null,
	 * otherwise invoke throws IllegalArgumentException.
	 */
	public static boolean toBoolean(Object value, boolean defaultValue) {
		try {
			Class ownerClassValue = targetClass;
			Method methodValue = targetMethod;

			if (methodValue == null) {
				try {
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.String"), Boolean.TYPE };
					Class returnType = Boolean.TYPE;
					methodValue = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.core.util.OptionHelper"), "toBoolean", parameterTypes,
							returnType);
					methodValue.setAccessible(true);
					targetMethod = methodValue;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				// defaultValue is boxed here and unboxed again by invoke into the boolean
				// parameter.
				Object[] arguments = { value, Boolean.valueOf(defaultValue) };
				// A primitive boolean return means invoke never yields null, so the unboxing
				// cannot fail.
				return ((Boolean) methodValue.invoke(targetClass, arguments)).booleanValue();
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
