/*
 * Calls getCodeLocation on a logback ClassPackagingData through reflection and returns its String.
 * The Method is looked up once, made accessible and cached in a static field, so later calls skip
 * the lookup. An exception thrown inside the target is unwrapped and rethrown as its own cause.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CodeLocationAccessor
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static String getCodeLocation(Object arg1)
		throws Throwable
	{
		Class clazz = targetClass;
		Method method = cachedMethod;
		if (method == null)
		{
			try
			{
				Class[] params = new Class[0];
				Class returnTyp = FunctionDelegateComparator.classForName("java.lang.String");
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ClassPackagingData");
				method = ReflectUtil.findMethod(clazz, "getCodeLocation", params, returnTyp);
				method.setAccessible(true);
				cachedMethod = method;
			}
			catch(java.lang.ClassNotFoundException ex)
			{
				// A missing class surfaces as NoClassDefFoundError with the original message, so
				// callers see a linkage error instead of a checked exception.
				throw new java.lang.NoClassDefFoundError(ex.getMessage());
			}
		}
		try
		{
			return (String) method.invoke(arg1);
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
}
