/*
 * Fetches the text color of an instance of a class resolved by name at run time by calling its
 * no-argument getTextColor method through a cached reflective Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.ColorHolder;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AltTextColorBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static ColorHolder invokeGetTextColor(Object instance) {
		try {
			Class clazz = targetClass;
			Method m = cachedMethod;
			if (m == null) try {
					// The expected return type is resolved by name too and passed to findMethod
					// alongside the owning class, the method name and an empty parameter list.
					Class returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.qC2Un3.mSAUx2");
					m = ReflectUtil.findMethod(
					targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.vKOyE3"),
					"getTextColor",
					new Class[0], returnType);
					m.setAccessible(true);
					cachedMethod = m;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			try {
				return (ColorHolder)m.invoke(instance);
			} catch (InvocationTargetException e) {
				// Rethrows the exception raised inside getTextColor itself rather than its
				// reflective wrapper.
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
		throw (T) thrown;
	}
}
