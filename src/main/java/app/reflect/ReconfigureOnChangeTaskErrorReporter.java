package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addError(String) on a receiver through reflection, looking the method up once and reusing
 * it for every later call.
 */
public class ReconfigureOnChangeTaskErrorReporter {
	private static Class targetClass;
	private static Method targetMethod;

	public static void logError(Object targetObject, Object message) {
		try {
			Class ownerClassValue = targetClass;
			Method methodValue = targetMethod;

			// The cache is filled without locking, so concurrent first calls may each do the
			// lookup.
			if (methodValue == null) {
				try {
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.String") };
					Class returnType = Void.TYPE;
					methodValue = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.classic.joran.ReconfigureOnChangeTask"), "addError", parameterTypes, returnType);
					methodValue.setAccessible(true);
					targetMethod = methodValue;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				methodValue.invoke(targetObject, message);
			} catch (InvocationTargetException e) {
				// Unwrapping lets callers see the exception thrown by addError itself, not the
				// reflection wrapper.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable thrown) {
			// Checked throwables propagate unchanged without being declared.
			throw rethrowUnchecked(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
