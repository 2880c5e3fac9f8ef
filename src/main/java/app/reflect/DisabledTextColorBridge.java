/*
 * Reads the disabled text color of a ProfileDrawerItem by calling its getDisabledTextColor method
 * reflectively, caching the Method in a static field after the first lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.ColorHolder;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DisabledTextColorBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static ColorHolder invokeGetDisabledTextColor(Object instance) {
		try {
			Class clazz = targetClass;
			Method m = cachedMethod;
			// Only the first call, or a call after a failed lookup, resolves the classes; once
			// cachedMethod is set, this block is skipped.
			if (m == null) try {
					Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ColorHolder");
					m = ReflectUtil.findMethod(
					targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.ProfileDrawerItem"),
					"getDisabledTextColor",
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
		} catch (Throwable undeclared) {
			// Rethrows any Throwable as is, checked exceptions included, without a throws clause
			// on the method.
			throw rethrow(undeclared);
		}
	}

	// Throws a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
