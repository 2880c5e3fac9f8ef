/*
 * Looks up the getName method of ConsoleTarget once and keeps it in static fields. Each call then
 * invokes it on the given object and casts the result to String. Any exception that getName throws
 * is rethrown unwrapped to the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getName() on an ConsoleTarget instance reflectively and returns the String result.
 */
public class LogTargetNameGetter {
	private static Method targetMethod;
	private static Class targetClass;

	public static String getName(Object targetObject) throws Throwable 
	{
		Class klass = targetClass;
		Method method = targetMethod;
		// Resolve and cache the target method on first use
		if (method == null)
		{
			try
			{
				Class[] paramTypes = {};
				Class retType = FunctionDelegateComparator.classForName("java.lang.String"); 
				klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConsoleTarget");
				method = ReflectUtil.findMethod(klass, "getName", paramTypes, retType);
				method.setAccessible(true);
				targetMethod = method;
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try
		{
			Object[] params = {};
			// targetObject must be a ConsoleTarget, because invoke rejects any other receiver with
			// IllegalArgumentException, and that exception propagates as is.
			Object ret = method.invoke(targetObject, params);
			
			return (String)ret;
		}
		catch (InvocationTargetException e)
		{
			// The caller sees the exception that getName itself threw, not the reflection wrapper;
			// the method declares throws Throwable, so no rethrow helper is needed here.
			throw e.getCause();
			
		}
		catch (IllegalAccessException e)
		{
			throw e.getCause();
			
		}

	}

}
