package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective access to getCopyOfStatusListenerList on BasicStatusManager. The Method is resolved on the first
 * call and then cached.
 */
public class StatusListenerAccessor {
	private static Method targetMethod;
	private static Class targetClass;

	@SuppressWarnings("unchecked") public static List getStatusListeners(Object targetObject) throws NoSuchMethodException 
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
					// findMethod is given the expected return type, List, along with the empty
					// parameter list.
					Class retType = FunctionDelegateComparator.classForName("java.util.List"); 
					klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.BasicStatusManager");
					method = ReflectUtil.findMethod(klass, "getCopyOfStatusListenerList", paramTypes, retType);
					method.setAccessible(true);
					// Stored last, after setAccessible, so a lookup failure leaves the cache empty
					// and the next call tries again.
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
				Object ret = method.invoke(targetObject, params);
				
				// The raw List is returned as invoke produced it, and no element types are checked
				// here.
				return (List)ret;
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
