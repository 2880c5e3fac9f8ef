/*
 * Builds a logback Duration from a count of minutes by calling Duration's static
 * buildByMinutes(double) reflectively. The Method is found on the first call from its name, a
 * single primitive double parameter and the Duration return type, then cached. Later calls skip
 * the lookup.
 */
package app.reflect;

import ch.qos.logback.core.util.Duration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MinuteDurationFactory {
	private static Class targetClass;
	private static Method targetMethod;

	/**
	 * Builds a Duration through the static buildByMinutes(double); buildMinutes(1.5) passes 1.5
	 * through unchanged.
	 */
	public static Duration buildMinutes(double minutes) {
		try {
			Class ownerClassValue = targetClass;
			Method methodValue = targetMethod;

			if (methodValue == null) {
				try {
					// Double.TYPE is the primitive double class, so the lookup asks for a double
					// parameter rather than the boxed Double.
					Class[] parameterTypes = { Double.TYPE };
					Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration");
					methodValue = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.core.util.Duration"), "buildByMinutes", parameterTypes,
							returnType);
					methodValue.setAccessible(true);
					targetMethod = methodValue;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				// minutes is boxed to a Double here and unboxed by invoke to match the primitive
				// parameter.
				Object[] arguments = { minutes };
				return (Duration) methodValue.invoke(targetClass, arguments);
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
