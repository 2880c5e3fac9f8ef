/*
 * Sets the logback Context on a ConsoleAppender by calling setContext reflectively, with self as
 * the receiver. The first call loads both classes by name, looks up the void one-argument method,
 * makes it accessible and caches it in static fields. Later calls reuse the cached Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextInjector {
	private static Class targetClass;
	/**
	 * Assigned only after setAccessible succeeds, so a non-null value is ready to invoke; a failed
	 * lookup leaves it null and the next call tries again.
	 */
	private static Method targetMethod;

	/**
	 * Calls setContext(Context) on self. An appender of another type makes invoke throw
	 * IllegalArgumentException, which is rethrown unchanged.
	 */
	public static void setLoggerContext(Object self, Object appender) throws NoSuchMethodException {
		try {
			final Class ownerClass = targetClass;
			Method appenderSetter = targetMethod;

			if (appenderSetter == null) {
				try {
					Class[] parameterTypes = { FunctionDelegateComparator.classForName("ch.qos.logback.core.Context") };
					Class returnType = Void.TYPE;
					appenderSetter = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.core.ConsoleAppender"), "setContext", parameterTypes, returnType);
					appenderSetter.setAccessible(true);
					targetMethod = appenderSetter;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				appenderSetter.invoke(self, appender);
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
		// The cast is erased, so no check happens at run time and the original throwable
		// propagates unchanged.
		throw (T) thrown;
	}
}
