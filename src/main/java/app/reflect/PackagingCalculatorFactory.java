/*
 * Creates a new logback PackagingDataCalculator through its no-argument constructor, found by
 * reflection and made accessible on first use. The Constructor is cached in a static field, so
 * later calls only run newInstance. Exceptions thrown by the constructor come out as their
 * original cause.
 */
package app.reflect;

import ch.qos.logback.classic.spi.PackagingDataCalculator;

import java.lang.reflect.Constructor;

import app.loader.FunctionDelegateComparator;

public class PackagingCalculatorFactory
{
	private static Class targetClass;
	private static Constructor cachedConstructor;
	
	public static PackagingDataCalculator createPackagingDataCalculator()
		throws Throwable
	{
		Constructor constructor = cachedConstructor;
		if (constructor == null)
		{
			try
			{
				Class clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.PackagingDataCalculator");
				Class[] params = new Class[0];
				// getDeclaredConstructor finds a constructor of any visibility, and setAccessible
				// lets it be called even when it is not public.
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
			return (PackagingDataCalculator) constructor.newInstance(args);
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
