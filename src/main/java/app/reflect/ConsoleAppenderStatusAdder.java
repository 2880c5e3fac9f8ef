package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addStatus(Status) on a ConsoleAppender instance reflectively and caches the Method after the first
 * lookup.
 */
public class ConsoleAppenderStatusAdder {
	private static Method targetMethod;
	private static Class targetClass;

	/**
	 * There is no outer catch here. Because the method declares Throwable, the unwrapped cause
	 * reaches the caller unchanged.
	 */
	public static void addStatus(Object targetObject, Object param0) throws Throwable
	{
		Class klass = targetClass;
		Method method = targetMethod;
		// Resolve and cache the target method on first use
		if (method == null)
		{
			try
			{
				Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.core.status.Status")};
				Class retType = void.class;
				klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.ConsoleAppender");
				method = ReflectUtil.findMethod(klass, "addStatus", paramTypes, retType);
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
			// param0 is wrapped as the single argument even when it is null.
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
