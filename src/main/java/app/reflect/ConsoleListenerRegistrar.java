package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConsoleListenerRegistrar {
	private static Class targetClass;
	private static Method targetMethod;

	/**
	 * Calls the static addOnConsoleListenerInstance(Context, OnConsoleStatusListener). Here self is passed as the
	 * first argument, not used as a receiver.
	 */
	public static void addConsoleListener(Object self, Object listener) {
		try {
			final Class ownerClass = targetClass;
			Method registerMethod = targetMethod;

			if (registerMethod == null) {
				try {
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("ch.qos.logback.core.Context"),
							FunctionDelegateComparator.classForName("ch.qos.logback.core.status.OnConsoleStatusListener") };
					Class returnType = Void.TYPE;
					registerMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.core.util.StatusListenerConfigHelper"), "addOnConsoleListenerInstance",
							parameterTypes, returnType);
					registerMethod.setAccessible(true);
					targetMethod = registerMethod;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				// Order matters: the entries map by position onto the Context and OnConsoleStatusListener
				// parameters.
				Object[] arguments = { self, listener };
				// targetClass only fills the receiver slot, which invoke ignores for static
				// methods.
				registerMethod.invoke(targetClass, arguments);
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
