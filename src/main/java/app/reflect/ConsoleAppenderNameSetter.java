package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConsoleAppenderNameSetter {

	private static Method cachedMethod;
	private static Class cachedClass;
	
	/**
	 * Despite the throws clause, any Throwable can escape through sneakyThrow, including checked
	 * exceptions from setName or from the lookup.
	 */
	@SuppressWarnings("unchecked")
	public static void setName(Object target, Object name) throws NoSuchMethodException {
		try {
			Class _class = cachedClass;
			Method _method = cachedMethod;
			if (_method == null) {
				try {
					_method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName(
							 "ch.qos.logback.core.ConsoleAppender"),
						"setName",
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
			    _method.invoke(target, name);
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
		// The cast is erased at runtime, so the original throwable is thrown unchanged. The return
		// type only lets callers write throw.
		throw (T) thrown;
	}
}
