/*
 * Calls LoggerNameUtil.getFirstSeparatorIndexOf(String) reflectively and returns its int, with the
 * Method found once and cached. The single parameter target is the String passed to that method,
 * not a receiver.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SeparatorIndexBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	public static int invokeGetFirstSeparatorIndexOf(Object target)  {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.classic.util.LoggerNameUtil");
					// The int return type is part of the lookup, alongside the name and the
					// parameter types.
					method = ReflectUtil.findMethod(clazz, "getFirstSeparatorIndexOf", parameterTypes, int.class);
					method.setAccessible(true);
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			try {
				// The class object is passed as the receiver, which Method.invoke ignores when the
				// method is static, so target goes in as the only argument.
				return ((Integer) method.invoke(__targetClass, target)).intValue();
			} catch (InvocationTargetException ex) {
				// Unwraps the method's own exception.
				throw ex.getCause();
			} catch (IllegalAccessException ex) {
				throw ex.getCause();
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
		throw (T) ex;
	}
}
