/*
 * Calls PrettyTime's formatUnrounded with a Date reflectively and returns its String. The first
 * call loads the classes through FunctionDelegateComparator.classForName, finds the Method with
 * ReflectUtil.findMethod, makes it accessible and stores it in a static field. Later calls reuse
 * that Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DateFormatUnroundedBridge {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String formatUnroundedDate(Object obj, Object arg0) throws Throwable {
			Class<?> clazz = cachedClass;
			Method method = cachedMethod;
			// Stays null until a lookup succeeds, so a lookup that throws is retried on the next
			// call.
			if (method == null) {
				try {
					Class<?>  paramClazz0= FunctionDelegateComparator.classForName("java.util.Date");
					Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
					method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime"), "formatUnrounded", new Class<?>[]{ paramClazz0 }, result);

					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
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
