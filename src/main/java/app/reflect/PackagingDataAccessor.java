/*
 * Reads the ClassPackagingData attached to a logback StackTraceElementProxy by calling its
 * getClassPackagingData method through reflection. The Method is resolved on the first call, made
 * accessible and stored in a static field that later calls reuse. The result has the type that the
 * code location, version and exact-flag accessors call into.
 */
package app.reflect;

import ch.qos.logback.classic.spi.ClassPackagingData;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PackagingDataAccessor
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static ClassPackagingData getClassPackagingData(Object arg1)
		throws Throwable
	{
		Class clazz = targetClass;
		Method method = cachedMethod;
		if (method == null)
		{
			try
			{
				Class[] params = new Class[0];
				Class returnTyp = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ClassPackagingData");
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.StackTraceElementProxy");
				method = ReflectUtil.findMethod(clazz, "getClassPackagingData", params, returnTyp);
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
			// A null return passes through the cast unchanged, so callers must allow for an
			// element that has no packaging data.
			return (ClassPackagingData) method.invoke(arg1);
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
