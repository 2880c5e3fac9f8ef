/*
 * Calls get(int) on a logback TurboFilterList by reflection and returns the element. The Method is
 * resolved once and cached in a static field. Any throwable, checked or not, leaves through
 * rethrow, so the signature declares none.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ElementAccessor
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static Object getElement(Object arg1, int arg2)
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
					params[0] = int.class;
					Class returnTyp = FunctionDelegateComparator.classForName("java.lang.Object");
					clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.TurboFilterList");
					method = ReflectUtil.findMethod(clazz, "get", params, returnTyp);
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
				Object[] args = new Object[1];
				// The int index is boxed here, and invoke unboxes it for the int parameter; for
				// example, 2 becomes Integer 2 and reaches get as 2.
				args[0] = arg2;
				return method.invoke(arg1, args);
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
			// Writing throw before the call lets the compiler treat this path as ending, though
			// rethrow itself never returns.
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
