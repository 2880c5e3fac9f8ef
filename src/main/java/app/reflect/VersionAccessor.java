/*
 * Reads the version string from a logback ClassPackagingData by calling getVersion through
 * reflection. The first call resolves and caches the Method, and later calls reuse it. Causes
 * thrown by the getter are rethrown unwrapped, so callers must declare Throwable.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class VersionAccessor
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static String getVersion(Object arg1)
		throws Throwable
	{
		Class clazz = targetClass;
		// With no cached Method the class lookup runs, and a ClassNotFoundException there becomes
		// a NoClassDefFoundError with the same message.
		Method method = cachedMethod;
		if (method == null)
		{
			try
			{
				Class[] params = new Class[0];
				Class returnTyp = FunctionDelegateComparator.classForName("java.lang.String");
				// Resolved independently of the other ClassPackagingData accessors, each with its own cache.
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ClassPackagingData");
				method = ReflectUtil.findMethod(clazz, "getVersion", params, returnTyp);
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
