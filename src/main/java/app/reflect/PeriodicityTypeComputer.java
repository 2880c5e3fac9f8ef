/*
 * Asks a RollingCalendar for its PeriodicityType by invoking computePeriodicityType through
 * reflection. On first use the Method is found by name, no parameters and a PeriodicityType return
 * type, made accessible and cached in a static field. Exceptions from the target come out
 * unwrapped through rethrow.
 */
package app.reflect;

import ch.qos.logback.core.rolling.helper.PeriodicityType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PeriodicityTypeComputer {

	private static Class targetClass;

	private static Method targetMethod;

	public static PeriodicityType computePeriodicityType(Object object) {
		try {
			Method method=targetMethod;
			if(method==null) {
				try {
					Class paramClasses[]={};
					Class returnType=FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.PeriodicityType");
					Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RollingCalendar");
					method=ReflectUtil.findMethod(clazz,"computePeriodicityType",paramClasses,returnType);
					method.setAccessible(true);
					targetMethod=method;
				}
				catch(ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			try {
				// The result is cast to the PeriodicityType visible to this class. A null return
				// passes through the cast as null.
				return (PeriodicityType)method.invoke(object);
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
