/*
 * Calls pushPath(InterpretationContext, URL) on a logback ConditionalIncludeAction through
 * reflection and returns its URL result. The Method is looked up once on first use and cached in a
 * static field for later calls. Exceptions thrown by pushPath are unwrapped and rethrown to the
 * caller without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PathPusher {

	/**
	 * Cached pushPath Method; set only after a successful lookup.
	 */
	private static Method cachedMethod;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static URL pushPath(Object target, Object context, Object path) {
		try {
			Class _class = cachedClass;
			Method _method = cachedMethod;
			if (_method == null) {
				try {
					_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
							 "ch.qos.logback.classic.joran.action.ConditionalIncludeAction"),
						"pushPath",
						new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext"),
							FunctionDelegateComparator.classForName("java.net.URL")},
						FunctionDelegateComparator.classForName("java.net.URL")
					);
					_method.setAccessible(true);
					cachedMethod = _method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
			    // context must be an InterpretationContext and path a URL or null, or invoke
			    // throws IllegalArgumentException; the returned Object is cast back to URL.
			    return (URL) _method.invoke(target, context, path);
			} catch (InvocationTargetException e) {
			    throw e.getCause();
			} catch (IllegalAccessException e) {
			    throw e.getCause();
			}
		} catch (Throwable thrown) {
			// All failures, including the unwrapped pushPath exception, reach the caller unchanged
			// through sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
