/*
 * Calls a one-String addInfo method on a target object by reflection, with the Method found in the
 * class named by the string below. The lookup runs on the first call only; its result is cached in
 * a static field. Exceptions from addInfo reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfoLogCall2 {

	/**
	 * Null before the first successful lookup; after that every call reuses this Method directly.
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
							 "ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.cb0e58"),
						"addInfo",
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
			    // target must be an instance of the looked-up class, otherwise invoke throws
			    // IllegalArgumentException, which leaves through the outer catch.
			    _method.invoke(target, msg);
			} catch (InvocationTargetException e) {
			    throw e.getCause();
			} catch (IllegalAccessException e) {
			    throw e.getCause();
			}
		} catch (Throwable thrown) {
			// Passes any failure on unchanged through sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
