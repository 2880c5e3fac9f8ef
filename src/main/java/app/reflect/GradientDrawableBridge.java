/*
 * Calls BadgeStyle.getGradientDrawable on an instance through a reflectively found, cached Method
 * and returns its int result.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class GradientDrawableBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	/**
	 * Declares throws Throwable, passing lookup errors and exceptions from getGradientDrawable
	 * straight to the caller.
	 */
	public static int invokeGetGradientDrawable(Object instance) throws Throwable {
		Class clazz = targetClass;
		Method m = cachedMethod;
		if (m == null) try {
				m = ReflectUtil.findMethod(
				targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.BadgeStyle"),
				"getGradientDrawable",
				new Class[0], int.class);
				m.setAccessible(true);
				cachedMethod = m;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		try {
			// invoke returns the int boxed as an Integer, which is cast and unboxed here.
			return ((Integer)m.invoke(instance)).intValue();
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		} 
	}
}
