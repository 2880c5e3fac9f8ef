/*
 * Calls a one-String addInfo method on a target object through reflection, looking it up in the
 * class named by the string below. The first call performs the lookup and caches the Method in a
 * static field. Exceptions from the called method are unwrapped and rethrown without being
 * declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfoLogCall3 {

	/**
	 * Set once by the first successful lookup and reused by every later call.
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
							 "ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.qPtVo1"),
						"addInfo",
						new Class[]{FunctionDelegateComparator.classForName("java.lang.String")},
						void.class
					);
					_method.setAccessible(true);
					cachedMethod = _method;
				} catch (ClassNotFoundException e) {
					// A class that cannot be loaded becomes an Error, so the failure surfaces as
					// NoClassDefFoundError rather than a checked exception.
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
			    _method.invoke(target, msg);
			} catch (InvocationTargetException e) {
			    // Unwraps InvocationTargetException so the caller sees addInfo's own exception.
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
