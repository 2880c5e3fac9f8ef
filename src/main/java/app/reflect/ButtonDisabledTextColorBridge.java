/*
 * Calls getDisabledTextColor on a class resolved by name at run time and returns the result as a
 * ColorHolder, keeping the reflectively found Method in a static field for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.ColorHolder;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ButtonDisabledTextColorBridge {
	private static Method cachedMethod;
	private static Class targetClass;

	public static ColorHolder invokeGetDisabledTextColor(Object instance) {
		try {
			Class clazz = targetClass;
			Method m = cachedMethod;
			if (m == null) try {
					Class returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.qC2Un3.mSAUx2");
					m = ReflectUtil.findMethod(
					targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.feUVM2"),
					"getDisabledTextColor",
					new Class[0], returnType);
					m.setAccessible(true);
					cachedMethod = m;
				} catch (ClassNotFoundException e) {
					// Turns the checked ClassNotFoundException into an unchecked Error that
					// carries over only its message.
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
			throw rethrow(undeclared);
		}
	}

	// Throws a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Because T is erased, the cast compiles to nothing and the original Throwable is thrown
		// as is.
		throw (T) thrown;
	}
}
