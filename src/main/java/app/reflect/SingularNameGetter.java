/*
 * Resolves getSingularName on SimpleTimeFormat on the first call via
 * FunctionDelegateComparator.classForName and ReflectUtil.findMethod, makes it accessible and
 * caches it in a static field. Every call then invokes it on obj.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to getSingularName on SimpleTimeFormat, taking one Duration and returning a String.
 */
public class SingularNameGetter {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String getSingularName(Object obj, Object arg0) throws Throwable {
			Class<?> clazz = cachedClass;
			Method method = cachedMethod;
			// A failed lookup leaves cachedMethod null, so the next call retries it.
			if (method == null) {
				try {
					Class<?>  paramClazz0= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration");
					Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
					method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat"), "getSingularName", new Class<?>[]{ paramClazz0 }, result);

					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					// Converts the checked lookup failure into an unchecked Error.
					throw new NoClassDefFoundError(e.getMessage());
				} 
			}
			try {
				return (String) method.invoke(obj, arg0);
			} catch (InvocationTargetException e) {
				// Throws what getSingularName itself threw.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		}

}
