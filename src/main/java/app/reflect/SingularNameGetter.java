package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to getSingularName on z7Vic0, taking one wc3as1 and returning a String.
 */
public class SingularNameGetter {
		private static Class<?> cachedClass;
		private static Method cachedMethod;
		public static String getSingularName(Object obj, Object arg0) throws Throwable {
			Class<?> clazz = cachedClass;
			Method method = cachedMethod;
			if (method == null) {
				try {
					Class<?>  paramClazz0= FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.wc3as1");
					Class<?> result= FunctionDelegateComparator.classForName("java.lang.String");
					method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.zX6Lu8.z7Vic0"), "getSingularName", new Class<?>[]{ paramClazz0 }, result);

					method.setAccessible(true);
					cachedMethod = method;
				} catch (ClassNotFoundException e) {
					// A missing class surfaces as NoClassDefFoundError, matching what a direct
					// reference would throw.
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
