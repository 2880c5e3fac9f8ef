/*
 * hands a file argument to createDirectory on a class loaded by name, via reflection. The Method
 * is cached in a static field after the first lookup, and any throwable reaches the caller
 * unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DirectoryCreator {

	private static Class targetClass;
	private static Method targetMethod;

  public static void createDirectory(Object file) {
	try {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.segment.analytics.kotlin.core.utilities.FileUtils")),
						"createDirectory",
						new Class[] {
							FunctionDelegateComparator.classForName("java.io.File")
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
			// the loaded Class is passed as the receiver, which Method.invoke ignores when the
			// target method is static.
			method.invoke(clazz, new Object[] {
				file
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
		// T is erased, so the cast does nothing at run time and the throwable leaves as is,
		// checked or not.
		throw (T) thrown;
	}
}
