/*
 * Calls getQuantity on obj with a Duration and a boolean and hands back its long result. The
 * accessible Method is resolved once and cached statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to getQuantity on SimpleTimeFormat, returning a primitive long.
 */
public class QuantityGetter {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static long getQuantity(Object obj, Object arg0, boolean arg1) throws Throwable {
			Class<?> clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class<?>  paramClazz0= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration");
					// The expected return type is the primitive long.class, matching the primitive
					// return of this bridge.
					Class<?> result= long.class;
					method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat"), "getQuantity", new Class<?>[]{ paramClazz0 ,boolean.class}, result);

					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				} 
			}
			try {
				// invoke boxes the primitive result into a Long, and the cast with auto-unboxing
				// turns it back into long; for example, a result of 3 comes back as 3L.
				return (Long) method.invoke(obj, arg0 ,arg1);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		}

}
