/*
 * Reports a message together with a Throwable through AppenderAction.addError(String, Throwable),
 * invoked reflectively on target. Both parameter types are loaded by name on the first call, which
 * selects the two-argument overload rather than a single-String one.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorThrowableBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	public static void invokeAddErrorWithThrowable(Object target, Object arg1, Object arg2)  {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AppenderAction");
					method = ReflectUtil.findMethod(clazz, "addError", parameterTypes, void.class);
					method.setAccessible(true);
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			try {
				// arg1 must be the String message and arg2 the Throwable, in the order of the
				// parameter array built above.
				method.invoke(target, arg1, arg2);
			} catch (InvocationTargetException ex) {
				throw ex.getCause();
			} catch (IllegalAccessException ex) {
				throw ex.getCause();
			}
		} catch (Throwable ex) {
			// Lookup, access and call failures all end here and leave unchanged.
			throw sneakyThrow(ex);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
		throw (T) ex;
	}
}
