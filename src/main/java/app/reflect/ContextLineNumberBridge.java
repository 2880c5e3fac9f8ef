/*
 * Returns the int from getLineNumber(eCgcJ0), called reflectively on a yagL48 object. The Method
 * is found by name, parameter type and int return type on the first call, then kept in static
 * fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextLineNumberBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	public static int invokeContextGetLineNumber(Object target, Object arg1)  {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.eCgcJ0")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.yagL48");
					method = ReflectUtil.findMethod(clazz, "getLineNumber", parameterTypes, int.class);
					method.setAccessible(true);
					// The Method is stored last, so a failed lookup leaves __bridgeMethod null and
					// the next call retries.
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			try {
				// The boxed Integer from invoke is unboxed to the declared int.
				return ((Integer) method.invoke(target, arg1)).intValue();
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
