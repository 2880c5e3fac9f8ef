package app.reflect;

import ch.qos.logback.classic.Level;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LevelAccessor
{
	private static Class targetClass;
	private static Method cachedMethod;
	
	public static Level getLevel(Object arg1)
		throws Throwable
	{
		Class clazz = targetClass;
		Method method = cachedMethod;
		if (method == null)
		{
			try
			{
				Class[] params = new Class[0];
				Class returnTyp = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level");
				// The receiver type is MDCValueLevelPair, shared with ValueAccessor, but the cached Method is
				// kept here separately.
				clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.turbo.MDCValueLevelPair");
				method = ReflectUtil.findMethod(clazz, "getLevel", params, returnTyp);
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
			// The returned value is cast to Level. Null passes the cast unchanged.
			return (Level) method.invoke(arg1);
		}
		catch(java.lang.reflect.InvocationTargetException ex)
		{
			// Callers get the target's own exception, not InvocationTargetException.
			throw ex.getCause();
		}
		catch(IllegalAccessException ex)
		{
			throw ex.getCause();
		}
	}
}
