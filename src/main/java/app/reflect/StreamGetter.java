/*
 * Resolves ConsoleTarget.getStream() once into static fields and then, on each call, invokes it on
 * the given object and returns the result as an OutputStream. Exceptions from the target are
 * unwrapped and rethrown through rethrow, so no throws clause is needed.
 */
package app.reflect;

import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getStream() on an ConsoleTarget instance reflectively and returns the OutputStream it yields.
 */
public class StreamGetter {
	private static Method targetMethod;
	private static Class targetClass;

	public static OutputStream getStream(Object targetObject)
	{
		try
		{

			Class klass = targetClass;
			Method method = targetMethod;
			// Resolve and cache the target method on first use
			if (method == null)
			{
				try
				{
					Class[] paramTypes = {};
					Class retType = FunctionDelegateComparator.classForName("java.io.OutputStream"); 
					klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConsoleTarget");
					method = ReflectUtil.findMethod(klass, "getStream", paramTypes, retType);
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
				// targetObject must be a ConsoleTarget instance; a null receiver makes invoke
				// throw NullPointerException for this instance method, and that is rethrown
				// unchanged.
				Object ret = method.invoke(targetObject, params);
				
				return (OutputStream)ret;
			}
			catch (InvocationTargetException e)
			{
				// Throwing the cause means callers see the exception from getStream itself rather
				// than InvocationTargetException.
				throw e.getCause();
				
			}
			catch (IllegalAccessException e)
			{
				throw e.getCause();
				
			}

		}
		catch (Throwable e)
		{ throw rethrow(e); }

	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked") 
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

}
