/*
 * Calls addWarn(String, Throwable) on a logback ConditionalIncludeAction through reflection. The
 * Method is looked up on the first call and cached in a static field for later calls. Exceptions
 * from addWarn are unwrapped and rethrown to the caller without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WarnWithThrowableCall {

	/**
	 * Stays null until the lookup succeeds, so a failed first lookup is attempted again on the
	 * next call.
	 */
	private static Method cachedMethod;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static void warn(Object target, Object msg, Object t) {
		try {
			Class _class = cachedClass;
			Method _method = cachedMethod;
			if (_method == null) {
				try {
					_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
							 "ch.qos.logback.classic.joran.action.ConditionalIncludeAction"),
						"addWarn",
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
			    // msg and t go in parameter order, String then Throwable; other types make invoke
			    // throw IllegalArgumentException.
			    _method.invoke(target, msg, t);
			} catch (InvocationTargetException e) {
			    throw e.getCause();
			} catch (IllegalAccessException e) {
			    throw e.getCause();
			}
		} catch (Throwable thrown) {
			// Every failure leaves unchanged through sneakyThrow, although warn declares no
			// exceptions.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
