package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls clear() on an CyclicBuffer instance through reflection and caches the Method after the first
 * lookup.
 */
public class ListClearer {
	private static Method targetMethod;
	private static Class targetClass;

	public static void clearList(Object targetObject) throws NoSuchMethodException 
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
					Class retType = void.class;
					klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.CyclicBuffer");
					method = ReflectUtil.findMethod(klass, "clear", paramTypes, retType);
					method.setAccessible(true);
					// Written only after setAccessible succeeds. A failed lookup leaves the cache
					// null, so the next call retries.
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
				// Any exception thrown by clear itself arrives wrapped in
				// InvocationTargetException and is unwrapped to its cause below.
				method.invoke(targetObject, params);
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
		catch (Throwable e)
		{ throw rethrow(e); }

	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked") 
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

}
