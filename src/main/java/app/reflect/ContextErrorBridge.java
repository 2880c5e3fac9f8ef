/*
 * Forwards a String message to addError on a yagL48 object. It uses a reflectively found Method
 * that is cached in static fields after the first lookup, and any failure, checked or not,
 * propagates without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextErrorBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	public static void invokeContextAddError(Object target, Object arg1)  {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.yagL48");
					method = ReflectUtil.findMethod(clazz, "addError", parameterTypes, void.class);
					// setAccessible(true) lets the call go through even if addError is not public.
					// It runs once, since later calls reuse the cached Method.
					method.setAccessible(true);
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			try {
				method.invoke(target, arg1);
			} catch (InvocationTargetException ex) {
				// Unwrapping here means the caller sees addError's own exception.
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
