/*
 * Asks a logback InterpretationContext whether it is empty by calling its no-argument isEmpty
 * method through reflection. The Method is looked up on the first call, cached in a static field,
 * and reused afterwards. Exceptions from isEmpty are unwrapped and rethrown without being
 * declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StackEmptyCheck {

	/**
	 * Null before the first successful lookup.
	 */
	private static Method cachedMethod;
	private static Class cachedClass;
	
	public static boolean isEmpty(Object target) {
		try {
			Class _class = cachedClass;
			Method _method = cachedMethod;
			if (_method == null) {
				try {
					_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
							 "ch.qos.logback.core.joran.spi.InterpretationContext"),
						"isEmpty",
						new Class[]{},
						boolean.class
					);
					_method.setAccessible(true);
					cachedMethod = _method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
			    // invoke boxes the boolean result; the Boolean cast followed by unboxing turns it
			    // back into a primitive.
			    return (Boolean) _method.invoke(target);
			} catch (InvocationTargetException e) {
			    throw e.getCause();
			} catch (IllegalAccessException e) {
			    throw e.getCause();
			}
		} catch (Throwable thrown) {
			// Any failure reaches the caller unchanged through sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
