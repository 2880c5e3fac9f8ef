/*
 * Calls RollingCalendar.normalizeDate(Date) on object with argument through reflection and returns
 * the resulting Date. The first call resolves the Method by name, Date parameter and Date return
 * type, makes it accessible and caches it in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DateNormalizer {

	private static Class targetClass;

	private static Method targetMethod;

	public static Date normalizeDate(Object object,Object argument) {
		try {
			Method method=targetMethod;
			if(method==null) {
				try {
					// The parameter class, the return class and the target class come from the
					// same name lookup, so a missing class at any of these three points becomes a
					// NoClassDefFoundError.
					Class paramClasses[]={FunctionDelegateComparator.classForName("java.util.Date")};
					Class returnType=FunctionDelegateComparator.classForName("java.util.Date");
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RollingCalendar");
					method=ReflectUtil.findMethod(clazz,"normalizeDate",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				// argument is typed Object, so a value that is not a Date is caught only by
				// invoke, as an IllegalArgumentException.
				return (Date)method.invoke(object,argument);
			}
			catch(InvocationTargetException ite) {
				throw ite.getCause();
			}
			catch(IllegalAccessException iae) {
				throw iae.getCause();
			}
		}
		catch(Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Throws any throwable, checked or not, without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T)throwable;
	}
}
