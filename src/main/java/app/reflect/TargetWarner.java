package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls targetWarn(String) on a ConsoleAppender instance reflectively and caches the Method after the first
 * lookup.
 */
public class TargetWarner {
	private static Method targetMethod;
	private static Class targetClass;

	public static void targetWarn(Object targetObject, Object param0) throws Throwable
	{
		Class klass = targetClass;
		Method method = targetMethod;
		// Resolve and cache the target method on first use
		if (method == null)
		{
			try
			{
				Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
				Class retType = void.class;
				klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.ConsoleAppender");
				method = ReflectUtil.findMethod(klass, "targetWarn", paramTypes, retType);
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
			// param0 is wrapped as the single argument. A non-String value makes invoke throw
			// IllegalArgumentException, which is not caught here.
			method.invoke(targetObject, param0);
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
