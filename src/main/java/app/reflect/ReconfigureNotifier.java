/*
 * Calls fireDoneReconfiguring() on a logback ReconfigureOnChangeTask through reflection. The
 * no-argument method is resolved once, made accessible and cached in static fields, so access
 * checks do not block the call. Exceptions it throws reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ReconfigureNotifier {
	private static Class targetClass;
	private static Method targetMethod;

	public static void notifyReconfigured(Object self) {
		try {
			final Class ownerClass = targetClass;
			Method notifyMethod = targetMethod;

			if (notifyMethod == null) {
				try {
					Class[] parameterTypes = {};
					Class returnType = Void.TYPE;
					notifyMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.classic.joran.ReconfigureOnChangeTask"), "fireDoneReconfiguring", parameterTypes,
							returnType);
					// setAccessible runs before the Method is cached, so the cache never holds a
					// Method that has not been made accessible.
					notifyMethod.setAccessible(true);
					targetMethod = notifyMethod;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				notifyMethod.invoke(self);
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
