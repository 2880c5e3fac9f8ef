/*
 * Calls warnDeprecated(String) on an AppenderAction instance through a Method that is looked up
 * once and cached statically. Failures from the lookup or from the call are rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DeprecatedWarnBridge {

	private static Method __bridgeMethod;
	private static Class __targetClass;

	/**
	 * The throws clause is only declarative. sneakyThrow can also emit other checked exceptions,
	 * such as one thrown by warnDeprecated itself, without any declaration.
	 */
	public static void invokeWarnDeprecated(Object target, Object arg1) throws NoSuchMethodException {
		try {
			Class clazz = __targetClass;
			Method method = __bridgeMethod;
			if (method == null) {
				try {
					Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String")};
					__targetClass = clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AppenderAction");
					method = ReflectUtil.findMethod(clazz, "warnDeprecated", parameterTypes, void.class);
					method.setAccessible(true);
					__bridgeMethod = method;
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			try {
				method.invoke(target, arg1);
			} catch (InvocationTargetException ex) {
				// getCause yields the exception that warnDeprecated threw, without the reflection
				// wrapper.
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
