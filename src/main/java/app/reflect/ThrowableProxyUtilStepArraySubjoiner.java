package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ThrowableProxyUtilStepArraySubjoiner
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static void subjoinStepArray(Object arg1, int arg2, Object arg3)
		throws Throwable
	{
		Class clazz = targetClass;
		Method method = cachedMethod;
		// Lookup runs only while nothing is cached. Every later call reuses the same Method.
		if (method == null)
		{
			try
			{
				Class[] params = new Class[3];
				params[0] = FunctionDelegateComparator.classForName("java.lang.StringBuilder");
				params[1] = int.class;
				params[2] = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.IThrowableProxy");
				Class returnTyp = void.class;
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyUtil");
				// The casing "subjoinSTEPArray" differs from this wrapper's name and must match
				// the target exactly.
				method = ReflectUtil.findMethod(clazz, "subjoinSTEPArray", params, returnTyp);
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
			Object[] args = new Object[3];
			args[0] = arg1;
			args[1] = arg2;
			args[2] = arg3;
			method.invoke(clazz, args);
		}
		catch(java.lang.reflect.InvocationTargetException ex)
		{
			// Unwraps so the caller gets exactly what the target threw.
			throw ex.getCause();
		}
		catch(IllegalAccessException ex)
		{
			throw ex.getCause();
		}
	}
}
