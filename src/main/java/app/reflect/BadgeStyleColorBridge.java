/*
 * Calls BadgeStyle.getColor on a given instance through a Method looked up once by reflection and
 * kept in a static cache, returning the ColorHolder it yields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.ColorHolder;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BadgeStyleColorBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	/**
	 * Declares throws Throwable, so whatever getColor throws, and any error from the lookup,
	 * reaches the caller unwrapped.
	 */
	public static ColorHolder invokeGetColor(Object instance) throws Throwable {
		Class clazz = targetClass;
		Method m = cachedMethod;
		if (m == null) try {
				Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ColorHolder");
				m = ReflectUtil.findMethod(
				targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.BadgeStyle"),
				"getColor",
				new Class[0], returnType);
				m.setAccessible(true);
				cachedMethod = m;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		try {
			return (ColorHolder)m.invoke(instance);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		} 
	}
}
