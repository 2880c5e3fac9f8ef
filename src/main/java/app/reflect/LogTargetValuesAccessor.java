package app.reflect;

import ch.qos.logback.core.joran.spi.ConsoleTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument values() of ConsoleTarget reflectively and returns the array it yields.
 */
public class LogTargetValuesAccessor {
	private static Method targetMethod;
	private static Class targetClass;

	public static ConsoleTarget[] values() throws Throwable
	{
		Class klass = targetClass;
		Method method = targetMethod;
		// Resolve and cache the target method on first use
		if (method == null)
		{
			try
			{
				Class[] paramTypes = {};
				// The descriptor form "[L...;" names the array-of-ConsoleTarget class, which matches the
				// declared return type.
				Class retType = FunctionDelegateComparator.classForName("[Lch.qos.logback.core.joran.spi.ConsoleTarget;");
				klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConsoleTarget");
				method = ReflectUtil.findMethod(klass, "values", paramTypes, retType);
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
			// klass is passed as the receiver, and Method.invoke ignores it when the target is
			// static. targetClass is assigned before targetMethod, so klass is set whenever the
			// cache is hit.
			Object ret = method.invoke(klass, params);
			return (ConsoleTarget[])ret;
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause();
			
		}
		catch (IllegalAccessException e)
		{
			throw e.getCause();
			
		}

	}

}
