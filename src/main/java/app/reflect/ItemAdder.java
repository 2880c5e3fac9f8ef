package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls add(Status) on a BasicStatusManager instance reflectively. The Method is resolved once and cached.
 */
public class ItemAdder {
	private static Method targetMethod;
	private static Class targetClass;

	public static void addItem(Object targetObject, Object param0) throws NoSuchMethodException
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
					// EntryAdder looks up add(tzj1j7) on the same class. The parameter type given
					// here selects this overload, and each class keeps its own cache.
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
				// param0 has static type Object, so it is wrapped as the single argument even when
				// null.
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
