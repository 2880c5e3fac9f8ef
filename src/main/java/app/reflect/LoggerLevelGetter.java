package app.reflect;

import ch.qos.logback.classic.Level;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LoggerLevelGetter {

	private static Method cachedMethod;
	private static Class cachedClass;
	
	@SuppressWarnings("unchecked")
	public static Level getLevel(Object target) {
		try {
			Class _class = cachedClass;
			Method _method = cachedMethod;
			if (_method == null) {
				try {
					// The expected return type is passed with the name and the empty parameter
					// list, and resolving it loads that class first.
					_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
							 "ch.qos.logback.classic.Logger"),
						"getLevel",
						new Class[]{},
						FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level")
					);
					_method.setAccessible(true);
					cachedMethod = _method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
			    // The cast matches that return type, and a null level passes through unchanged.
			    return (Level) _method.invoke(target);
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
