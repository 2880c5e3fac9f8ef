/*
 * Calls addInfo(String) on a logback ConditionalIncludeAction instance through reflection. The
 * Method is looked up on the first call and cached in a static field for reuse. Exceptions thrown
 * by addInfo are unwrapped and rethrown to the caller without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfoLogCall {

	/**
	 * Cached lookup result; non-null means the search in ConditionalIncludeAction has already
	 * succeeded once.
	 */
	private static Method cachedMethod;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static void info(Object target, Object msg) {
		try {
			Class _class = cachedClass;
			Method _method = cachedMethod;
			if (_method == null) {
				try {
					_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
							 "ch.qos.logback.classic.joran.action.ConditionalIncludeAction"),
						"addInfo",
						new Class[]{FunctionDelegateComparator.classForName("java.lang.String")},
						void.class
					);
					// Lets invoke proceed without Java access checks in case the found method is
					// not public.
					_method.setAccessible(true);
					cachedMethod = _method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
			    _method.invoke(target, msg);
			} catch (InvocationTargetException e) {
			    // The caller receives addInfo's own exception, not the InvocationTargetException
			    // wrapper.
			    throw e.getCause();
			} catch (IllegalAccessException e) {
			    throw e.getCause();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
