/*
 * Runs logback's InterpretationContext.subst(String) reflectively on a given context and returns
 * the resulting String. The first call loads the classes by name, finds the method by name, a
 * single String parameter and a String return type, and caches it. Later calls invoke the cached
 * Method directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PropertySubstitutor {
	private static Class targetClass;
	private static Method targetMethod;

	public static String substitute(Object targetObject, Object argument) {
		try {
			Class ownerClassValue = targetClass;
			Method methodValue = targetMethod;

			if (methodValue == null) {
				try {
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.String") };
					Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
					methodValue = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.core.joran.spi.InterpretationContext"), "subst", parameterTypes,
							returnType);
					methodValue.setAccessible(true);
					targetMethod = methodValue;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				// argument must be a String or null, and targetObject an InterpretationContext, or
				// invoke throws IllegalArgumentException; the Object result is cast back to
				// String.
				return (String) methodValue.invoke(targetObject, argument);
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
