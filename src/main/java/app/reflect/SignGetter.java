/*
 * Invokes getSign on obj with a Duration and returns the String.
 * FunctionDelegateComparator.classForName loads the Duration, String and SimpleTimeFormat classes,
 * and ReflectUtil.findMethod is given the name, parameter types and expected return type.
 * setAccessible then lets invoke reach the method whatever its access level.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to getSign on SimpleTimeFormat, taking one Duration argument. The Method is resolved on
 * first use and kept in a static field.
 */
public class SignGetter {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String getSign(Object obj, Object arg0) throws Throwable {
			Class<?> clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class<?>  paramClazz0= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration");
					Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
					method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat"), "getSign", new Class<?>[]{ paramClazz0 }, result);

					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					// A missing class becomes NoClassDefFoundError, an unchecked Error, and the
					// cache stays empty so a later call retries.
					throw new NoClassDefFoundError(e.getMessage());
				} 
			}
			try {
				return (String) method.invoke(obj, arg0);
			} catch (InvocationTargetException e) {
				// Rethrows getSign's own exception.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		}

}
