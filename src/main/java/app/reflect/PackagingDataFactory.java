/*
 * Creates a new logback ThrowableProxyVO through its no-argument constructor, located by
 * reflection on first use and cached with access checks disabled. Later calls go straight to
 * newInstance.
 */
package app.reflect;

import ch.qos.logback.classic.spi.ThrowableProxyVO;

import java.lang.reflect.Constructor;

import app.loader.FunctionDelegateComparator;

public class PackagingDataFactory
{
	private static Class targetClass;
	private static Constructor cachedConstructor;
	
	public static ThrowableProxyVO createPackagingData()
		throws Throwable
	{
		Constructor constructor = cachedConstructor;
		if (constructor == null)
		{
			try
			{
				Class clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyVO");
				Class[] params = new Class[0];
				constructor = clazz.getDeclaredConstructor(params);
				constructor.setAccessible(true);
				cachedConstructor = constructor;
			}
			catch(java.lang.ClassNotFoundException ex)
			{
				throw new java.lang.NoClassDefFoundError(ex.getMessage());
			}
		}
		try
		{
			Object[] args = new Object[0];
			// newInstance wraps an exception thrown by the constructor in
			// InvocationTargetException; the catch below unwraps it, so callers see the original
			// throwable.
			return (ThrowableProxyVO) constructor.newInstance(args);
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
