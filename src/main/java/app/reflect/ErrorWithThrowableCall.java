/*
 * Calls a two-parameter addError taking a String and a Throwable on a target object through
 * reflection. The Method is found on first use in the class named by the string below and cached
 * in a static field. Exceptions from the called method are unwrapped and rethrown without being
 * declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorWithThrowableCall {

	/**
	 * Stays null until a lookup succeeds, so a failed lookup is retried on the next call.
	 */
	private static Method cachedMethod;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static void error(Object target, Object msg, Object t) {
		try {
			Class _class = cachedClass;
			Method _method = cachedMethod;
			if (_method == null) {
				try {
					// The parameter array fixes both the overload and the argument order: String
					// first, then Throwable.
					_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
							 "ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.cb0e58"),
						"addError",
						new Class[]{FunctionDelegateComparator.classForName("java.lang.String"),
							FunctionDelegateComparator.classForName("java.lang.Throwable")},
						void.class
					);
					_method.setAccessible(true);
					cachedMethod = _method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
			    // msg and t are passed in the same order as the parameter array; a msg that is not
			    // a String or a t that is not a Throwable makes invoke throw
			    // IllegalArgumentException.
			    _method.invoke(target, msg, t);
			} catch (InvocationTargetException e) {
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
