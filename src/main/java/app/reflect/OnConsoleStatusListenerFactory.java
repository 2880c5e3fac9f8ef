package app.reflect;

import ch.qos.logback.core.status.OnConsoleStatusListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates OnConsoleStatusListener through its no-argument constructor, which need not be public.
 */
public class OnConsoleStatusListenerFactory {
	private static Class targetClass;
	private static Constructor targetConstructor;

	public static OnConsoleStatusListener createInstance() {
		try {
			Constructor constructor = targetConstructor;

			if (constructor == null) {
				try {
					// If there is no no-argument constructor, NoSuchMethodException reaches the
					// caller unchanged through the outer catch.
					constructor = (targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.core.status.OnConsoleStatusListener")).getDeclaredConstructor();
					constructor.setAccessible(true);
					targetConstructor = constructor;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				// Each call builds a fresh instance; only the Constructor is cached.
				return (OnConsoleStatusListener) constructor.newInstance();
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
