/*
 * calls the no-argument save method on self by reflection, resolving the Method from a class
 * loaded by name on the first call and caching it statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StoreSaver {

	private static Class targetClass;
	private static Method targetMethod;

  /**
   * only NoSuchMethodException is declared, but sneakyThrow lets any throwable through unchanged,
   * so callers can receive other checked exceptions as well.
   */
  public static void save(Object self) throws NoSuchMethodException {
	try {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.segment.analytics.kotlin.core.utilities.PropertiesFile")),
						"save",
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
			method.invoke(self);
		} catch(InvocationTargetException ex) {
			// the target's own exception is unwrapped here and then passed on by the outer catch.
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
