package app.reflect;

import ch.qos.logback.core.status.StatusManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusManagerAccessor {

	private static Class cachedClass;
	private static Method cachedMethod;

	/**
	 * Reflectively calls getStatusManager() on paramObject. The lookup runs only while
	 * cachedMethod is null and is reused afterwards.
	 */
	public static StatusManager getStatusManager(Object paramObject) {
		try {
			Class clazz = cachedClass;
			Method method = cachedMethod;
			// Only cachedMethod is tested. cachedClass is set during the same lookup.
			if (method == null) {
				try {
					Class[] args = new Class[] {};
					Class retType = FunctionDelegateComparator.classForName("ch.qos.logback.core.status.StatusManager");
					clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
					method = ReflectUtil.findMethod(clazz, "getStatusManager", args, retType);
					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try {
				return (StatusManager) method.invoke(paramObject, new Object[] {});
			} catch (InvocationTargetException e) {
				// Unwraps so the caller sees the exception thrown by getStatusManager itself.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
