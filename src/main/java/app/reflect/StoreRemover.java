/*
 * calls remove(String) on store through reflection and returns its boolean. The Method is resolved
 * once from a class loaded by name and cached, and failures reach the caller unchanged through
 * sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StoreRemover {

	private static Class targetClass;
	private static Method targetMethod;

  public static boolean remove(Object store, Object key) {
	try {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.segment.analytics.kotlin.core.utilities.PropertiesFile")),
						"remove",
						new Class[] {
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
			// key travels as an Object, so invoke rejects anything but a String or null with
			// IllegalArgumentException; the Boolean it returns is unboxed by the cast.
			return (boolean)method.invoke(store, new Object[] {
				key
		  });
		} catch(InvocationTargetException ex) {
			throw ex.getCause();
	  } catch(IllegalAccessException ex) {
			throw ex.getCause();
	  }
	} catch(Throwable undeclared) {
		// the rethrow keeps the original type, so callers may see a checked exception here.
		throw sneakyThrow(undeclared);
	}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
