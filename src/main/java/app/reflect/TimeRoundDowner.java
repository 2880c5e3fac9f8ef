/*
 * Calls RollingCalendar.roundDownTime(Calendar, String) through reflection for its side effect,
 * with object1 as the receiver and object2 and object3 as the Calendar and the String; nothing is
 * returned.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TimeRoundDowner {

	private static Class targetClass;

	private static Method targetMethod;

	/**
	 * This method declares throws Throwable, so after unwrapping the target's own exception
	 * reaches the caller directly and no rethrow helper is needed.
	 */
	public static void roundDownTime(Object object1,Object object2,Object object3) throws Throwable {
		Method method=targetMethod;
		if(method==null) {
			try {
				Class paramClasses[]={
					FunctionDelegateComparator.classForName("java.util.Calendar"),
					FunctionDelegateComparator.classForName("java.lang.String")
				};
				Class<Void> returnType=void.class;
				Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RollingCalendar");
				method=ReflectUtil.findMethod(clazz,"roundDownTime",paramClasses,returnType);
				method.setAccessible(true);
				// The Method is cached only after setAccessible succeeds, so a failed lookup
				// leaves the cache empty and the next call tries again.
				targetMethod=method;
			}
			catch(ClassNotFoundException cnfe) {
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try {
			method.invoke(object1,object2,object3);
		}
		catch(InvocationTargetException ite) {
			throw ite.getCause();
		}
		catch(IllegalAccessException iae) {
			throw iae.getCause();
		}
	}
}
