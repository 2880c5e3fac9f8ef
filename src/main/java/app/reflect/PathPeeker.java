/*
 * Reads a URL by calling peekPath(InterpretationContext) on a logback ConditionalIncludeAction
 * through reflection. The Method is looked up on the first call and cached in a static field. The
 * result is returned as a URL, and exceptions from peekPath are unwrapped and rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PathPeeker {

	/**
	 * Cached peekPath Method; null until the first lookup succeeds.
	 */
	private static Method cachedMethod;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static URL peekPath(Object target, Object context) {
		try {
			Class _class = cachedClass;
			Method _method = cachedMethod;
			if (_method == null) {
				try {
					// The parameter and return types are also resolved by name, so the
					// InterpretationContext and URL classes must be loadable as well, or the
					// lookup fails.
					_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
							 "ch.qos.logback.classic.joran.action.ConditionalIncludeAction"),
						"peekPath",
						new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext")},
						FunctionDelegateComparator.classForName("java.net.URL")
					);
					_method.setAccessible(true);
					cachedMethod = _method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
			    // invoke returns Object; the cast restores the URL type, and a null result stays
			    // null.
			    return (URL) _method.invoke(target, context);
			} catch (InvocationTargetException e) {
			    // The caller sees peekPath's own exception, not the reflection wrapper.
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
