/*
 * Calls PrettyTime.formatUnrounded with a Duration on obj and returns its String. The Duration
 * class is loaded through FunctionDelegateComparator.classForName and passed as the only parameter
 * type to ReflectUtil.findMethod. That parameter type is what separates this lookup from
 * DateFormatUnroundedBridge's Date lookup of the same name.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to formatUnrounded on PrettyTime, the overload taking a Duration;
 * DateFormatUnroundedBridge reaches the Date overload.
 */
public class UnroundedFormatBridge {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String formatUnrounded(Object obj, Object arg0) throws Throwable {
			Class<?> clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class<?>  paramClazz0= FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration");
					Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
					method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime"), "formatUnrounded", new Class<?>[]{ paramClazz0 }, result);

					method.setAccessible(true);
					// Cached only after setAccessible succeeds, so later calls invoke directly.
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				} 
			}
			try {
				return (String) method.invoke(obj, arg0);
			} catch (InvocationTargetException e) {
				// Rethrows formatUnrounded's own exception.
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		}

}
