package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls fireStatusAddEvent(Status) on a BasicStatusManager instance through reflection. The Method is resolved
 * on the first call and kept in a static field.
 */
public class StatusFirer {
	private static Method targetMethod;
	private static Class targetClass;

	public static void fireStatusAdd(Object targetObject, Object param0)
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
					Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.core.status.Status")};
					Class retType = void.class;
					klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.BasicStatusManager");
					method = ReflectUtil.findMethod(klass, "fireStatusAddEvent", paramTypes, retType);
					method.setAccessible(true);
					// The Method is cached only after setAccessible succeeds, so a failed lookup
					// is tried again on the next call. Concurrent first calls may each resolve and
					// store it.
					targetMethod = method;
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try
			{
				// param0 has static type Object, so invoke always wraps it as the single argument,
				// even when it is null.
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
		catch (Throwable e)
		{ throw rethrow(e); }

	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked") 
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

}
