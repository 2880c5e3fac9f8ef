/*
 * Fetches the PackagingDataCalculator held by a logback ThrowableProxy through a
 * getPackagingDataCalculator method found by reflection. The lookup runs only on the first call,
 * and later calls reuse the accessible Method cached in a static field. Exceptions raised inside
 * the getter are unwrapped from InvocationTargetException and thrown as the original cause.
 */
package app.reflect;

import ch.qos.logback.classic.spi.PackagingDataCalculator;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PackagingCalculatorAccessor
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	/**
	 * Callers must handle Throwable, since causes from the target pass through unchanged.
	 */
	public static PackagingDataCalculator getPackagingDataCalculator(Object arg1)
		throws Throwable
	{
		Class clazz = targetClass;
		// A null cache means first use; the lookup below then fills both static fields.
		Method method = cachedMethod;
		if (method == null)
		{
			try
			{
				Class[] params = new Class[0];
				Class returnTyp = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.PackagingDataCalculator");
				// The receiver arg1 must be a ThrowableProxy instance.
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxy");
				method = ReflectUtil.findMethod(clazz, "getPackagingDataCalculator", params, returnTyp);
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
			// A ClassCastException here means the target returned something other than a PackagingDataCalculator.
			return (PackagingDataCalculator) method.invoke(arg1);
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
