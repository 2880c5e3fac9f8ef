package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ThrowableProxyUtilFirstLineSubjoiner
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static void subjoinFirstLine(Object arg1, Object arg2, int arg3, Object arg4)
		throws Throwable
	{
		Class clazz = targetClass;
		Method method = cachedMethod;
		if (method == null)
		{
			try
			{
				Class[] params = new Class[4];
				params[0] = FunctionDelegateComparator.classForName("java.lang.StringBuilder");
				params[1] = FunctionDelegateComparator.classForName("java.lang.String");
				// int.class has to match the target's primitive int parameter. The Integer stored
				// in args[2] is unboxed again by invoke.
				params[2] = int.class;
				params[3] = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.IThrowableProxy");
				Class returnTyp = void.class;
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyUtil");
				method = ReflectUtil.findMethod(clazz, "subjoinFirstLine", params, returnTyp);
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
			Object[] args = new Object[4];
			args[0] = arg1;
			args[1] = arg2;
			// arg3 is autoboxed here.
			args[2] = arg3;
			args[3] = arg4;
			// The Class stands in as the receiver, which works only for a static target.
			method.invoke(clazz, args);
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
