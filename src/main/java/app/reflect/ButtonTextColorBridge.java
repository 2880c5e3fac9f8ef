/*
 * Obtains a ColorHolder by invoking the no-argument getTextColor method of a class resolved by
 * name at run time, with the Method found once and cached statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.ColorHolder;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ButtonTextColorBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static ColorHolder invokeGetTextColor(Object instance) {
		try {
			Class clazz = targetClass;
			Method m = cachedMethod;
			// Both the owning class and the return type are resolved only here, on the first call;
			// later calls reuse cachedMethod and resolve nothing.
			if (m == null) try {
					Class returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.qC2Un3.mSAUx2");
					m = ReflectUtil.findMethod(
					targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.feUVM2"),
					"getTextColor",
					new Class[0], returnType);
					m.setAccessible(true);
					cachedMethod = m;
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			try {
				// The result is cast to ColorHolder; a null return passes through as null.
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
		throw (T) thrown;
	}
}
