/*
 * Looks up ContextBase.getObject(String) once into static fields, then invokes it on the given
 * object with one argument and returns the value uncast. Exceptions from the target are unwrapped
 * and rethrown through rethrow, so the method declares no throws clause even for checked ones.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getObject(String) on an ContextBase instance reflectively and returns the result untyped.
 */
public class ObjectGetter {
	private static Method targetMethod;
	private static Class targetClass;

	public static Object getObject(Object targetObject, Object param0)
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
					Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
					// The declared return type is Object, so callers must cast the result
					// themselves.
					Class retType = FunctionDelegateComparator.classForName("java.lang.Object"); 
					klass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.ContextBase");
					method = ReflectUtil.findMethod(klass, "getObject", paramTypes, retType);
					method.setAccessible(true);
					targetMethod = method;
				}
				catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			try
			{
				// Because param0 is typed Object, the compiler wraps it in a one-element array, so
				// even a null or an array value reaches getObject as its single argument.
				Object ret = method.invoke(targetObject, param0);
				
				return ret;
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
