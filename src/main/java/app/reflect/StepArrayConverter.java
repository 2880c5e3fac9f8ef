/*
 * Converts a StackTraceElement array into logback StackTraceElementProxy objects by calling
 * ThrowableProxyUtil.steArrayToStepArray through reflection. The Method and its owning class are
 * both cached in static fields on the first call and reused afterwards.
 */
package app.reflect;

import ch.qos.logback.classic.spi.StackTraceElementProxy;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StepArrayConverter
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static StackTraceElementProxy[] convertStackTrace(Object arg1)
		throws Throwable
	{
		// The class is read from the cache before the null check, so calls after the first still
		// have a receiver value for the invoke below.
		Class clazz = targetClass;
		Method method = cachedMethod;
		if (method == null)
		{
			try
			{
				Class[] params = new Class[1];
				params[0] = FunctionDelegateComparator.classForName("[Ljava.lang.StackTraceElement;");
				Class returnTyp = FunctionDelegateComparator.classForName("[Lch.qos.logback.classic.spi.StackTraceElementProxy;");
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyUtil");
				method = ReflectUtil.findMethod(clazz, "steArrayToStepArray", params, returnTyp);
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
			Object[] args = new Object[1];
			args[0] = arg1;
			// The Class object is passed as the receiver, and invoke ignores the receiver when the
			// target method is static. arg1 goes in a one-element array, so the whole
			// StackTraceElement[] arrives as the single argument instead of being spread out as
			// varargs.
			return (StackTraceElementProxy[]) method.invoke(clazz, args);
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
