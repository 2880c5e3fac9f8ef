package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls add(StatusListener) on a BasicStatusManager instance reflectively and returns its boolean result.
 */
public class EntryAdder {
	private static Method targetMethod;
	private static Class targetClass;

	public static boolean addEntry(Object targetObject, Object param0) throws NoSuchMethodException 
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
					Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.core.status.StatusListener")};
					Class retType = boolean.class;
					klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.BasicStatusManager");
					// This shares its name with the add used by ItemAdder. The StatusListener parameter
					// type and the boolean return type pick the other overload.
					method = ReflectUtil.findMethod(klass, "add", paramTypes, retType);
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
				Object[] params = {param0};
				Object ret = method.invoke(targetObject, params);
				
				// invoke boxes the primitive boolean, so unboxing here never sees null.
				return (Boolean)ret;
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
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T 
	{
		throw (T) t;
	}

}
