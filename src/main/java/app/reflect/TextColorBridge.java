/*
 * Reads a ProfileDrawerItem's text color by invoking its no-argument getTextColor reflectively,
 * with the Method found on the first call and kept in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.ColorHolder;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TextColorBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static ColorHolder invokeGetTextColor(Object instance) {
		try {
			Class clazz = targetClass;
			Method m = cachedMethod;
			if (m == null) try {
					Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ColorHolder");
					m = ReflectUtil.findMethod(
					targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.ProfileDrawerItem"),
					"getTextColor",
					new Class[0], returnType);
					m.setAccessible(true);
					// Only a Method already made accessible is stored, so later calls skip
					// straight to invoke.
					cachedMethod = m;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			try {
				// A null instance makes invoke throw NullPointerException, which the outer catch
				// passes on unchanged.
				return (ColorHolder)m.invoke(instance);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (IllegalAccessException e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Throws a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so the Throwable is thrown without conversion.
		throw (T) thrown;
	}
}
