/*
 * calls putString(String, String) on store through reflection and returns its boolean. The first
 * call loads the class by name and caches the Method, and exceptions from the target are rethrown
 * unwrapped, declared as Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringPutter {

	private static Class targetClass;
	private static Method targetMethod;

  public static boolean putString(Object store, Object key, Object value) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.segment.analytics.kotlin.core.utilities.PropertiesFile")),
						"putString",
						new Class[] {
							FunctionDelegateComparator.classForName("java.lang.String"),
							FunctionDelegateComparator.classForName("java.lang.String")
						},
						boolean.class
				);
        method.setAccessible(true);
				targetMethod = method;
		  } catch(ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
		  }
		}
		try {
			// key and value must be String or null for invoke to accept them; the returned Boolean
			// is unboxed by the cast.
			return (boolean)method.invoke(store, new Object[] {
				key,
				value
		  });
		} catch(InvocationTargetException ex) {
			throw ex.getCause();
	  } catch(IllegalAccessException ex) {
			throw ex.getCause();
	  }
	}
}
