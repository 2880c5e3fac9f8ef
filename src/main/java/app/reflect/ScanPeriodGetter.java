/*
 * Obtains a Duration by calling getDurationOfScanPeriodAttribute(String, Duration) on a logback
 * ConfigurationAction through reflection. The Method is found on first use and cached in a static
 * field. Exceptions from the called method are unwrapped and, as declared by throws Throwable,
 * passed to the caller.
 */
package app.reflect;

import ch.qos.logback.core.util.Duration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ScanPeriodGetter {

	/**
	 * Cached Method; it stays null while lookups keep failing, so each call retries.
	 */
	private static Method cachedMethod;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static Duration getScanPeriodDuration(Object target,
			Object tag,
			Object period) throws Throwable {
		Class _class = cachedClass;
		Method _method = cachedMethod;
		if (_method == null) {
			try {
				_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
						 "ch.qos.logback.classic.joran.action.ConfigurationAction"),
					"getDurationOfScanPeriodAttribute",
					new Class[]{FunctionDelegateComparator.classForName("java.lang.String"),
						FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration")},
					FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration")
				);
				_method.setAccessible(true);
				cachedMethod = _method;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
		    // tag and period are passed in parameter order, String then Duration; invoke's Object
		    // result is cast back to Duration.
		    return (Duration) _method.invoke(target, tag, period);
		} catch (InvocationTargetException e) {
		    // Gives the caller the called method's own exception instead of
		    // InvocationTargetException.
		    throw e.getCause();
		} catch (IllegalAccessException e) {
		    throw e.getCause();
		}
	}
}
