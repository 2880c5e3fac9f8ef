/*
 * calls base64Val(int) on a class loaded by name, through reflection, and returns its char result.
 * The first call resolves the Class and Method and stores them in static fields, so later calls go
 * straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class Base64Lookup {

	private static Class targetClass;
	private static Method targetMethod;

  public static char base64Value(int index) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				method = ReflectUtil.findMethod(
						(clazz = targetClass = FunctionDelegateComparator.classForName("com.segment.analytics.kotlin.core.utilities.Base64Utils")),
						"base64Val",
						new Class[] {
							int.class
						},
						char.class
				);
        method.setAccessible(true);
				targetMethod = method;
		  } catch(ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
		  }
		}
		try {
			// index is boxed to an Integer for invoke, and the returned Character is unboxed by
			// the char cast.
			return (char)method.invoke(clazz, new Object[] {
				index
		  });
		} catch(InvocationTargetException ex) {
			throw ex.getCause();
	  } catch(IllegalAccessException ex) {
			throw ex.getCause();
	  }
	}
}
