/*
 * Pushes an object onto a logback InterpretationContext by calling its pushObject(Object) method
 * reflectively. The Method is resolved once by name, a single Object parameter and a void return
 * type, and kept in static fields. On later calls only the invoke step runs.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ObjectStackPusher {
	private static Class targetClass;
	private static Method targetMethod;

	public static void pushObject(Object targetObject, Object entry) {
		try {
			Class ownerClassValue = targetClass;
			Method methodValue = targetMethod;

			if (methodValue == null) {
				try {
					// The parameter is declared as Object, so invoke accepts an entry of any type,
					// including null.
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.Object") };
					Class returnType = Void.TYPE;
					methodValue = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.core.joran.spi.InterpretationContext"), "pushObject", parameterTypes,
							returnType);
					methodValue.setAccessible(true);
					targetMethod = methodValue;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				// targetObject is the receiver and must be an InterpretationContext instance, or
				// invoke throws IllegalArgumentException.
				methodValue.invoke(targetObject, entry);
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
