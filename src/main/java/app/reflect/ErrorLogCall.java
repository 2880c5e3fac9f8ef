/*
 * Calls a one-String addError method on a target object through reflection. The Method is looked
 * up in the class named by the string below on the first call and kept in a static field for every
 * later call. Whatever addError throws reaches the caller unwrapped, even though error declares no
 * exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorLogCall {

	/**
	 * Null until the first successful lookup; once set, later calls skip the class and method
	 * search entirely.
	 */
	private static Method cachedMethod;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static void error(Object target, Object msg) {
		try {
			Class _class = cachedClass;
			Method _method = cachedMethod;
			if (_method == null) {
				try {
					_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
							 "ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.qPtVo1"),
						"addError",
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
			    // target must be an instance of the looked-up class and msg a String or null, or
			    // invoke throws IllegalArgumentException, which the outer catch passes on.
			    _method.invoke(target, msg);
			} catch (InvocationTargetException e) {
			    // Unwraps the reflection wrapper so the caller sees the exception addError itself
			    // threw.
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
