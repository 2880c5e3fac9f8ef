/*
 * Calls addWarn(String) on a logback ConfigurationAction through reflection, caching the looked-up
 * Method in a static field after the first call. Exceptions from addWarn are unwrapped and passed
 * to the caller through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WarnLogCall {

	/**
	 * Cached addWarn Method; null until the first successful lookup.
	 */
	private static Method cachedMethod;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static void warn(Object target, Object msg) throws Throwable {
		Class _class = cachedClass;
		Method _method = cachedMethod;
		if (_method == null) {
			try {
				_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
						 "ch.qos.logback.classic.joran.action.ConfigurationAction"),
					"addWarn",
					new Class[]{FunctionDelegateComparator.classForName("java.lang.String")},
					void.class
				);
				_method.setAccessible(true);
				cachedMethod = _method;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
		    // target must be a ConfigurationAction and msg a String or null, or invoke throws
		    // IllegalArgumentException.
		    _method.invoke(target, msg);
		} catch (InvocationTargetException e) {
		    // Rethrows addWarn's own exception rather than the reflection wrapper.
		    throw e.getCause();
		} catch (IllegalAccessException e) {
		    throw e.getCause();
		}
	}
}
