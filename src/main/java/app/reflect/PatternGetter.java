/*
 * Invokes SimpleTimeFormat.getPattern on obj with a long and returns the String. The Method is
 * found on the first call through ReflectUtil.findMethod, made accessible and reused from a static
 * field afterwards.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to getPattern on SimpleTimeFormat, taking a primitive long and returning a String.
 */
public class PatternGetter {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String getPattern(Object obj, long arg0) throws Throwable {
			Class<?> clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					// Given as long.class rather than through classForName, so the lookup matches
					// the primitive parameter; arg0 is boxed for invoke.
					Class<?>  paramClazz0= long.class;
					Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
					method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat"), "getPattern", new Class<?>[]{ paramClazz0 }, result);

					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					// The cache stays null, so a later call looks the method up again.
					throw new NoClassDefFoundError(e.getMessage());
				} 
			}
			try {
				return (String) method.invoke(obj, arg0);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		}

}
