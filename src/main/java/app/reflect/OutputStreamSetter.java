package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setOutputStream(OutputStream) on a ConsoleAppender instance reflectively. The Method is resolved
 * once and cached.
 */
public class OutputStreamSetter {
	private static Method targetMethod;
	private static Class targetClass;

	public static void setOutputStream(Object targetObject, Object param0)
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
					// The parameter type selects the overload, and findMethod also receives the
					// void return type.
					Class[] paramTypes = {FunctionDelegateComparator.classForName("java.io.OutputStream")};
					Class retType = void.class;
					klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.ConsoleAppender");
					method = ReflectUtil.findMethod(klass, "setOutputStream", paramTypes, retType);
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
				// param0 is wrapped as the one argument. A value that is not an OutputStream makes
				// invoke throw IllegalArgumentException.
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
