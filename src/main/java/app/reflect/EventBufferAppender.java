/*
 * Invokes HTMLLayout.appendEventToBuffer(StringBuilder, Converter, ILoggingEvent) from logback on
 * a given layout instance by reflection, caching the Method after the first lookup. Unlike its
 * neighbours, it declares throws Throwable and has no rethrow helper, so callers must handle
 * whatever the target method throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EventBufferAppender {
	private static Class targetClass;
	private static Method targetMethod;
	
	public static void appendEventToBuffer(Object target, Object buffer, Object type, Object event) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		// Each parameter class is resolved by name, so the lookup matches the exact three-argument
		// signature. The second argument is passed where a Converter is expected.
		if (method == null) {
			try {
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.html.HTMLLayout");
				method = ReflectUtil.findMethod(clazz, "appendEventToBuffer", new Class[] {FunctionDelegateComparator.classForName("java.lang.StringBuilder"), FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.Converter"), FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ILoggingEvent")}, void.class);
				method.setAccessible(true);
				targetMethod = method;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			method.invoke(target, buffer, type, event);
		} catch (InvocationTargetException e) {
			// The target's own exception is thrown directly, which the throws Throwable clause
			// permits.
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
