/*
 * Resolves applyPattern on the first call, makes it accessible, keeps it in a static field and
 * invokes it on obj with the three arguments, returning the String result. Class names go through
 * FunctionDelegateComparator.classForName, and a missing class surfaces as NoClassDefFoundError.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to applyPattern on SimpleTimeFormat, taking two Strings and a long, in that order.
 */
public class PatternApplier {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String applyPattern(Object obj, Object arg0, Object arg1, long arg2) throws Throwable {
			Class<?> clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class<?>  paramClazz0= FunctionDelegateComparator.classForName("java.lang.String");
					Class<?>  paramClazz1= FunctionDelegateComparator.classForName("java.lang.String");
					// The primitive type comes from long.class directly; arg2 is boxed to a Long
					// for invoke and unboxed again by reflection.
					Class<?>  paramClazz2= long.class;
					Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
					method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat"), "applyPattern", new Class<?>[]{ paramClazz0 ,paramClazz1 ,paramClazz2}, result);

					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				} 
			}
			try {
				return (String) method.invoke(obj, arg0 ,arg1 ,arg2);
			} catch (InvocationTargetException e) {
				// Hands callers the exception applyPattern itself threw.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		}

}
