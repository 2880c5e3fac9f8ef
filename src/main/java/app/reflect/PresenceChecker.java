/*
 * Resolves BasicStatusManager.checkForPresence(List, Class) once into static fields. Each call
 * then invokes it on the given object with two arguments and unboxes the boolean it returns.
 * Exceptions the target throws are unwrapped and passed on unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to checkForPresence(List, Class) on BasicStatusManager. The Method is looked up once and
 * cached.
 */
public class PresenceChecker {
	private static Method targetMethod;
	private static Class targetClass;

	public static boolean checkPresence(Object targetObject, Object param0, Object param1) throws NoSuchMethodException 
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
					// Both parameter types go to findMethod in declaration order, and swapping
					// them would ask for a different signature.
					Class[] paramTypes = {FunctionDelegateComparator.classForName("java.util.List"),
							FunctionDelegateComparator.classForName("java.lang.Class")};
					Class retType = boolean.class;
					klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.BasicStatusManager");
					method = ReflectUtil.findMethod(klass, "checkForPresence", paramTypes, retType);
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
				Object[] params = {param0, param1};
				Object ret = method.invoke(targetObject, params);
				
				// The cast unboxes the Boolean that invoke returns for a primitive boolean result,
				// and it is not null here because the declared return type is boolean.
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
		{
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
