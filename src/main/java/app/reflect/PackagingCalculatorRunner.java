/*
 * Runs calculate on a logback PackagingDataCalculator by reflection, passing arg2 as the throwable
 * proxy to process. The Method is found once by name, its IThrowableProxy parameter and its void
 * return type, then cached in a static field. Nothing is returned, so any effect stays in the
 * objects passed in.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PackagingCalculatorRunner
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static void calculate(Object arg1, Object arg2)
		throws Throwable
	{
		Class clazz = targetClass;
		Method method = cachedMethod;
		if (method == null)
		{
			try
			{
				Class[] params = new Class[1];
				// The single parameter is IThrowableProxy, so arg2 must be one of those or null.
				params[0] = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.IThrowableProxy");
				Class returnTyp = void.class;
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.PackagingDataCalculator");
				method = ReflectUtil.findMethod(clazz, "calculate", params, returnTyp);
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
			// arg1 is the receiver. If it is not a PackagingDataCalculator, invoke throws
			// IllegalArgumentException, which propagates directly because only the two reflection
			// exceptions below are caught.
			method.invoke(arg1, arg2);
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
