/*
 * Builds a logback ThrowableProxy from a Throwable and a Set through its two-argument constructor,
 * found by reflection and cached after the first call. Exceptions from the constructor are
 * unwrapped to their original cause before being thrown.
 */
package app.reflect;

import ch.qos.logback.classic.spi.ThrowableProxy;

import java.lang.reflect.Constructor;

import app.loader.FunctionDelegateComparator;

public class ThrowableProxyFactory2
{
	private static Class targetClass;
	private static Constructor cachedConstructor;
	
	public static ThrowableProxy createThrowableProxy(Object arg1, Object arg2)
		throws Throwable
	{
		Constructor constructor = cachedConstructor;
		if (constructor == null)
		{
			try
			{
				Class clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxy");
				Class[] params = new Class[2];
				params[0] = FunctionDelegateComparator.classForName("java.lang.Throwable");
				params[1] = FunctionDelegateComparator.classForName("java.util.Set");
				// The parameter types, Throwable then Set, must match the declared constructor in
				// this order, or the lookup fails.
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
			// The arguments follow the parameter order: arg1 as the Throwable and arg2 as the Set.
			// newInstance rejects mismatched types with IllegalArgumentException.
			Object[] args = new Object[2];
			args[0] = arg1;
			args[1] = arg2;
			return (ThrowableProxy) constructor.newInstance(args);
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
