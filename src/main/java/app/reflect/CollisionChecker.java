/*
 * Calls RollingCalendar's collision(long) on the given object through reflection and returns its
 * boolean result; the Method is resolved and cached on first use.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CollisionChecker {

	private static Class targetClass;

	private static Method targetMethod;

	/**
	 * This method declares throws Throwable, so failures reach the caller directly, and only
	 * InvocationTargetException is unwrapped first; callers must catch Throwable.
	 */
	public static boolean collision(Object object,long argument) throws Throwable {
		Method method=targetMethod;
		if(method==null) {
			try {
				Class paramClasses[]={long.class};
				Class<Boolean> returnType=boolean.class;
				Class clazz=targetClass=FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RollingCalendar");
				method=ReflectUtil.findMethod(clazz,"collision",paramClasses,returnType);
				method.setAccessible(true);
				targetMethod=method;
			}
			catch(ClassNotFoundException cnfe) {
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		try {
			// The long is boxed for invoke, which unboxes it for the long parameter; the Boolean
			// result is unboxed on return.
			return (Boolean)method.invoke(object,Long.valueOf(argument));
		}
		catch(InvocationTargetException ite) {
			throw ite.getCause();
		}
		catch(IllegalAccessException iae) {
			throw iae.getCause();
		}
	}
}
