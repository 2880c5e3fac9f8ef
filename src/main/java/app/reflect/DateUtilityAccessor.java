/*
 * Calls DateUtility's static getDate(String, String) through reflection and returns the Date it
 * builds from value and format. The class and method are resolved on the first call and kept in
 * the static fields, so each later call only builds the argument array and invokes. Any exception
 * from the target is unwrapped and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DateUtilityAccessor {
	
	private static Class targetClass;
	private static Method targetMethod;

	public static Date getDate(Object value, Object format) {
		try {
			Class clazz = targetClass;
			Method method = targetMethod;
			
			if (method == null) {
				try {
					Class[] paramTypes = new Class[]{
						FunctionDelegateComparator.classForName("java.lang.String"),
						FunctionDelegateComparator.classForName("java.lang.String")
					};
					Class returnType = FunctionDelegateComparator.classForName("java.util.Date");

					targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
					method = ReflectUtil.findMethod(clazz, "getDate", paramTypes, returnType);
					method.setAccessible(true);
					targetMethod = method;
				} catch (ClassNotFoundException e) {
					// A missing class becomes an error rather than a checked exception, and the
					// original message is kept.
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			try {
				Object[] args = new Object[]{value, format};
				// Both parameters are String, so value and format must each be a String or null. A
				// Date or any other type fails inside invoke with IllegalArgumentException.
				return (Date)method.invoke(clazz, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
