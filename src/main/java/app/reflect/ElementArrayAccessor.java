/*
 * Calls toArray() on a logback TurboFilterList by reflection and returns the result as Object[].
 * The Method is found once by name, an empty parameter list and an Object[] return type, then
 * cached. Exceptions from the lookup or from inside the target leave unchecked through rethrow.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ElementArrayAccessor
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static Object[] toElementArray(Object arg1)
	{
		try
		{
			Class clazz = targetClass;
			Method method = cachedMethod;
			if (method == null)
			{
				try
				{
					Class[] params = new Class[0];
					// The JVM binary name "[Ljava.lang.Object;" denotes the array type Object[].
					Class returnTyp = FunctionDelegateComparator.classForName("[Ljava.lang.Object;");
					clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.TurboFilterList");
					method = ReflectUtil.findMethod(clazz, "toArray", params, returnTyp);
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
				Object[] args = new Object[0];
				// The cast holds because the lookup asked for a method returning Object[].
				return (Object[]) method.invoke(arg1, args);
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
