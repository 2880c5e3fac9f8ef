/*
 * Calls the SimpleTimeFormat method looked up as getGramaticallyCorrectName and returns its
 * String; that looked-up name differs from this class's method name. The Method is resolved once
 * through FunctionDelegateComparator and ReflectUtil, made accessible and cached in a static
 * field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to a SimpleTimeFormat method taking a Duration and a boolean, returning a String.
 */
public class GrammaticalNameGetter {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String getGrammaticallyCorrectName(Object obj, Object arg0, boolean arg1) throws Throwable {
			Class<?> clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class<?>  paramClazz0= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration");
					Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
					// boolean.class makes the lookup match a primitive boolean parameter; arg1 is
					// boxed for invoke and unboxed again by reflection.
					method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat"), "getGramaticallyCorrectName", new Class<?>[]{ paramClazz0 ,boolean.class}, result);

					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				} 
			}
			try {
				return (String) method.invoke(obj, arg0 ,arg1);
			} catch (InvocationTargetException e) {
				// Rethrows what the target method itself threw.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		}

}
