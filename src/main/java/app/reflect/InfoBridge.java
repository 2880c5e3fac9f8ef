/*
 * Sends an info message to AppenderAction.addInfo(String) on the given instance. The reflective
 * Method is resolved once and then reused from static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfoBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	public static void invokeAddInfo(Object target, Object arg1) throws NoSuchMethodException {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			// A null cache marks the first call, or a call after a failed lookup. Only then are
			// String and AppenderAction loaded through FunctionDelegateComparator.
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AppenderAction");
					method = ReflectUtil.findMethod(clazz, "addInfo", parameterTypes, void.class);
					method.setAccessible(true);
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					// Converting ClassNotFoundException keeps the failure unchecked, so the method
					// needs no extra throws clause for it.
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			try {
				method.invoke(target, arg1);
			} catch (InvocationTargetException ex) {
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
