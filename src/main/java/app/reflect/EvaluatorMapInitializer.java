/*
 * Calls the no-argument initEvaluatorMap on a logback LoggerContext through reflection. The Method
 * is found once through ReflectUtil with a void return type, made accessible and stored in
 * cachedMethod. Every later call reuses it, and errors leave through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EvaluatorMapInitializer {
	private static Class targetClass;
	private static Method cachedMethod;
	public static void invokeInitEvaluatorMap(Object target) {
		try {
			final Class targetClass = EvaluatorMapInitializer.targetClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[0];
					final Class<Void> returnType = void.class;
					EvaluatorMapInitializer.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
					{
						method = ReflectUtil.findMethod(EvaluatorMapInitializer.targetClass, "initEvaluatorMap", parameterTypes, returnType);
						(method).setAccessible(true);
						cachedMethod = method;
					}
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				// invoke returns null for a void method, so its result is ignored.
				method.invoke(target);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The erased cast lets a checked exception escape a method that declares none.
		throw (T)t;
	}
}
