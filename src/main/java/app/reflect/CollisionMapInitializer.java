package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls initCollisionMaps() on an ContextBase instance reflectively. The Method is resolved once and
 * kept in a static field.
 */
public class CollisionMapInitializer {
	private static Method targetMethod;
	private static Class targetClass;

	public static void initCollisionMaps(Object targetObject)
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
					klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.ContextBase");
					method = ReflectUtil.findMethod(klass, "initCollisionMaps", paramTypes, retType);
					method.setAccessible(true);
					// Written last, so a failed lookup leaves the cache empty for a retry.
					// Concurrent first calls may each store a Method.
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
				// A null targetObject makes invoke throw NullPointerException for an instance
				// method, and it is rethrown as is.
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
