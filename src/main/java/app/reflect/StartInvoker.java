/*
 * Calls the no-argument start method of logback's PatternLayoutEncoder on a given object through
 * reflection. The Method is resolved on the first call and cached. Every Throwable, including what
 * start throws, is rethrown unchanged via sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StartInvoker {
	private static Class targetClass;
	private static Method startMethod;

	public static void invokeStart(Object target) {
		try {
			final Class targetClass = StartInvoker.targetClass;
			Method startMethod = StartInvoker.startMethod;
			if (startMethod == null) {
				try {
					final Class[] parameterTypes = new Class[0];
					// void.class is the expected return type handed to findMethod for a method
					// that returns nothing.
					final Class<Void> returnType = void.class;
					StartInvoker.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.encoder.PatternLayoutEncoder");
					startMethod = ReflectUtil.findMethod(StartInvoker.targetClass, "start", parameterTypes, returnType);
					startMethod.setAccessible(true);
					StartInvoker.startMethod = startMethod;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// target must be a PatternLayoutEncoder instance, or invoke throws
				// IllegalArgumentException; null gives a NullPointerException.
				startMethod.invoke(target, new Object[0]);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
		throw (T)t;
	}
}
