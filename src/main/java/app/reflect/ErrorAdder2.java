/*
 * Calls addError(String) by reflection on an instance of a class resolved by name, passing arg2 as
 * the message. The Method is looked up once with one String parameter and a void return, made
 * accessible and cached in a static field. Any throwable is rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorAdder2 
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static void addError(Object arg1, Object arg2)
	{
		try
		{
			Class clazz = targetClass;
			Method method = cachedMethod;
			if (method == null)
			{
				try
				{
					Class[] params = new Class[1];
					params[0] = FunctionDelegateComparator.classForName("java.lang.String");
					Class returnTyp = void.class;
					clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.yDfQg3.eMi7y0");
					method = ReflectUtil.findMethod(clazz, "addError", params, returnTyp);
					method.setAccessible(true);
					cachedMethod = method;
				}
				catch(java.lang.ClassNotFoundException ex)
				{
					throw new java.lang.NoClassDefFoundError(ex.getMessage());
				}
			}
			try
			{
				// arg2 becomes the single element of the argument array. invoke checks it against
				// the String parameter and rejects other types with IllegalArgumentException,
				// which the outer catch passes on.
				method.invoke(arg1, arg2);
			}
			catch(java.lang.reflect.InvocationTargetException ex)
			{
				throw ex.getCause();
			}
			catch(IllegalAccessException ex)
			{
				throw ex.getCause();
			}
		}
		catch(Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}
	
	// Throws any throwable, checked or not, without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
		throws T
	{
		throw (T) thrown;
	}
}
