package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls asList() on an CyclicBuffer instance reflectively. The Method is resolved once and kept in a
 * static field.
 */
public class ListAccessor {
	private static Method targetMethod;
	private static Class targetClass;

	@SuppressWarnings("unchecked") public static List asList(Object targetObject) throws NoSuchMethodException 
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
					// The List return type is handed to findMethod together with the empty
					// parameter list.
					Class retType = FunctionDelegateComparator.classForName("java.util.List"); 
					klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.CyclicBuffer");
					method = ReflectUtil.findMethod(klass, "asList", paramTypes, retType);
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
				Object ret = method.invoke(targetObject, params);
				
				// The raw List is returned as asList produced it, and this class adds no copy or
				// element check.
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
		{
			// rethrow never returns normally. The throw only satisfies the compiler while checked
			// causes pass through undeclared.
			throw rethrow(e); 
		}

	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked") 
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
	{ 
		throw (T) t; 
	}

}
