/*
 * Invokes PrettyTime.formatDurationUnrounded on obj and returns its String. The Method is found
 * once, made accessible and reused from a static field by later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to formatDurationUnrounded on PrettyTime, taking one Duration argument and returning
 * a String.
 */
public class UnroundedDurationFormatBridge {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String formatDurationUnrounded(Object obj, Object arg0) throws Throwable {
			Class<?> clazz = cachedClass;
			Method method = cachedMethod;
			// Null until the first lookup succeeds; a lookup that throws leaves it null for a
			// retry.
			if (method == null) {
				try {
					Class<?>  paramClazz0= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration");
					Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
					method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime"), "formatDurationUnrounded", new Class<?>[]{ paramClazz0 }, result);

					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					// Turns the checked ClassNotFoundException into an Error, so callers see
					// NoClassDefFoundError.
					throw new NoClassDefFoundError(e.getMessage());
				} 
			}
			try {
				return (String) method.invoke(obj, arg0);
			} catch (InvocationTargetException e) {
				// Unwraps the exception formatDurationUnrounded threw.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		}

}
