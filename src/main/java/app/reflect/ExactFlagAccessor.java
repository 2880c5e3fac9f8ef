/*
 * Reads isExact() from a logback ClassPackagingData by reflection and returns it as a primitive
 * boolean. The Method is resolved once with no parameters and a boolean return type, then cached
 * in a static field.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ExactFlagAccessor
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static boolean isExact(Object arg1)
		throws Throwable
	{
		Class clazz = targetClass;
		Method method = cachedMethod;
		if (method == null)
		{
			try
			{
				Class[] params = new Class[0];
				Class returnTyp = boolean.class;
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ClassPackagingData");
				method = ReflectUtil.findMethod(clazz, "isExact", params, returnTyp);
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
			Object tmpResult = method.invoke(arg1);
			// invoke boxes the primitive boolean result into a Boolean, so the value here is never
			// null and unboxing it cannot fail.
			return ((Boolean) tmpResult).booleanValue();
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
