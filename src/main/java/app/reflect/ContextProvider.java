/*
 * Reads getContext() from a ConfigurationAction object through reflection and returns it typed as
 * a logback Context. The Method is found once, by name, empty parameter list and Context return
 * type, then cached in static fields for later calls.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextProvider {
	private static Class targetClass;
	private static Method targetMethod;

	/**
	 * Returns getContext() of targetObject as an Context; a null result passes through as null.
	 */
	public static Context getLoggerContext(Object targetObject) {
		try {
			Class ownerClassValue = targetClass;
			Method methodValue = targetMethod;

			if (methodValue == null) {
				try {
					Class[] parameterTypes = {};
					// The return type is handed to the lookup together with the name and the empty
					// parameter list.
					Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
					methodValue = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator
							.classForName("ch.qos.logback.classic.joran.action.ConfigurationAction"), "getContext", parameterTypes,
							returnType);
					methodValue.setAccessible(true);
					targetMethod = methodValue;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				// With no arguments, invoke needs only the receiver; an exception thrown by
				// getContext arrives wrapped and is unwrapped below.
				return (Context) methodValue.invoke(targetObject);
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
