/*
 * Forwards obj and a Duration to PrettyTime.formatDuration and returns the String it produces.
 * Class names are resolved through FunctionDelegateComparator.classForName, and
 * ReflectUtil.findMethod receives the parameter types plus the expected String return type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls formatDuration on PrettyTime through reflection, resolving the Method once and reusing it from
 * a static field.
 */
public class PrettyTimeDurationFormatBridge {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String formatDuration(Object obj, Object arg0) throws Throwable {
			Class<?> clazz = cachedClass;
			Method method = cachedMethod;
			// A lookup that throws leaves the cache null, so the next call tries again.
			if (method == null) {
				try {
					Class<?>  paramClazz0= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration");
					Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
					method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime"), "formatDuration", new Class<?>[]{ paramClazz0 }, result);

					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				} 
			}
			try {
				return (String) method.invoke(obj, arg0);
			} catch (InvocationTargetException e) {
				// Unwraps InvocationTargetException so the caller sees formatDuration's own
				// exception.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		}

}
