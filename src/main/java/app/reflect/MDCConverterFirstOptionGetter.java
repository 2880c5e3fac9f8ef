package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MDCConverterFirstOptionGetter {

	private static Class targetClass;
	private static Method targetMethod;

  /**
   * Calls getFirstOption() on cookie2 and returns its String; cookie2 must be an instance of the
   * resolved class, or invoke throws IllegalArgumentException.
   */
  public static String getFirstOption(Object cookie2) {
	try {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.MDCConverter")),
						"getFirstOption",
						new Class[] {
						},
						FunctionDelegateComparator.classForName("java.lang.String")
				);
        method.setAccessible(true);
				targetMethod = method;
		  } catch(ClassNotFoundException ex) {
				// Lookup failure becomes an unchecked NoClassDefFoundError with the same message.
				throw new NoClassDefFoundError(ex.getMessage());
		  }
		}
		try {
			return (String)method.invoke(cookie2);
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
