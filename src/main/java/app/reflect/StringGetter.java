/*
 * reads a String through getString(String, String), called reflectively on store with key and
 * defaultValue as arguments. The Method is resolved once from a class loaded by name and cached,
 * and any failure escapes unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringGetter {

	private static Class targetClass;
	private static Method targetMethod;

  public static String getString(Object store, Object key, Object defaultValue) {
	try {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.segment.analytics.kotlin.core.utilities.PropertiesFile")),
						"getString",
						new Class[] {
							FunctionDelegateComparator.classForName("java.lang.String"),
							FunctionDelegateComparator.classForName("java.lang.String")
						},
						FunctionDelegateComparator.classForName("java.lang.String")
				);
        method.setAccessible(true);
				targetMethod = method;
		  } catch(ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
		  }
		}
		try {
			// both arguments must be String or null, otherwise invoke throws
			// IllegalArgumentException; the cast to String matches the return type given to the
			// lookup.
			return (String)method.invoke(store, new Object[] {
				key,
				defaultValue
		  });
		} catch(InvocationTargetException ex) {
			throw ex.getCause();
	  } catch(IllegalAccessException ex) {
			throw ex.getCause();
	  }
	} catch(Throwable undeclared) {
		throw sneakyThrow(undeclared);
	}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
