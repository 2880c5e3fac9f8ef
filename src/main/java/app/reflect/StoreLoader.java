/*
 * calls the no-argument load method on self through reflection, using a Method resolved on the
 * first call from a class loaded by name and kept in a static field. Any throwable escapes
 * unchanged via sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StoreLoader {

	private static Class targetClass;
	private static Method targetMethod;

  public static void load(Object self) {
	try {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.segment.analytics.kotlin.core.utilities.PropertiesFile")),
						"load",
						new Class[] {
						},
						void.class
				);
        method.setAccessible(true);
				targetMethod = method;
		  } catch(ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
		  }
		}
		try {
			// self must be an instance of the loaded class, or invoke throws
			// IllegalArgumentException, which the outer catch rethrows as it is.
			method.invoke(self);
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
