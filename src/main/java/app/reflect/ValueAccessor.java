/*
 * Reads the String value of a logback MDCValueLevelPair by calling getValue through reflection.
 * The Method is looked up once with no parameters and a String return type, then cached in a
 * static field. A null result is returned as null, and exceptions from the getter surface as their
 * original cause.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ValueAccessor
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static String getValue(Object arg1)
		throws Throwable
	{
		Class clazz = targetClass;
		Method method = cachedMethod;
		if (method == null)
		{
			try
			{
				Class[] params = new Class[0];
				Class returnTyp = FunctionDelegateComparator.classForName("java.lang.String");
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.turbo.MDCValueLevelPair");
				method = ReflectUtil.findMethod(clazz, "getValue", params, returnTyp);
				method.setAccessible(true);
				cachedMethod = method;
			}
			catch(java.lang.ClassNotFoundException ex)
			{
				throw new java.lang.NoClassDefFoundError(ex.getMessage());
			}
		}
		try
		{
			return (String) method.invoke(arg1);
		}
		catch(java.lang.reflect.InvocationTargetException ex)
		{
			throw ex.getCause();
		}
		catch(IllegalAccessException ex)
		{
			throw ex.getCause();
		}
	}
}
