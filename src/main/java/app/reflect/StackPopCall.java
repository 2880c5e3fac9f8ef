/*
 * Removes and returns the top object of a logback InterpretationContext by calling its no-argument
 * popObject method through reflection. The Method is looked up on the first call and cached in a
 * static field. Exceptions from popObject are unwrapped and rethrown without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StackPopCall {

	/**
	 * Null until a lookup succeeds; later calls reuse it without searching again.
	 */
	private static Method cachedMethod;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static Object pop(Object target) {
		try {
			Class _class = cachedClass;
			Method _method = cachedMethod;
			if (_method == null) {
				try {
					_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
							 "ch.qos.logback.core.joran.spi.InterpretationContext"),
						"popObject",
						new Class[]{},
						FunctionDelegateComparator.classForName("java.lang.Object")
					);
					_method.setAccessible(true);
					cachedMethod = _method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
			    // Each call pops once, so calling this twice removes two objects; the result is
			    // returned uncast.
			    return _method.invoke(target);
			} catch (InvocationTargetException e) {
			    // The caller sees popObject's own exception, not InvocationTargetException.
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
