/*
 * Calls appendLoopOnAppenders on a logback AppenderAttachableImpl by reflection, passing arg2 as
 * its single argument, and returns the int the target produces. The Method is resolved once with a
 * single Object parameter and an int return type, then cached. Any throwable is rethrown unchecked
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LoopAppenderInvoker
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static int appendLoopOnAppenders(Object arg1, Object arg2)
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
					// The parameter is matched as Object, so invoke accepts any arg2, including
					// null.
					params[0] = FunctionDelegateComparator.classForName("java.lang.Object");
					Class returnTyp = int.class;
					clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.AppenderAttachableImpl");
					method = ReflectUtil.findMethod(clazz, "appendLoopOnAppenders", params, returnTyp);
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
				args[0] = arg2;
				Object tmpResult = method.invoke(arg1, args);
				// The int result arrives boxed as an Integer and is unboxed here. Because the
				// lookup asked for an int return type, the boxed value is never null.
				return ((Integer) tmpResult).intValue();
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
