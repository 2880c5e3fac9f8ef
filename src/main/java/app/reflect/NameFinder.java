/*
 * Resolves the static findByName(String) of ConsoleTarget once into static fields. Each call then
 * invokes it with the given argument and casts the result to ConsoleTarget.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.ConsoleTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls ConsoleTarget.findByName(String) reflectively, with ConsoleTarget as both the owning class and the
 * return type.
 */
public class NameFinder {
	private static Method targetMethod;
	private static Class targetClass;

	public static ConsoleTarget findByName(Object param0) throws Throwable 
	{
		Class klass = targetClass;
		Method method = targetMethod;
		// Resolve and cache the target method on first use
		if (method == null)
		{
			try
			{
				Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
				Class retType = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConsoleTarget");
				klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConsoleTarget");
				method = ReflectUtil.findMethod(klass, "findByName", paramTypes, retType);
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
			// param0 must be a String or null, because any other type makes invoke throw
			// IllegalArgumentException.
			Object[] params = {param0};
			// For a static method Method.invoke ignores its first argument, so passing the Class
			// object works; on later calls klass comes from the cached targetClass.
			Object ret = method.invoke(klass, params);
			return (ConsoleTarget)ret;
		}
		catch (InvocationTargetException e)
		{
			// Rethrows the exception that findByName itself threw, without the
			// InvocationTargetException wrapper.
			throw e.getCause();
			
		}
		catch (IllegalAccessException e)
		{
			throw e.getCause();
			
		}

	}

}
