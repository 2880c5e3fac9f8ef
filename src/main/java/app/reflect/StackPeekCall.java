/*
 * Reads the top object of a logback InterpretationContext by calling its no-argument peekObject
 * method through reflection. The Method is looked up once on first use and cached in a static
 * field. The result is returned as a plain Object, and exceptions from peekObject are unwrapped
 * and rethrown without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StackPeekCall {

	/**
	 * Cached peekObject Method, reused by every call after the first successful lookup.
	 */
	private static Method cachedMethod;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static Object peek(Object target) {
		try {
			Class _class = cachedClass;
			Method _method = cachedMethod;
			if (_method == null) {
				try {
					_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
							 "ch.qos.logback.core.joran.spi.InterpretationContext"),
						"peekObject",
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
			    // The result is returned as is, without a cast, so callers must cast it to the
			    // type they expect.
			    return _method.invoke(target);
			} catch (InvocationTargetException e) {
			    // Unwraps the reflection wrapper around peekObject's exception.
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
