/*
 * Calls RollingCalendar.getEndOfNextNthPeriod(Date, int) through reflection, with object1 as the
 * calendar, object2 as the start Date and argument as the period count, and returns the Date it
 * computes. The Method is resolved once by name, parameter list and Date return type, then cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NextPeriodEndGetter {

	private static Class targetClass;

	private static Method targetMethod;

	public static Date getEndOfNextNthPeriod(Object object1,Object object2,int argument) {
		try {
			Method method=targetMethod;
			if(method==null) {
				try {
					Class paramClasses[]={
						FunctionDelegateComparator.classForName("java.util.Date"),
						int.class
					};
					Class returnType=FunctionDelegateComparator.classForName("java.util.Date");
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RollingCalendar");
					method=ReflectUtil.findMethod(clazz,"getEndOfNextNthPeriod",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				// The int is boxed with Integer.valueOf because invoke takes Objects. Reflection
				// unboxes it for the int parameter, so a count of 3 arrives as the primitive 3.
				return (Date)method.invoke(object1,object2,Integer.valueOf(argument));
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
