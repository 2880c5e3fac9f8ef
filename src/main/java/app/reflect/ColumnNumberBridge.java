/*
 * Reflectively calls getColumnNumber with one eCgcJ0 argument on a zqdei4 instance and returns its
 * int result. Both classes are loaded through FunctionDelegateComparator, and the Method is looked
 * up only on the first call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ColumnNumberBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	public static int invokeGetColumnNumber(Object target, Object arg1)  {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.eCgcJ0")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.zqdei4");
					method = ReflectUtil.findMethod(clazz, "getColumnNumber", parameterTypes, int.class);
					method.setAccessible(true);
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			try {
				// Method.invoke boxes the int result, so it is cast to Integer and unboxed. A
				// target that is not a zqdei4 fails inside invoke with IllegalArgumentException.
				return ((Integer) method.invoke(target, arg1)).intValue();
			} catch (InvocationTargetException ex) {
				// The wrapper is stripped, so callers see the exception thrown by getColumnNumber
				// itself.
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
