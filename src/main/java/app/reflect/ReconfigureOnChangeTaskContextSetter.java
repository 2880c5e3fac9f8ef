/*
 * Calls setContext(Context) on a logback ReconfigureOnChangeTask through reflection, looking the
 * Method up on the first call and caching it in a static field. Unlike the other callers, it has
 * no outer catch and declares throws Throwable, so the unwrapped exception must be handled or
 * declared by the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ReconfigureOnChangeTaskContextSetter {

	/**
	 * Null until the first lookup succeeds; reused afterwards.
	 */
	private static Method cachedMethod;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static void applyContext(Object target, Object context) throws Throwable {
		Class _class = cachedClass;
		Method _method = cachedMethod;
		if (_method == null) {
			try {
				_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
						 "ch.qos.logback.classic.joran.ReconfigureOnChangeTask"),
					"setContext",
					new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")},
					void.class
				);
				_method.setAccessible(true);
				cachedMethod = _method;
			} catch (ClassNotFoundException e) {
				// A missing class is reported as NoClassDefFoundError, an unchecked Error.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
		    _method.invoke(target, context);
		} catch (InvocationTargetException e) {
		    // Rethrows the exception setContext threw; this is why the method declares throws
		    // Throwable.
		    throw e.getCause();
		} catch (IllegalAccessException e) {
		    throw e.getCause();
		}
	}
}
