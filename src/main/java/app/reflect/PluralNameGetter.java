/*
 * Invokes getPluralName on a SimpleTimeFormat instance passed as obj, with a Duration, and returns
 * the String. On the first call the Duration and SimpleTimeFormat classes are loaded through
 * FunctionDelegateComparator.classForName, and the Method is found with ReflectUtil.findMethod,
 * made accessible and stored. Later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to getPluralName on SimpleTimeFormat, the counterpart of SingularNameGetter with the
 * same Duration parameter.
 */
public class PluralNameGetter {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String getPluralName(Object obj, Object arg0) throws Throwable {
			Class<?> clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class<?>  paramClazz0= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration");
					Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
					method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat"), "getPluralName", new Class<?>[]{ paramClazz0 }, result);

					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				} 
			}
			try {
				return (String) method.invoke(obj, arg0);
			} catch (InvocationTargetException e) {
				// Throwing the cause gives callers the exception getPluralName raised itself.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		}

}
