/*
 * Returns the DimenHolder produced by BadgeStyle.getCorners for the given instance, calling that
 * no-argument method through a Method found by reflection on first use and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.DimenHolder;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CornersBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static DimenHolder invokeGetCorners(Object instance) throws Throwable {
		Class clazz = targetClass;
		Method m = cachedMethod;
		if (m == null) try {
				Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.DimenHolder");
				m = ReflectUtil.findMethod(
				targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.BadgeStyle"),
				"getCorners",
				new Class[0], returnType);
				m.setAccessible(true);
				cachedMethod = m;
			} catch (ClassNotFoundException e) {
				// A name lookup failure becomes NoClassDefFoundError, keeping only the message.
				throw new NoClassDefFoundError(e.getMessage());
			}
		try {
			return (DimenHolder)m.invoke(instance);
		} catch (InvocationTargetException e) {
			// Throws the cause, so callers see the exception from getCorners itself, not
			// InvocationTargetException.
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		} 
	}
}
