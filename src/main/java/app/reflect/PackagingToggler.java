/*
 * Switches packaging data on or off for a logback LoggerContext by calling
 * setPackagingDataEnabled(boolean) through reflection. The Method is found and made accessible on
 * the first call, then reused from static fields. Failures of any kind reach the caller as the
 * original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PackagingToggler {
	private static Class targetClass;
	private static Method targetMethod;

	public static void setPackagingEnabled(Object self, boolean enabled) {
		try {
			final Class ownerClass = targetClass;
			Method enableMethod = targetMethod;

			if (enableMethod == null) {
				try {
					Class[] parameterTypes = { Boolean.TYPE };
					Class returnType = Void.TYPE;
					enableMethod = ReflectUtil.findMethod(
							targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext"),
							"setPackagingDataEnabled", parameterTypes, returnType);
					enableMethod.setAccessible(true);
					targetMethod = enableMethod;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				// The boolean is boxed with Boolean.valueOf and unboxed by invoke:
				// setPackagingEnabled(ctx, true) passes Boolean.TRUE, which arrives as true.
				enableMethod.invoke(self, Boolean.valueOf(enabled));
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
