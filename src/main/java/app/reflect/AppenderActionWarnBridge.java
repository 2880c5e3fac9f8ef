package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invokes addWarn(String) on the given instance. The Method is found once and kept in a static
 * field.
 */
public class AppenderActionWarnBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	public static void invokeAddWarn(Object target, Object arg1)  {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AppenderAction");
					method = ReflectUtil.findMethod(clazz, "addWarn", parameterTypes, void.class);
					method.setAccessible(true);
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					// Turns the checked ClassNotFoundException into an unchecked error that
					// carries the same message.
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
