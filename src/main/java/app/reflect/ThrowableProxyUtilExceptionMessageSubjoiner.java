package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ThrowableProxyUtilExceptionMessageSubjoiner
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static void subjoinExceptionMessage(Object arg1, Object arg2)
		throws Throwable
	{
		Class clazz = targetClass;
		Method method = cachedMethod;
		if (method == null)
		{
			try
			{
				Class[] params = new Class[2];
				params[0] = FunctionDelegateComparator.classForName("java.lang.StringBuilder");
				params[1] = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.IThrowableProxy");
				Class returnTyp = void.class;
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyUtil");
				method = ReflectUtil.findMethod(clazz, "subjoinExceptionMessage", params, returnTyp);
				// Without this, invoke on a non-public member throws IllegalAccessException.
				method.setAccessible(true);
				cachedMethod = method;
			}
			catch(java.lang.ClassNotFoundException ex)
			{
				// Turns the checked lookup failure into an unchecked Error. Only the message
				// survives, not the original exception as cause.
				throw new java.lang.NoClassDefFoundError(ex.getMessage());
			}
		}
		try
		{
			Object[] args = new Object[2];
			args[0] = arg1;
			args[1] = arg2;
			// The static target gets the Class as an ignored receiver.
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
