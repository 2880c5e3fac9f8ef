/*
 * Calls DateUtility's static covertDateFormat(Date, String) through reflection and returns its
 * Date. The class and method are looked up once and cached in the static fields. convert declares
 * throws Throwable instead of using a rethrow helper, so the target's checked exceptions propagate
 * directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DateFormatConverter {
	
	private static Class targetClass;
	private static Method targetMethod;
	
	public static Date convert(Object date, Object format) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		
		if (method == null) {
			try {
				// The lookup asks for a (Date, String) signature. Because date and format are
				// typed Object, invoke throws IllegalArgumentException if either has another
				// runtime type.
				Class[] paramTypes = new Class[]{
					FunctionDelegateComparator.classForName("java.util.Date"),
					FunctionDelegateComparator.classForName("java.lang.String")
				};
				Class returnType = FunctionDelegateComparator.classForName("java.util.Date");

				targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
				method = ReflectUtil.findMethod(clazz, "covertDateFormat", paramTypes, returnType);
				method.setAccessible(true);
				targetMethod = method;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		try {
			Object[] args = new Object[]{date, format};
			return (Date)method.invoke(clazz, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}

}
