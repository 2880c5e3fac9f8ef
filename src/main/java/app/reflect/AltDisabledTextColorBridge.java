/*
 * Calls getDisabledTextColor on a class resolved by name at run time, caching the reflective
 * Method after the first lookup and returning the result as a ColorHolder.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.ColorHolder;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AltDisabledTextColorBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static ColorHolder invokeGetDisabledTextColor(Object instance) {
		try {
			Class clazz = targetClass;
			Method m = cachedMethod;
			// Lookup happens only while nothing is cached; cachedMethod is assigned after
			// setAccessible, so a failed lookup leaves it null and is retried on the next call.
			if (m == null) try {
					Class returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.qC2Un3.mSAUx2");
					m = ReflectUtil.findMethod(
					targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.vKOyE3"),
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
			// Lets any Throwable, checked ones included, escape unchanged although the method
			// declares no throws clause.
			throw rethrow(undeclared);
		}
	}

	// Throws a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
