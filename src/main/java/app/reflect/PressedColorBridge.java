/*
 * Returns the pressed-state ColorHolder from BadgeStyle.getColorPressed for a given instance,
 * invoking it through a Method looked up once by reflection and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.ColorHolder;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PressedColorBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static ColorHolder invokeGetColorPressed(Object instance) throws Throwable {
		Class clazz = targetClass;
		Method m = cachedMethod;
		if (m == null) try {
				Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ColorHolder");
				m = ReflectUtil.findMethod(
				targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.BadgeStyle"),
				"getColorPressed",
				new Class[0], returnType);
				// Caching happens after setAccessible, so a lookup that throws leaves cachedMethod
				// null and is retried next time.
				m.setAccessible(true);
				cachedMethod = m;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		try {
			return (ColorHolder)m.invoke(instance);
		} catch (InvocationTargetException e) {
			// Surfaces the exception getColorPressed threw instead of the reflective wrapper.
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		} 
	}
}
